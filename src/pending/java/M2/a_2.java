/*
 * Stores working values in public fields and hands itself to b_2.b. invokeSuspend saves the
 * resumed result in l and sets the sign bit of m before that call.
 */
package M2;

@r6.e_2(
        c = "coil3.network.okhttp.internal.CallFactoryNetworkClient",
        f = "utils.kt",
        l = {24, 24, 25},
        m = "executeRequest-impl"
)
public final class a_2<T> extends r6.c_2 {

    public Object j;
    public R6.d_2.a_2 k;
    public Object l;
    public int m;

    public a_2() {
        super(null);
        throw null;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.l = result;
        // ORing Integer.MIN_VALUE sets only the top bit and keeps the lower bits of m.
        this.m |= Integer.MIN_VALUE;
        return b_2.b(null, null, null, this);
    }

    public a_2(p6.d_2 completion) {
        super(completion);
    }
}
