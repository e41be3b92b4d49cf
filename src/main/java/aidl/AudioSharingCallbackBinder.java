/*
 * Dispatches incoming Binder transactions for the audio-sharing callback: codes 1 to 4 are
 * unpacked from the parcel and routed to the abstract callback methods a subclass implements, and
 * any other code goes to Binder's default handling. asBinder returns the object itself, so it can
 * be handed across processes as the callback.
 */
package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.motorola.bluetooth.services.IAudioSharingCallback;
import com.motorola.bluetooth.services.compat.BroadcastMetadataCompat;

/**
 * Receiving side of IAudioSharingCallback: unpacks each call and hands it to the method of the
 * same name.
 */
public abstract class AudioSharingCallbackBinder extends Binder implements IAudioSharingCallback {

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes outside 1 to 4 are left to Binder, which answers its own protocol codes such as
        // interface queries.
        if (code < 1 || code > 4) {
            return super.onTransact(code, data, reply, flags);
        }
        // Fails the call when the parcel was not written for DESCRIPTOR, before any argument is
        // read.
        data.enforceInterface(DESCRIPTOR);
        // Every callback takes an int first, so it is read once here; the second argument's type
        // depends on the code, and the reads must follow the order the sender wrote them in.
        int first = data.readInt();
        switch (code) {
            case 1:
                onBroadcastStarted(first, data.readInt());
                break;
            case 2:
                onBroadcastStopped(first, data.readInt());
                break;
            case 3:
                onBroadcastUpdated(first, data.readInt());
                break;
            // After the range check this branch can only be code 4, whose second argument is a
            // typed BroadcastMetadataCompat that may be null.
            default:
                onBroadcastMetadataChanged(first, data.readTypedObject(BroadcastMetadataCompat.CREATOR));
                break;
        }
        // Marks the transaction handled; nothing is written to reply.
        return true;
    }
}
