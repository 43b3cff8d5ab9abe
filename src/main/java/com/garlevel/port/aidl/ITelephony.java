/*
 * Binder interface with one call, endCall, which returns a boolean. asInterface returns the local
 * Stub when the binder is in the same process, and otherwise wraps it in Proxy. Proxy writes the
 * descriptor token and sends the endCall transaction, then reads back an exception marker and an
 * int. On the receiving side, onTransact checks the token, runs endCall, and writes the
 * no-exception marker followed by the result. Both sides must keep this field order.
 */
package com.garlevel.port.aidl;

public interface ITelephony extends android.os.IInterface
{
    public static abstract class Stub extends android.os.Binder implements com.garlevel.port.aidl.ITelephony
    {
        /**
         * Both sides use this name, and enforceInterface rejects a call whose token does not match
         * it.
         */
        private static final java.lang.String DESCRIPTOR = "com.garlevel.port.aidl.ITelephony";

        /**
         * Codes count up from FIRST_CALL_TRANSACTION; endCall is the only one, so its code is that
         * constant plus 0.
         */
        static final int TRANSACTION_endCall = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            // Registering with the descriptor lets queryLocalInterface return this object to
            // callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.garlevel.port.aidl.ITelephony
        asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null result means the object lives in this process and can be called directly
            // without parcels.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if(((iin != null) && (iin instanceof com.garlevel.port.aidl.ITelephony))) {
                return (com.garlevel.port.aidl.ITelephony)iin;
            }
            return new com.garlevel.port.aidl.ITelephony.Stub.Proxy(obj);
        }

        @Override public android.os.IBinder asBinder() {
            return this;
        }

        @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code)
            {
                // Answers the system's request for the interface name.
                case INTERFACE_TRANSACTION:{
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_endCall: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.endCall();
                    reply.writeNoException();
                    // The boolean travels as an int: true is sent as 1 and false as 0.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }
            // Codes not handled above fall through to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.garlevel.port.aidl.ITelephony
        {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override public boolean endCall() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags of 0 make the call synchronous, so _reply is filled when transact
                    // returns.
                    mRemote.transact(Stub.TRANSACTION_endCall, _data, _reply, 0);
                    // Rethrows any exception written by the remote side before the result is read.
                    _reply.readException();
                    // Any nonzero int reads as true.
                    _result = (0 != _reply.readInt());
                }
                finally {
                    // Both parcels come from a shared pool and are returned in finally, even when
                    // transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    public boolean endCall() throws android.os.RemoteException;
}
