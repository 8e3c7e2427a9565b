/*
 * Defines the Binder contract through which screens query and drive the taxi service, along with
 * both ends of its marshalling. A caller gets an object from Stub.asInterface. In the service's
 * own process that object is the Stub subclass itself, and calls are plain method calls. In any
 * other process it is a Proxy that packs each call into a Parcel, sends it under a numeric
 * transaction code and blocks until the reply arrives. On the receiving side, onTransact checks
 * the interface token, unpacks the arguments in the order the Proxy wrote them, runs the
 * implementation, and writes a no-exception header followed by any result. The Proxy, onTransact
 * and the transaction codes must always change together, because each argument and result is
 * matched only by its position in the Parcel.
 */
package com.galtevik.app.galtevik_apptaxi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The service's interface to its screens over Binder: the wait-area state, the call state, the
 * callback slots of each screen, and messages and route requests into the service. The Stub
 * receives these calls and the Proxy sends them.
 */
public interface GalteVikService2 extends IInterface {
    /**
     * Through a Proxy, every method here crosses processes and blocks the calling thread until the
     * service answers. A RemoteException means the transaction itself failed, for example a
     * DeadObjectException when the service process has died.
     */
    int getWaitAreaCode() throws RemoteException;
    /**
     * The count comes back as a single int read from the reply. Nothing in this file ties it to
     * the index arguments that the area accessors below take.
     */
    int getAreaCount() throws RemoteException;
    /**
     * Strings travel through Parcel.writeString and readString, which carry null as well as text,
     * so callers should be ready for a null name.
     */
    String getWaitAreaName() throws RemoteException;
    int getWaitNumber() throws RemoteException;
    /**
     * Boolean results cross the wire as an int, 1 for true and 0 for false, and the Proxy turns
     * any non-zero value back into true.
     */
    boolean isWaitAreaRegistered() throws RemoteException;
    /**
     * The three ints are written and read in the order type, arg1, arg2. Because all three share
     * one type, a swap on either end would still compile and would silently mix up the values.
     */
    void sendMessage(int type, int arg1, int arg2) throws RemoteException;
    /**
     * The index is sent exactly as given. Neither the Proxy nor onTransact checks it against
     * getAreaCount, so any range rule and any out-of-range behaviour belong to the implementation.
     */
    int getAreaLongitude(int index) throws RemoteException;
    int getAreaLatitude(int index) throws RemoteException;
    String getAreaName(int index) throws RemoteException;
    /**
     * Each state flag below is fetched by its own transaction. Reading several of them therefore
     * gives values from separate moments, and a change in the service between two calls can make
     * them disagree.
     */
    boolean isTakeOn() throws RemoteException;
    boolean hasDeferredPaymentCall() throws RemoteException;
    boolean isCallInProgress() throws RemoteException;
    boolean isDispatched() throws RemoteException;
    /**
     * Six register and unregister pairs share one callback type and differ only in their
     * transaction codes. What the service does with each is up to the implementation, and nothing
     * here stops a caller from registering through one method and unregistering through another.
     */
    void registerCallback(IGalteVikServiceCallback callback) throws RemoteException;
    /**
     * A callback crosses as its binder. For a single callback object, the IBinder from asBinder()
     * is the stable value to match an unregister against its register, not the wrapper object the
     * Stub side receives.
     */
    void unregisterCallback(IGalteVikServiceCallback callback) throws RemoteException;
    void registerCallbackCR(IGalteVikServiceCallback callback) throws RemoteException;
    void unregisterCallbackCR(IGalteVikServiceCallback callback) throws RemoteException;
    void registerCallbackCC(IGalteVikServiceCallback callback) throws RemoteException;
    void unregisterCallbackCC(IGalteVikServiceCallback callback) throws RemoteException;
    void registerCallbackGT(IGalteVikServiceCallback callback) throws RemoteException;
    void unregisterCallbackGT(IGalteVikServiceCallback callback) throws RemoteException;
    void registerCallbackCCP(IGalteVikServiceCallback callback) throws RemoteException;
    void unregisterCallbackCCP(IGalteVikServiceCallback callback) throws RemoteException;
    void registerCallbackDP(IGalteVikServiceCallback callback) throws RemoteException;
    void unregisterCallbackDP(IGalteVikServiceCallback callback) throws RemoteException;
    /**
     * Name, longitude and latitude go out in that order. The coordinates are plain ints, and this
     * file neither scales nor checks them.
     */
    void pointView(String name, int longitude, int latitude) throws RemoteException;
    /**
     * Carries the same three arguments as pointView, in the same order, under its own transaction
     * code. The code is therefore the only thing that decides which implementation method the Stub
     * calls.
     */
    void roadGuide(String name, int longitude, int latitude) throws RemoteException;

