/*
 * Connects call j to k. onResponse resumes k with the response. onFailure resumes k with the
 * result of k_2.a(e), unless the call's y flag is set. invoke asks j to cancel.
 */
package M2;

import I6.g_2;
import I6.i_2;

import R6.C_2;

import java.io.IOException;

import l6.k_2;
import l6.x_2;

import y6.l_2;

public final class c_2 implements R6.e_2, l_2 {

    public final R6.d_2 j;
    public final g_2<C_2> k;

    public c_2(R6.d_2 call, i_2 continuation) {
        this.j = call;
        this.k = continuation;
    }

    // Cancels the underlying call
    @Override
    public final Object invoke(Object cause) {
        // Any Throwable from cancel is swallowed, and invoke returns x_2.a whatever cause it
        // receives.
        try {
            j.cancel();
        } catch (Throwable unused) {
        }
        return x_2.a;
    }

    @Override
    public final void onFailure(R6.d_2 call, IOException e) {
        // When y is true the failure is dropped and k is not resumed from here; the cast requires
        // call to be a V6.e_2.
        if (!((V6.e_2) call).y) {
            k.resumeWith(k_2.a(e));
        }
    }

    @Override
    public final void onResponse(R6.d_2 call, C_2 response) {
        k.resumeWith(response);
    }
}
