/*
 * Defines a Binder IPC contract of five calls that each return an int, plus a client-side proxy
 * that turns every call into a Parcel transaction. asInterface hands back the in-process
 * implementation when the binder holds one under the descriptor, and otherwise wraps the binder in
 * Proxy. Each proxy method writes the interface token and then its argument, transacts with its
 * own code (1 to 5), and reads a possible exception followed by the int result. When a transaction
 * returns false and a static default implementation is set, the call is passed to that
 * implementation instead.
 */
package aldato;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AldaToService extends IInterface {
    int applyTuning(boolean z) throws RemoteException;

    int getLevel(int i) throws RemoteException;

    int getScore(int i) throws RemoteException;

    int getState() throws RemoteException;

    int getStatus(int i) throws RemoteException;

    public static abstract class Stub extends Binder implements AldaToService {
        /**
         * Serves both as the key for queryLocalInterface and as the token written first in every
         * transaction, so it must agree with the service's own descriptor.
         */
        private static final String DESCRIPTOR = "com.enhance.gameservice.IAldaToService";

        public static AldaToService asInterface(IBinder iBinder) {
            // A null binder yields null rather than a proxy around nothing.
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // The instanceof check keeps a local object of some other type, registered under the
            // same descriptor, from being cast and returned.
            if (localInterface == null || !(localInterface instanceof AldaToService)) {
                return new Proxy(iBinder);
            }
            return (AldaToService) localInterface;
        }

        public static AldaToService getDefaultImpl() {
            // May be null; the proxies only consult it after a failed transact.
            return Proxy.sDefaultImpl;
        }

        private static class Proxy implements AldaToService {
            /**
             * Static, so one fallback is shared by every Proxy instance.
             */
            public static AldaToService sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public int getStatus(int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(i);
                    // Code 1 with flags 0 makes a synchronous call that waits for the reply. The
                    // reply is read when transact succeeds or when there is no fallback.
                    // readException rethrows any exception the remote side wrote, before the int
                    // is read.
                    if (this.mRemote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt();
                    }
                    return Stub.getDefaultImpl().getStatus(i);
                } finally {
                    // Both parcels go back to the pool on every path, including when readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getLevel(int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(i);
                    // Same pattern as getStatus, with transaction code 2.
                    if (this.mRemote.transact(2, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt();
                    }
                    return Stub.getDefaultImpl().getLevel(i);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getScore(int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(i);
                    // Same pattern, with transaction code 3.
                    if (this.mRemote.transact(3, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt();
                    }
                    return Stub.getDefaultImpl().getScore(i);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Code 4 carries only the interface token, because getState takes no argument.
                    if (this.mRemote.transact(4, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt();
                    }
                    return Stub.getDefaultImpl().getState();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int applyTuning(boolean z) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The boolean travels as an int, so true is sent as 1 and false as 0.
                    data.writeInt(z ? 1 : 0);
                    if (this.mRemote.transact(5, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt();
                    }
                    return Stub.getDefaultImpl().applyTuning(z);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