    /**
     * The service-side implementation extends this abstract class and supplies every interface
     * method, while the class itself handles decoding incoming transactions.
     */
    abstract class Stub extends Binder implements GalteVikService2 {

        /**
         * The Proxy writes this string as the interface token on every call, enforceInterface
         * checks it, and it is returned for INTERFACE_TRANSACTION. Both ends must hold the same
         * string, so renaming the package or interface breaks calls between builds that disagree.
         */
        private static final String DESCRIPTOR = "com.galtevik.app.galtevik_apptaxi.GalteVikService2";

        /**
         * attachInterface registers this object under DESCRIPTOR, so that queryLocalInterface on
         * the same binder returns it. Without this step, asInterface would wrap even an in-process
         * service in a Proxy and route every call through Parcels.
         */
        public Stub() { attachInterface(this, DESCRIPTOR); }

        /**
         * Returns the local object when caller and service share a process; otherwise wraps the
         * binder in a Proxy. A null binder gives null.
         */
        public static GalteVikService2 asInterface(IBinder obj) {
            // The null check comes first so that queryLocalInterface is never called on a missing
            // binder. The caller gets null and must check for it before use.
            if (obj == null) return null;
            // Returns a non-null value only when the binder lives in this process and was attached
            // under the same descriptor. For a binder from another process it returns null.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test keeps an object that was attached under this descriptor but does
            // not implement this interface from being cast and returned.
            if (iin != null && iin instanceof GalteVikService2)
                return (GalteVikService2) iin;
            // Remote case: every call on the returned Proxy becomes a transact on this binder.
            return new Proxy(obj);
        }

