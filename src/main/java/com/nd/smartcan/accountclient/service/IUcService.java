/*
 * Binder glue for the sign-in service. A Proxy in the calling process parcels each request with
 * the interface token and a transaction code. The service's Stub checks the token in onTransact,
 * calls its implementation and writes the reply. All three calls block the caller. The two that
 * take an IUcCallback send it as a binder, so the service can later signal through IUcCallback's
 * one-way proxy.
 */
package com.nd.smartcan.accountclient.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of UcService, through which other processes share the main process's sign-in
 * (AIDL: String getCurrentUser(); void refreshToken(IUcCallback); void updateServerTime(IUcCallback)).
 */
public interface IUcService extends IInterface {
    String getCurrentUser() throws RemoteException;

    void refreshToken(IUcCallback ucCallback) throws RemoteException;

    void updateServerTime(IUcCallback ucCallback) throws RemoteException;

    abstract class Stub extends Binder implements IUcService {
        private static final String DESCRIPTOR = "com.nd.smartcan.accountclient.service.IUcService";
        static final int TRANSACTION_getCurrentUser = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_refreshToken = IBinder.FIRST_CALL_TRANSACTION + 1;
        /**
         * Stub and Proxy dispatch on these same codes, so changing one side alone would route
         * requests to the wrong method.
         */
        static final int TRANSACTION_updateServerTime = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IUcService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from this process yields the Stub itself; any other binder gets a Proxy.
            return local instanceof IUcService ? (IUcService) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getCurrentUser:
                    data.enforceInterface(DESCRIPTOR);
                    String user = getCurrentUser();
                    // writeNoException must precede the result, because the Proxy calls
                    // readException before readString; swapping them would misread the reply.
                    reply.writeNoException();
                    reply.writeString(user);
                    return true;
                case TRANSACTION_refreshToken:
                    data.enforceInterface(DESCRIPTOR);
                    // Turns the received binder into a callback; a null binder gives a null
                    // callback, which reaches the implementation as null.
                    refreshToken(IUcCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_updateServerTime:
                    data.enforceInterface(DESCRIPTOR);
                    updateServerTime(IUcCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IUcService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getCurrentUser() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes the call block until the service has returned and written its
                    // reply.
                    mRemote.transact(TRANSACTION_getCurrentUser, data, reply, 0);
                    // Rethrows an exception the service recorded in the reply, before the string
                    // is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels go back to the pool whether the call succeeded or threw.
                    reply.recycle();
                    data.recycle();
                }
            }

            private void callWith(int code, IUcCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder rather than failing here.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(code, data, reply, 0);
                    // Even without a return value the reply is read, so an exception on the
                    // service side reaches the caller.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void refreshToken(IUcCallback ucCallback) throws RemoteException {
                callWith(TRANSACTION_refreshToken, ucCallback);
            }

            @Override
            public void updateServerTime(IUcCallback ucCallback) throws RemoteException {
                callWith(TRANSACTION_updateServerTime, ucCallback);
            }
        }
    }
}
