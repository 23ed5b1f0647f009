/*
 * Declares a Binder interface for a remote service that returns device identifiers and a support
 * flag. On the service side, Stub.onTransact reads each incoming transaction code from 1 to 5,
 * calls the matching abstract method and writes its result into the reply parcel. On the client
 * side, Proxy does the reverse: it writes the interface token and any package argument, calls
 * transact with the same code and reads the reply. Stub.getInstance chooses between an object in
 * the same process and a new Proxy. Both sides must agree on the code numbers and the descriptor
 * string, because the Stub checks the token on every call.
 */
package com.oblelio.fusionsdk.util.deviceutil.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * No method declares RemoteException, so the Proxy catches every failure itself and returns null
 * or false instead.
 */
public interface LenovoIDInterface extends IInterface {
    public String getDeviceId();
    public String getDeviceIdForPackage(String pkg);
    public String getAlternateId();
    public String getAlternateIdForPackage(String pkg);
    public boolean isSupported();

    /**
     * Service-side base class: a subclass supplies the five methods, and this class turns incoming
     * transactions into calls to them.
     */
    public static abstract class Stub extends Binder implements LenovoIDInterface {

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The codes map to methods as follows, and Proxy uses the same numbers: 1 getDeviceId,
            // 2 getAlternateId, 3 isSupported, 4 getDeviceIdForPackage, 5
            // getAlternateIdForPackage.
            switch (code){
                // INTERFACE_TRANSACTION is the framework's descriptor query, so it is answered
                // without a token check.
                case INTERFACE_TRANSACTION:{
                    reply.writeString("com.zui.deviceidservice.IDeviceidInterface");
                    return true;
                }
                case 1:{
                    // enforceInterface throws if the caller's token differs from this descriptor,
                    // so a mismatched client fails before any method runs.
                    data.enforceInterface("com.zui.deviceidservice.IDeviceidInterface");
                    String s = getDeviceId();
                    // The exception header must come before the payload, because Proxy calls
                    // readException before readString.
                    reply.writeNoException();
                    reply.writeString(s);
                    return true;
                }

                case 2: {
                    data.enforceInterface("com.zui.deviceidservice.IDeviceidInterface");
                    String s = getAlternateId();
                    reply.writeNoException();
                    reply.writeString(s);
                    return true;
                }

                case 3: {
                    data.enforceInterface("com.zui.deviceidservice.IDeviceidInterface");
                    boolean b = isSupported();
                    reply.writeNoException();
                    // The boolean is sent as an int, 1 or 0, and Proxy treats any nonzero value as
                    // true.
                    reply.writeInt(b ? 1 : 0);
                    return true;
                }

                case 4: {
                    data.enforceInterface("com.zui.deviceidservice.IDeviceidInterface");
                    // The package is read right after the token, in the same order Proxy wrote
                    // them.
                    String pkg = data.readString();
                    String s = getDeviceIdForPackage(pkg);
                    reply.writeNoException();
                    reply.writeString(s);
                    return true;
                }

                case 5: {
                    data.enforceInterface("com.zui.deviceidservice.IDeviceidInterface");
                    String pkg = data.readString();
                    String s = getAlternateIdForPackage(pkg);
                    reply.writeNoException();
                    reply.writeString(s);
                    return true;
                }
                default:
                    // Any other code goes to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Returns null for a null binder.
         */
        public static LenovoIDInterface getInstance(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // A non-null result means the binder lives in this process under this descriptor, so
            // its object is used directly and no parceling is needed; otherwise a Proxy wraps the
            // remote binder.
            IInterface iInterface = iBinder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
            if (iInterface != null && iInterface instanceof  LenovoIDInterface) {
                return (LenovoIDInterface) iInterface;
            }
            return new LenovoIDInterface.Proxy(iBinder);
        }
    }

    public static class Proxy implements LenovoIDInterface {
        /**
         * The remote service's binder; every call and asBinder go through it.
         */
        private IBinder iBinder;

        public Proxy(IBinder binder) {
            this.iBinder = binder;
        }
        @Override
        public String getDeviceId() {
            // Parcels come from a shared pool, so both are recycled in finally whether the call
            // succeeds or throws.
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");

                // Flag 0 makes this a blocking two-way call, so the calling thread waits for the
                // service's reply.
                this.iBinder.transact(1, _data, _reply, 0);
                // readException rethrows any exception the service wrote; like a transport
                // failure, it lands in the catch and the method returns null.
                _reply.readException();
                return _reply.readString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }

        @Override
        public String getDeviceIdForPackage(String pkg) {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                // The token is written first and then the package, matching the order in which
                // Stub reads them.
                _data.writeString(pkg);
                this.iBinder.transact(4, _data, _reply, 0);
                _reply.readException();
                return _reply.readString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }

        @Override
        public String getAlternateId() {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");

                this.iBinder.transact(2, _data, _reply, 0);
                _reply.readException();
                return _reply.readString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }

        @Override
        public String getAlternateIdForPackage(String pkg) {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                _data.writeString(pkg);
                this.iBinder.transact(5, _data, _reply, 0);
                _reply.readException();
                return _reply.readString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }

        @Override
        public boolean isSupported() {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            // Starts false, so any failure reports the service as unsupported.
            boolean isSupport = false;
            try {
                _data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                this.iBinder.transact(3, _data, _reply, 0);
                _reply.readException();
                if (_reply.readInt() != 0) isSupport = true;
                _reply.recycle();
                _data.recycle();
            } catch (Throwable th) {
                _reply.recycle();
                _data.recycle();
            }
            return isSupport;
        }

        @Override
        public IBinder asBinder(){
            return iBinder;
        }
    }
}
