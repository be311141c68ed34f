// Stand-in for the Play services binder proxy base (BaseProxy, obfuscated name): a remote
// interface over an IBinder with its descriptor.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class z9 implements IInterface {
    public final IBinder binder;
    public final String descriptor;
    public final int kind;

    public z9(IBinder binder, String descriptor, int kind) {
        this.binder = binder;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    /**
     * A new request parcel headed by the interface descriptor.
     */
    public Parcel d0() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Sends the parcel as a one-way call with the given code, then recycles it.
     */
    public void z1(Parcel data, int code) {
        try {
            binder.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw e.rethrowAsRuntimeException();
        } finally {
            data.recycle();
        }
    }
}
