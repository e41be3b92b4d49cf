/*
 * Coroutine body run with a connected flag and a BudsDetailedInfoActivity. When the flag is true
 * and BtProxy.proxy is set, it asks BtProxy whether the device view model's device is connected.
 * It passes that answer to the view model's connectionState and then sets the proxy connector's
 * callback to null. create builds a fresh instance carrying the same flag and activity, and invoke
 * runs invokeSuspend on that new instance.
 */
package app.ui.listeners;

import bluetooth.BtProxy;

import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity;

@r6.e_2(c = "com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity$connectToBtProxy$1$1", f = "BudsDetailedInfoActivity.kt", l = {}, m = "invokeSuspend")
public final class BudsDetailedInfoConnectCoroutine extends r6.i_2 implements y6.p_2 {
    // When false, invokeSuspend skips the state update and only returns.
    public final boolean connected;
    public final BudsDetailedInfoActivity activity;

    public BudsDetailedInfoConnectCoroutine(boolean connected, BudsDetailedInfoActivity activity, p6.d_2<? super BudsDetailedInfoConnectCoroutine> continuation) {
        super(2, (p6.d_2) continuation);
        this.connected = connected;
        this.activity = activity;
    }

    // Ignores obj; each new instance keeps the same flag and activity references but is bound to
    // the given continuation.
    @Override
    public final p6.d_2<l6.x_2> create(Object obj, p6.d_2<?> continuation) {
        return (p6.d_2<l6.x_2>) (p6.d_2) new BudsDetailedInfoConnectCoroutine(this.connected, this.activity, (p6.d_2) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BudsDetailedInfoConnectCoroutine) (Object) create((I6.F_2) scope, (p6.d_2) continuation)).invokeSuspend(l6.x_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        q6.a_2 suspended = q6.a_2.COROUTINE_SUSPENDED;
        l6.k_2.b(obj);
        // Publish the current connection state once the proxy is available.
        if (this.connected && BtProxy.proxy != null) {
            BudsDetailedInfoActivity budsActivity = this.activity;
            budsActivity.getProxyConnector();
            boolean isConnected = BtProxy.isConnected(budsActivity.getDeviceViewModel().getDevice());
            budsActivity.getDeviceViewModel().connectionState.k(isConnected);
            // Runs only after connectionState has received the result, and only on the branch
            // where the proxy was present.
            budsActivity.getProxyConnector().callback = null;
        }
        return l6.x_2.a;
    }
}
