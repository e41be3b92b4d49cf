/*
 * Stores working values in public fields and hands itself to e_2.b. invokeSuspend saves the
 * resumed result in n and sets the sign bit of o before that call.
 */
package M2;

import K2.p_2;

import R6.x_2;

@r6.e_2(
        c = "coil3.network.okhttp.internal.UtilsKt",
        f = "utils.kt",
        l = 32,
        m = "toRequest"
)
public final class f_2 extends r6.c_2 {

    public p_2 j;
    public x_2.a_2 k;
    public x_2.a_2 l;
    public String m;
    public Object n;
    public int o;

    public f_2() {
        super(null);
        throw null;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.n = result;
        // ORing Integer.MIN_VALUE sets only the top bit and leaves the lower bits of o unchanged.
        this.o |= Integer.MIN_VALUE;
        return e_2.b(null, this);
    }

    public f_2(p6.d_2 completion) {
        super(completion);
    }
}
