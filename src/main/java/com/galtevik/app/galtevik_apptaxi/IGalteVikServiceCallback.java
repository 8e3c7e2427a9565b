/*
 * Defines a two-method callback that crosses process boundaries through Android Binder.
 * asInterface returns the local object when the binder lives in this process; otherwise it wraps
 * the binder in Proxy, which writes the interface token and arguments into a Parcel and sends them
 * under a transaction code. On the receiving side, Stub.onTransact checks the token, reads the
 * arguments in the order Proxy wrote them and calls onEvent or isActive, writing any result into
 * the reply.
 */
package com.galtevik.app.galtevik_apptaxi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IGalteVikServiceCallback extends IInterface {

    void onEvent(int eventType, int param1, int param2) throws RemoteException;
    boolean isActive() throws RemoteException;

    abstract class Stub extends Binder implements IGalteVikServiceCallback {

        private static final String DESCRIPTOR = "com.galtevik.app.galtevik_apptaxi.IGalteVikServiceCallback";

        public Stub() { attachInterface(this, DESCRIPTOR); }

        /**
         * A null binder yields null. queryLocalInterface finds an object only when a Stub with
         * this descriptor was created in the same process, which avoids a Parcel round trip.
         */
        public static IGalteVikServiceCallback asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IGalteVikServiceCallback)
                return (IGalteVikServiceCallback) iin;
            return new Proxy(obj);
        }

        @Override public IBinder asBinder() { return this; }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onEvent:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the three reads match the Proxy's
                    // write order of eventType, param1 and param2.
                    onEvent(data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isActive:
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isActive();
                    reply.writeNoException();
                    // The boolean travels as the int 1 or 0, and the Proxy reads any non-zero
                    // value as true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IGalteVikServiceCallback {
            private IBinder remote;
            Proxy(IBinder remote) { this.remote = remote; }
            @Override public IBinder asBinder() { return remote; }

            @Override
            public void onEvent(int eventType, int param1, int param2) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(eventType); data.writeInt(param1); data.writeInt(param2);
                    // Flag 0 makes the call synchronous, so it waits for the remote onTransact;
                    // readException then rethrows any exception the remote side wrote into the
                    // reply.
                    remote.transact(TRANSACTION_onEvent, data, reply, 0);
                    reply.readException();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public boolean isActive() throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isActive, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally { reply.recycle(); data.recycle(); }
            }
        }

        /**
         * The codes are offsets from FIRST_CALL_TRANSACTION and must match on both sides; swapping
         * them would send onEvent calls to isActive.
         */
        static final int TRANSACTION_onEvent = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_isActive = IBinder.FIRST_CALL_TRANSACTION + 1;
    }
}
