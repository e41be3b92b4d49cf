/*
 * Coroutine body that binds the firmware service to the OTA library service. It locks the
 * service's connection object, and binds through the application context only if the service is
 * neither bound nor destroyed; it then notifies the service through onBindRequested. Otherwise it
 * does nothing. It completes with Unit and never suspends.
 */
package com.motorola.motobuds.firmware;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.motorola.otalib.main.OtaLibService;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(
        c = "com.motorola.motobuds.firmware.MotoBudsFirmwareService$bindOTALib$1",
        f = "MotoBudsFirmwareService.kt",
        l = {},
        m = "invokeSuspend"
)
public final class BindOtaLibContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MotoBudsFirmwareService service;

    public BindOtaLibContinuation(MotoBudsFirmwareService service, Continuation<? super BindOtaLibContinuation> completion) {
        super(2, (Continuation) completion);
        this.service = service;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new BindOtaLibContinuation(this.service, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each invocation builds a fresh instance through create and runs it at once with Unit, so
        // runs share nothing but the service.
        return ((BindOtaLibContinuation) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here, before any binding is attempted.
        ResultKt.throwOnFailure(result);
        MotoBudsFirmwareService service = this.service;
        // The unbind coroutine locks the same object, so this check-then-bind cannot interleave
        // with it, and two concurrent runs cannot both call bindService.
        synchronized (service.serviceConnection) {
            if (!service.isBound && !service.isDestroyed) {
                Log.d(MotoBudsFirmwareService.TAG, "bindOTALib: ");
                Context applicationContext = service.getApplicationContext();
                // BIND_AUTO_CREATE starts the OTA service if it is not running.
                applicationContext.bindService(new Intent(applicationContext, OtaLibService.class), service.serviceConnection, Context.BIND_AUTO_CREATE);
                MotoBudsFirmwareService.onBindRequested(service);
            }
        }
        return Unit.INSTANCE;
    }
}
