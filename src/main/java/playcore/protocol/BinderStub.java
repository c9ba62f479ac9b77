package playcore.protocol;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of the stubs: a Binder registered under its interface descriptor. Each call is checked
 * against the descriptor and its data handed to onTransact(int, Parcel).
 */
public abstract class BinderStub extends Binder implements IInterface {

    protected BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the call range are the framework's own (interface query, dump, ...).
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        return onTransact(code, data);
    }

    /** Handles one call; false for a code the interface doesn't know. */
    public boolean onTransact(int code, Parcel in) {
        return false;
    }
}
