/*
 * Stand-in for the account app's callback binder interface, written the way the AIDL tool would
 * generate it, with only the members the app uses.
 */
package com.msc.sa.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISACallback extends IInterface {

    void onReceiveAccessToken(int requestID, boolean isSuccess, Bundle resultData) throws RemoteException;

    void onReceiveChecklistValidation(int requestID, boolean isSuccess, Bundle resultData) throws RemoteException;

    void onReceivePasswordConfirmation(int requestID, boolean isSuccess, Bundle resultData) throws RemoteException;

    void onReceiveDisclaimerAgreement(int requestID, boolean isSuccess, Bundle resultData) throws RemoteException;

    void onReceiveAuthCode(int requestID, boolean isSuccess, Bundle resultData) throws RemoteException;

    void onReceiveSCloudAccessToken(int requestID, boolean isSuccess, Bundle resultData) throws RemoteException;

    abstract class Stub extends Binder implements ISACallback {
        static final String DESCRIPTOR = "com.msc.sa.aidl.ISACallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISACallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISACallback) {
                return (ISACallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 5) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            int requestID = data.readInt();
            boolean isSuccess = data.readInt() != 0;
            // Reads the Bundle with readBundle, which is a length-prefixed layout. AIDL-generated
            // code reads it differently: it reads an int flag, then calls
            // Bundle.CREATOR.createFromParcel when the flag is non-zero. So this stub and
            // generated code do not lay the argument out the same way.
            Bundle resultData = data.readBundle(getClass().getClassLoader());
            switch (code - FIRST_CALL_TRANSACTION) {
            case 0: onReceiveAccessToken(requestID, isSuccess, resultData); break;
            case 1: onReceiveChecklistValidation(requestID, isSuccess, resultData); break;
            case 2: onReceivePasswordConfirmation(requestID, isSuccess, resultData); break;
            case 3: onReceiveDisclaimerAgreement(requestID, isSuccess, resultData); break;
            case 4: onReceiveAuthCode(requestID, isSuccess, resultData); break;
            default: onReceiveSCloudAccessToken(requestID, isSuccess, resultData); break;
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements ISACallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private void call(int index, int requestID, boolean isSuccess, Bundle resultData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(requestID);
                    data.writeInt(isSuccess ? 1 : 0);
                    // Writes the Bundle with writeBundle so that the readBundle in onTransact can
                    // read it back. A proxy generated from an AIDL file writes an int 1 or 0
                    // instead, then calls Bundle.writeToParcel. Only a peer that uses this stub's
                    // layout can decode this parcel.
                    data.writeBundle(resultData);
                    mRemote.transact(FIRST_CALL_TRANSACTION + index, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onReceiveAccessToken(int requestID, boolean isSuccess, Bundle resultData) throws RemoteException {
                call(0, requestID, isSuccess, resultData);
            }

            public void onReceiveChecklistValidation(int requestID, boolean isSuccess, Bundle resultData) throws RemoteException {
                call(1, requestID, isSuccess, resultData);
            }

            public void onReceivePasswordConfirmation(int requestID, boolean isSuccess, Bundle resultData) throws RemoteException {
                call(2, requestID, isSuccess, resultData);
            }

            public void onReceiveDisclaimerAgreement(int requestID, boolean isSuccess, Bundle resultData) throws RemoteException {
                call(3, requestID, isSuccess, resultData);
            }

            public void onReceiveAuthCode(int requestID, boolean isSuccess, Bundle resultData) throws RemoteException {
                call(4, requestID, isSuccess, resultData);
            }

            public void onReceiveSCloudAccessToken(int requestID, boolean isSuccess, Bundle resultData) throws RemoteException {
                call(5, requestID, isSuccess, resultData);
            }
        }
    }
}
