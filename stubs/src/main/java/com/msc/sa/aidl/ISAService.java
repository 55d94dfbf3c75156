/*
 * Stand-in for the account app's service binder interface, written the way the AIDL tool would
 * generate it, with only the member the app calls.
 */
package com.msc.sa.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISAService extends IInterface {

    String registerCallback(String clientID, String clientSecret, String packageName, ISACallback callback) throws RemoteException;

    abstract class Stub extends Binder implements ISAService {
        static final String DESCRIPTOR = "com.msc.sa.aidl.ISAService";
        static final int TRANSACTION_registerCallback = FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISAService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISAService) {
                return (ISAService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_registerCallback) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            String result = registerCallback(data.readString(), data.readString(), data.readString(),
                    ISACallback.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            reply.writeString(result);
            return true;
        }

        private static class Proxy implements ISAService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String registerCallback(String clientID, String clientSecret, String packageName, ISACallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(clientID);
                    data.writeString(clientSecret);
                    data.writeString(packageName);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerCallback, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
