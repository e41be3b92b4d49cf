/*
 * Coroutine body that releases the firmware service's binding to the OTA library service, under
 * the same serviceConnection lock used for binding. A bound service is unbound through the
 * application context and told via onOtaLibUnbound; its otaLibService reference and isBound flag
 * are then cleared. An unbound service is passed to handleNotBound instead. It completes with Unit
 * without suspending.
 */
package com.motorola.motobuds.firmware;

import kotlinx.coroutines.CoroutineScope;

import android.util.Log;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(
        c = "com.motorola.motobuds.firmware.MotoBudsFirmwareService$unbindOTALib$1",
        f = "MotoBudsFirmwareService.kt",
        l = {},
        m = "invokeSuspend"
)
public final class UnbindOtaLibContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MotoBudsFirmwareService service;

    public UnbindOtaLibContinuation(MotoBudsFirmwareService service, Continuation<? super UnbindOtaLibContinuation> completion) {
        super(2, (Continuation) completion);
        this.service = service;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new UnbindOtaLibContinuation(this.service, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((UnbindOtaLibContinuation) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MotoBudsFirmwareService service = this.service;
        synchronized (service.serviceConnection) {
            // Any exception from unbinding or from the callbacks is swallowed. If unbindService
            // itself throws, the reference and flag keep their values, so isBound can stay true.
            try {
                if (service.isBound) {
                    Log.d(MotoBudsFirmwareService.TAG, "unbindOTALib: ");
                    service.getApplicationContext().unbindService(service.serviceConnection);
                    MotoBudsFirmwareService.onOtaLibUnbound(service);
                    // Clearing these after the unbind lets the bind coroutine's not-bound check
                    // pass on its next run.
                    service.otaLibService = null;
                    service.isBound = false;
                } else {
                    MotoBudsFirmwareService.handleNotBound(service);
                }
            } catch (Exception ignored) {
            }
        }
        return Unit.INSTANCE;
    }
}
