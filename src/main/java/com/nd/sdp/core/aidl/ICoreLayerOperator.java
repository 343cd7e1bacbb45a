/*
 * Defines a cross-process interface with three status queries, together with its hand-written
 * Binder plumbing. A service subclasses Stub and implements the three abstract methods. A client
 * passes the IBinder it receives to Stub.asInterface. It gets back either the Stub itself, when
 * that lives in the same process, or a Proxy that writes each call into a Parcel and sends it with
 * transact. Stub.onTransact reads that Parcel on the service side, runs the method and writes the
 * reply. Both ends depend on the same descriptor, the same transaction codes and the same value
 * order in every Parcel.
 */
package com.nd.sdp.core.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.nd.sdp.imapp.fix.Hack;

public interface ICoreLayerOperator extends IInterface {

    abstract class Stub extends Binder implements ICoreLayerOperator {
        /**
         * Interface token that each Proxy call writes first and that onTransact checks with
         * enforceInterface. A caller whose token differs is rejected, so this value must match the
         * one used by the process on the other end.
         */
        private static final String DESCRIPTOR = "com.nd.sdp.core.aidl.ICoreLayerOperator";

        /**
         * Transaction codes shared by Stub and Proxy. A code changed on one side only would route
         * calls to the wrong method or to Binder's default handling.
         */
        static final int TRANSACTION_getConnectionStatus = 1;
        static final int TRANSACTION_isMessageSending = 2;
        static final int TRANSACTION_getMessageSendStatus = 3;
        {
            // Registering the descriptor lets queryLocalInterface in asInterface return this
            // object directly when the caller is in the same process.
            attachInterface(this, DESCRIPTOR);
            if (Boolean.FALSE) System.out.println(Hack.class);

        }

        /**
         * Returns null for a null binder. A local ICoreLayerOperator is returned as is, so calls
         * reach it with no marshalling. Any other binder, including a local interface of another
         * type, is wrapped in a new Proxy on each call.
         */
        public static ICoreLayerOperator asInterface(IBinder obj) {
            ICoreLayerOperator icoredataoperator = null;
            if(obj != null) {
                IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
                if (iInterface == null || !(iInterface instanceof ICoreLayerOperator)){
                    icoredataoperator = new Proxy(obj);
                } else {
                    icoredataoperator = (ICoreLayerOperator) iInterface;
                }
            }
            return icoredataoperator;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result = true;
            switch (code) {
                // INTERFACE_TRANSACTION is the Binder framework's descriptor query, answered with
                // DESCRIPTOR.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    break;
                case TRANSACTION_getConnectionStatus:
                    // Each case checks the token first and then reads arguments in the order the
                    // Proxy wrote them. It writes the no-exception header before the result so
                    // that the Proxy's readException passes.
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getConnectionStatus();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    break;
                case TRANSACTION_isMessageSending:
                    data.enforceInterface(DESCRIPTOR);
                    BaseSdpMessage _arg0;
                    // A leading int flag: 0 means the Proxy sent null, and any other value means a
                    // BaseSdpMessage body follows.
                    if (0 != data.readInt()) {
                        _arg0 = BaseSdpMessage.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    boolean _result1 = this.isMessageSending(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result1 ? 1 : 0);
                    break;
                case TRANSACTION_getMessageSendStatus:
                    data.enforceInterface(DESCRIPTOR);
                    String arg1 = data.readString();
                    int result1 = this.getMessageSendStatus(arg1);
                    reply.writeNoException();
                    reply.writeInt(result1);
                    break;
                default:
                    // Codes not handled above go to Binder's own handling, and its return value is
                    // passed back.
                    result = super.onTransact(code, data, reply, flags);
            }

            return result;
        }

        private static class Proxy implements ICoreLayerOperator {
            private IBinder mRemote;

            Proxy(IBinder obj) {
                mRemote = obj;
                if (Boolean.FALSE) System.out.println(Hack.class);

            }
            public IBinder asBinder() {
                return mRemote;
            }
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int getConnectionStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getConnectionStatus, _data, _reply, 0);
                    // Rethrows any exception the service recorded in the reply header, before the
                    // result is read.
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isMessageSending(BaseSdpMessage sdpMsg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the null flag that Stub expects: 1 followed by the message body, or
                    // just 0 for a null message.
                    if (sdpMsg != null) {
                        _data.writeInt(1);
                        sdpMsg.writeToParcel(_data, 0);
                    }else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_isMessageSending, _data, _reply, 0);
                    _reply.readException();
                    // The boolean comes back as an int, and any nonzero value decodes as true.
                    boolean _result = 0 != _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getMessageSendStatus(String msgId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // msgId may be null; Stub reads it back with readString and hands it to
                    // getMessageSendStatus unchanged.
                    _data.writeString(msgId);
                    mRemote.transact(TRANSACTION_getMessageSendStatus, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

    }

    public int getConnectionStatus() throws RemoteException;

    public boolean isMessageSending(BaseSdpMessage sdpMsg) throws RemoteException;

    public int getMessageSendStatus(String msgId) throws RemoteException;

}