        /**
         * The Stub is itself the Binder, so the object handed out to clients and the object
         * receiving transactions are the same instance.
         */
        @Override public IBinder asBinder() { return this; }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The platform sends INTERFACE_TRANSACTION to ask a binder for its interface name. It
            // is answered with the descriptor and no token check, because such a request carries
            // no interface token.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Every case keeps the same order: verify the token, read the arguments, call the
            // implementation, write the no-exception header, then write any result. If the
            // implementation throws, the rest of that case is skipped.
            switch (code) {
                case TRANSACTION_getWaitAreaCode: {
                    // enforceInterface reads the token the Proxy wrote first and throws
                    // SecurityException if it differs from DESCRIPTOR. This stops a Parcel meant
                    // for another interface from being read as arguments here.
                    data.enforceInterface(DESCRIPTOR);
                    int result = getWaitAreaCode();
                    // The header must come before the result, because the Proxy calls
                    // readException before reading the value. If the two writes were swapped, the
                    // result int would be taken for the exception header.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getAreaCount: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getAreaCount();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getWaitAreaName: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getWaitAreaName();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getWaitNumber: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getWaitNumber();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_isWaitAreaRegistered: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isWaitAreaRegistered();
                    reply.writeNoException();
                    // The boolean is written as 1 or 0. The Proxy reads it back with readInt() !=
                    // 0, so both ends must keep using an int for it.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_sendMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates these three reads left to right, so they take type, arg1 and
                    // arg2 in the same order the Proxy wrote them. Replacing the reads with named
                    // locals must keep that order.
                    sendMessage(data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAreaLongitude: {
                    data.enforceInterface(DESCRIPTOR);
                    // The index is the only argument and is read directly after the token. A Proxy
                    // that wrote extra data before it would shift the value read here.
                    int result = getAreaLongitude(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getAreaLatitude: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getAreaLatitude(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getAreaName: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getAreaName(data.readInt());
                    reply.writeNoException();
                    // A null name from the implementation is written as a null string and comes
                    // back to the Proxy as null.
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_isTakeOn: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isTakeOn();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_hasDeferredPaymentCall: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = hasDeferredPaymentCall();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isCallInProgress: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isCallInProgress();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isDispatched: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isDispatched();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a strong binder and is wrapped again through the
                    // callback interface's own asInterface. A null callback sent by the Proxy
                    // arrives here as a null binder.
                    registerCallback(IGalteVikServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    unregisterCallback(IGalteVikServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallbackCR: {
                    data.enforceInterface(DESCRIPTOR);
                    registerCallbackCR(IGalteVikServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallbackCR: {
                    data.enforceInterface(DESCRIPTOR);
                    unregisterCallbackCR(IGalteVikServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallbackCC: {
                    data.enforceInterface(DESCRIPTOR);
                    registerCallbackCC(IGalteVikServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallbackCC: {
                    data.enforceInterface(DESCRIPTOR);
                    unregisterCallbackCC(IGalteVikServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallbackGT: {
                    data.enforceInterface(DESCRIPTOR);
                    registerCallbackGT(IGalteVikServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallbackGT: {
                    data.enforceInterface(DESCRIPTOR);
                    unregisterCallbackGT(IGalteVikServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallbackCCP: {
                    data.enforceInterface(DESCRIPTOR);
                    registerCallbackCCP(IGalteVikServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallbackCCP: {
                    data.enforceInterface(DESCRIPTOR);
                    unregisterCallbackCCP(IGalteVikServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallbackDP: {
                    data.enforceInterface(DESCRIPTOR);
                    registerCallbackDP(IGalteVikServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallbackDP: {
                    data.enforceInterface(DESCRIPTOR);
                    unregisterCallbackDP(IGalteVikServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pointView: {
                    data.enforceInterface(DESCRIPTOR);
                    // The string is read before the two ints, matching the Proxy's write order of
                    // name, longitude, latitude.
                    pointView(data.readString(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_roadGuide: {
                    data.enforceInterface(DESCRIPTOR);
                    roadGuide(data.readString(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not matched above, including system codes such as ping or dump, go to
            // Binder.onTransact, which handles the ones it knows and returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Each method obtains two pooled Parcels, writes the token and arguments, transacts,
         * rethrows any remote exception, reads the result, and recycles both Parcels in finally.
         */
        private static class Proxy implements GalteVikService2 {
            /**
             * The binder of the service in the other process. Every call on this Proxy is a
             * transact on it.
             */
            private IBinder remote;
            Proxy(IBinder remote) { this.remote = remote; }
            /**
             * Returns the remote binder rather than the Proxy. If the Proxy is passed across
             * Binder again, the receiver therefore gets the original service binder.
             */
            @Override public IBinder asBinder() { return remote; }

            @Override
            public int getWaitAreaCode() throws RemoteException {
                // Parcels come from a shared pool and must go back through recycle. The finally
                // block does this even when transact or readException throws.
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    // The token is written first because enforceInterface on the receiving side
                    // reads it before anything else.
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a two-way call, so the thread waits for onTransact to
                    // finish and the reply to be filled. No call in this Proxy uses FLAG_ONEWAY.
                    remote.transact(TRANSACTION_getWaitAreaCode, data, reply, 0);
                    // readException consumes the header written by writeNoException, or rethrows
                    // the exception the service side reported, before any result is read.
                    reply.readException();
                    // The result is read only after the header, mirroring the write order in
                    // onTransact.
                    return reply.readInt();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public int getAreaCount() throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // TRANSACTION_getAreaCount is FIRST_CALL_TRANSACTION + 1, which is 2 on the
                    // wire because FIRST_CALL_TRANSACTION is 1.
                    remote.transact(TRANSACTION_getAreaCount, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public String getWaitAreaName() throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getWaitAreaName, data, reply, 0);
                    reply.readException();
                    // A null string written by the implementation reads back here as null, not as
                    // an empty string.
                    return reply.readString();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public int getWaitNumber() throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getWaitNumber, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public boolean isWaitAreaRegistered() throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isWaitAreaRegistered, data, reply, 0);
                    reply.readException();
                    // Any non-zero int becomes true, so 1 gives true and 0 gives false.
                    return reply.readInt() != 0;
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public void sendMessage(int type, int arg1, int arg2) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // These three writes must stay in step with the three reads in the sendMessage
                    // case of onTransact.
                    data.writeInt(type);
                    data.writeInt(arg1);
                    data.writeInt(arg2);
                    remote.transact(TRANSACTION_sendMessage, data, reply, 0);
                    // A void call still reads the reply header, so exceptions raised in the
                    // implementation reach the caller instead of being lost.
                    reply.readException();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public int getAreaLongitude(int index) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The index follows the token directly, and the getAreaLongitude case reads it
                    // with one readInt.
                    data.writeInt(index);
                    remote.transact(TRANSACTION_getAreaLongitude, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public int getAreaLatitude(int index) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(index);
                    remote.transact(TRANSACTION_getAreaLatitude, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public String getAreaName(int index) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(index);
                    remote.transact(TRANSACTION_getAreaName, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public boolean isTakeOn() throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isTakeOn, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public boolean hasDeferredPaymentCall() throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_hasDeferredPaymentCall, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public boolean isCallInProgress() throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isCallInProgress, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public boolean isDispatched() throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isDispatched, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public void registerCallback(IGalteVikServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder instead of failing on asBinder(),
                    // so the null reaches the service side.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_registerCallback, data, reply, 0);
                    reply.readException();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public void unregisterCallback(IGalteVikServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_unregisterCallback, data, reply, 0);
                    reply.readException();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public void registerCallbackCR(IGalteVikServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Goes out as code 16, which is FIRST_CALL_TRANSACTION 1 plus 15. onTransact
                    // must map that same number to registerCallbackCR, or the callback reaches the
                    // wrong slot.
                    remote.transact(TRANSACTION_registerCallbackCR, data, reply, 0);
                    reply.readException();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public void unregisterCallbackCR(IGalteVikServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Uses code 17, one above registerCallbackCR. Each register and unregister
                    // pair takes two adjacent codes in the table below.
                    remote.transact(TRANSACTION_unregisterCallbackCR, data, reply, 0);
                    reply.readException();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public void registerCallbackCC(IGalteVikServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_registerCallbackCC, data, reply, 0);
                    reply.readException();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public void unregisterCallbackCC(IGalteVikServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_unregisterCallbackCC, data, reply, 0);
                    reply.readException();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public void registerCallbackGT(IGalteVikServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_registerCallbackGT, data, reply, 0);
                    reply.readException();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public void unregisterCallbackGT(IGalteVikServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_unregisterCallbackGT, data, reply, 0);
                    reply.readException();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public void registerCallbackCCP(IGalteVikServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_registerCallbackCCP, data, reply, 0);
                    reply.readException();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public void unregisterCallbackCCP(IGalteVikServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_unregisterCallbackCCP, data, reply, 0);
                    reply.readException();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public void registerCallbackDP(IGalteVikServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_registerCallbackDP, data, reply, 0);
                    reply.readException();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public void unregisterCallbackDP(IGalteVikServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_unregisterCallbackDP, data, reply, 0);
                    reply.readException();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public void pointView(String name, int longitude, int latitude) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The name is written before the ints to match the pointView case, which reads
                    // the string first.
                    data.writeString(name);
                    data.writeInt(longitude);
                    data.writeInt(latitude);
                    remote.transact(TRANSACTION_pointView, data, reply, 0);
                    reply.readException();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public void roadGuide(String name, int longitude, int latitude) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same layout as pointView. Only the code, FIRST_CALL_TRANSACTION + 26 = 27,
                    // tells the Stub to call roadGuide.
                    data.writeString(name);
                    data.writeInt(longitude);
                    data.writeInt(latitude);
                    remote.transact(TRANSACTION_roadGuide, data, reply, 0);
                    reply.readException();
                } finally { reply.recycle(); data.recycle(); }
            }
        }

        /**
         * The wire contract: both ends use the same numbers.
         */
        static final int TRANSACTION_getWaitAreaCode = IBinder.FIRST_CALL_TRANSACTION + 0;
        /**
         * The codes run without gaps from FIRST_CALL_TRANSACTION + 0 to + 26, so there are 27 of
         * them. Inserting one in the middle would shift every later code and break a peer built
         * with the old numbers, while adding one at the end leaves existing calls working.
         */
        static final int TRANSACTION_getAreaCount = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getWaitAreaName = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getWaitNumber = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_isWaitAreaRegistered = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_sendMessage = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getAreaLongitude = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getAreaLatitude = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getAreaName = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_isTakeOn = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_hasDeferredPaymentCall = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_isCallInProgress = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_isDispatched = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_registerCallbackCR = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_unregisterCallbackCR = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_registerCallbackCC = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_unregisterCallbackCC = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_registerCallbackGT = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_unregisterCallbackGT = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_registerCallbackCCP = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_unregisterCallbackCCP = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_registerCallbackDP = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_unregisterCallbackDP = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_pointView = IBinder.FIRST_CALL_TRANSACTION + 25;
        /**
         * roadGuide holds the last code, 27. A new method should take FIRST_CALL_TRANSACTION + 27
         * rather than reuse any number already in the table.
         */
        static final int TRANSACTION_roadGuide = IBinder.FIRST_CALL_TRANSACTION + 26;
    }
}
