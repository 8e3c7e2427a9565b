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
    int getState() throws RemoteException;
    int getIndex() throws RemoteException;
    String getName() throws RemoteException;
    int getPriority() throws RemoteException;
    boolean isBusy() throws RemoteException;
    void setRoute(int type, int arg1, int arg2) throws RemoteException;
    int getStatus(int index) throws RemoteException;
    int getCount(int index) throws RemoteException;
    String getLabel(int index) throws RemoteException;
    boolean isReady() throws RemoteException;
    boolean isActive() throws RemoteException;
    boolean isConnected() throws RemoteException;
    boolean isRegistered() throws RemoteException;
    void registerCallback(IGalteVikServiceCallback callback) throws RemoteException;
    void unregisterCallback(IGalteVikServiceCallback callback) throws RemoteException;
    void addListener(IGalteVikServiceCallback callback) throws RemoteException;
    void removeListener(IGalteVikServiceCallback callback) throws RemoteException;
    void addObserver(IGalteVikServiceCallback callback) throws RemoteException;
    void removeObserver(IGalteVikServiceCallback callback) throws RemoteException;
    void addWatcher(IGalteVikServiceCallback callback) throws RemoteException;
    void removeWatcher(IGalteVikServiceCallback callback) throws RemoteException;
    void addHandler(IGalteVikServiceCallback callback) throws RemoteException;
    void removeHandler(IGalteVikServiceCallback callback) throws RemoteException;
    void addCallbackSlot(IGalteVikServiceCallback callback) throws RemoteException;
    void removeCallbackSlot(IGalteVikServiceCallback callback) throws RemoteException;
    void sendMessage(String name, int x, int y) throws RemoteException;
    void sendNotice(String name, int x, int y) throws RemoteException;

    abstract class Stub extends Binder implements GalteVikService2 {

        private static final String DESCRIPTOR = "com.galtevik.app.galtevik_apptaxi.GalteVikService2";

        public Stub() { attachInterface(this, DESCRIPTOR); }

        /**
         * Returns the local object when caller and service share a process; otherwise wraps the
         * binder in a Proxy. A null binder gives null.
         */
        public static GalteVikService2 asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof GalteVikService2)
                return (GalteVikService2) iin;
            return new Proxy(obj);
        }

        @Override public IBinder asBinder() { return this; }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_getState: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getState();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getIndex: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getIndex();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getName: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getName();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getPriority: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getPriority();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_isBusy: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isBusy();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setRoute: {
                    data.enforceInterface(DESCRIPTOR);
                    setRoute(data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getStatus(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getCount: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getCount(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getLabel: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getLabel(data.readInt());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_isReady: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isReady();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isActive: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isActive();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isConnected: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isConnected();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isRegistered: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isRegistered();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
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
                case TRANSACTION_addListener: {
                    data.enforceInterface(DESCRIPTOR);
                    addListener(IGalteVikServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeListener: {
                    data.enforceInterface(DESCRIPTOR);
                    removeListener(IGalteVikServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addObserver: {
                    data.enforceInterface(DESCRIPTOR);
                    addObserver(IGalteVikServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeObserver: {
                    data.enforceInterface(DESCRIPTOR);
                    removeObserver(IGalteVikServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addWatcher: {
                    data.enforceInterface(DESCRIPTOR);
                    addWatcher(IGalteVikServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeWatcher: {
                    data.enforceInterface(DESCRIPTOR);
                    removeWatcher(IGalteVikServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addHandler: {
                    data.enforceInterface(DESCRIPTOR);
                    addHandler(IGalteVikServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeHandler: {
                    data.enforceInterface(DESCRIPTOR);
                    removeHandler(IGalteVikServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addCallbackSlot: {
                    data.enforceInterface(DESCRIPTOR);
                    addCallbackSlot(IGalteVikServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeCallbackSlot: {
                    data.enforceInterface(DESCRIPTOR);
                    removeCallbackSlot(IGalteVikServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    sendMessage(data.readString(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendNotice: {
                    data.enforceInterface(DESCRIPTOR);
                    sendNotice(data.readString(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements GalteVikService2 {
            private IBinder remote;
            Proxy(IBinder remote) { this.remote = remote; }
            @Override public IBinder asBinder() { return remote; }

            @Override
            public int getState() throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getState, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public int getIndex() throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getIndex, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public String getName() throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getName, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public int getPriority() throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getPriority, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public boolean isBusy() throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isBusy, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public void setRoute(int type, int arg1, int arg2) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    data.writeInt(arg1);
                    data.writeInt(arg2);
                    remote.transact(TRANSACTION_setRoute, data, reply, 0);
                    reply.readException();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public int getStatus(int index) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(index);
                    remote.transact(TRANSACTION_getStatus, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public int getCount(int index) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(index);
                    remote.transact(TRANSACTION_getCount, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public String getLabel(int index) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(index);
                    remote.transact(TRANSACTION_getLabel, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public boolean isReady() throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isReady, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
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

            @Override
            public boolean isConnected() throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isConnected, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public boolean isRegistered() throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isRegistered, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public void registerCallback(IGalteVikServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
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
            public void addListener(IGalteVikServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_addListener, data, reply, 0);
                    reply.readException();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public void removeListener(IGalteVikServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_removeListener, data, reply, 0);
                    reply.readException();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public void addObserver(IGalteVikServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_addObserver, data, reply, 0);
                    reply.readException();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public void removeObserver(IGalteVikServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_removeObserver, data, reply, 0);
                    reply.readException();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public void addWatcher(IGalteVikServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_addWatcher, data, reply, 0);
                    reply.readException();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public void removeWatcher(IGalteVikServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_removeWatcher, data, reply, 0);
                    reply.readException();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public void addHandler(IGalteVikServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_addHandler, data, reply, 0);
                    reply.readException();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public void removeHandler(IGalteVikServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_removeHandler, data, reply, 0);
                    reply.readException();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public void addCallbackSlot(IGalteVikServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_addCallbackSlot, data, reply, 0);
                    reply.readException();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public void removeCallbackSlot(IGalteVikServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_removeCallbackSlot, data, reply, 0);
                    reply.readException();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public void sendMessage(String name, int x, int y) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(name);
                    data.writeInt(x);
                    data.writeInt(y);
                    remote.transact(TRANSACTION_sendMessage, data, reply, 0);
                    reply.readException();
                } finally { reply.recycle(); data.recycle(); }
            }

            @Override
            public void sendNotice(String name, int x, int y) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(name);
                    data.writeInt(x);
                    data.writeInt(y);
                    remote.transact(TRANSACTION_sendNotice, data, reply, 0);
                    reply.readException();
                } finally { reply.recycle(); data.recycle(); }
            }
        }

        /**
         * The wire contract: both ends use the same numbers.
         */
        static final int TRANSACTION_getState = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getIndex = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getName = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getPriority = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_isBusy = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_setRoute = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getStatus = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getCount = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getLabel = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_isReady = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_isActive = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_isConnected = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_isRegistered = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_addListener = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_removeListener = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_addObserver = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_removeObserver = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_addWatcher = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_removeWatcher = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_addHandler = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_removeHandler = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_addCallbackSlot = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_removeCallbackSlot = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_sendMessage = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_sendNotice = IBinder.FIRST_CALL_TRANSACTION + 26;
    }
}
