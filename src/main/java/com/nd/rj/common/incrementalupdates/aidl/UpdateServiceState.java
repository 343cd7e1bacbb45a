/*
 * Binder IPC contract with a single call, isForceUpdate, which returns a boolean. Stub is the
 * service-side base class: subclasses implement isForceUpdate, and onTransact unpacks incoming
 * calls and writes the result. Proxy is the client side: it packs the call into a Parcel, sends it
 * through the remote IBinder and reads the reply. asInterface picks between them, returning the
 * local object in the same process and a Proxy otherwise.
 */
package com.nd.rj.common.incrementalupdates.aidl;

import com.nd.sdp.imapp.fix.Hack;

public interface UpdateServiceState extends android.os.IInterface {
	/** Local-side IPC implementation stub class. */
	public static abstract class Stub extends android.os.Binder implements
			com.nd.rj.common.incrementalupdates.aidl.UpdateServiceState {
		/**
		 * The token the Proxy writes and enforceInterface checks. Both sides must use the same
		 * string or calls are rejected.
		 */
		private static final java.lang.String DESCRIPTOR = "com.nd.rj.common.incrementalupdates.aidl.UpdateServiceState";

		/** Construct the stub and attach it to the interface. */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/**
		 * Cast an IBinder object into an
		 * com.nd.rj.common.incrementalupdates.aidl.UpdateServiceState
		 * interface, generating a proxy if needed.
		 */
		public static com.nd.rj.common.incrementalupdates.aidl.UpdateServiceState asInterface(
				android.os.IBinder obj) {
			// A null binder gives a null interface instead of a Proxy.
			if ((obj == null)) {
				return null;
			}
			// In the same process this returns the Stub itself, so calls skip marshalling.
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof com.nd.rj.common.incrementalupdates.aidl.UpdateServiceState))) {
				return ((com.nd.rj.common.incrementalupdates.aidl.UpdateServiceState) iin);
			}
			return new com.nd.rj.common.incrementalupdates.aidl.UpdateServiceState.Stub.Proxy(
					obj);
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data,
				android.os.Parcel reply, int flags)
				throws android.os.RemoteException {
			switch (code) {
			// Answers the framework's descriptor query with this interface's token.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_isForceUpdate: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.isForceUpdate();
				reply.writeNoException();
				// The boolean travels as an int, 1 or 0, and the Proxy reads any non-zero value as
				// true.
				reply.writeInt(((_result) ? (1) : (0)));
				return true;
			}
			}
			// Unknown codes go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements
				com.nd.rj.common.incrementalupdates.aidl.UpdateServiceState {
			private android.os.IBinder mRemote;

			Proxy(android.os.IBinder remote) {
				mRemote = remote;
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public android.os.IBinder asBinder() {
				return mRemote;
			}

			public java.lang.String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public boolean isForceUpdate() throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result;
				try {
					// The token must be written first, because the Stub calls enforceInterface
					// before reading anything else.
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_isForceUpdate, _data, _reply,
							0);
					// Rethrows an exception reported by the remote side before the result is read.
					_reply.readException();
					_result = (0 != _reply.readInt());
				} finally {
					// Both parcels are recycled in finally, so they go back to the pool even if
					// transact throws.
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}

		/**
		 * Codes must match on both sides. This call takes the first user code.
		 */
		static final int TRANSACTION_isForceUpdate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
	}

	public boolean isForceUpdate() throws android.os.RemoteException;
}
