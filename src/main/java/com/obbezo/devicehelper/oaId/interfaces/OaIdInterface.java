/*
 * Declares the client side of a Binder interface with four calls: fetch an identifier, report
 * whether it is supported or limited, and shut down. Proxy wraps a remote IBinder and turns each
 * method into one synchronous transact. Each call writes the interface token, sends a fixed
 * transaction code, rethrows any remote exception through readException, then reads the reply.
 * Each proxy method swallows failures and falls back to a default (false, null or nothing), so
 * callers cannot tell a failed call from a negative answer.
 */
package com.obbezo.devicehelper.oaId.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface OaIdInterface extends IInterface {
    boolean isLimited();

    String getOaid();

    boolean isSupported();

    void shutdown();

    abstract class Stub extends Binder implements OaIdInterface {
        public static class Proxy implements OaIdInterface {

            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isLimited() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result = false;
                try {
                    // Every method writes this same token, which the remote side checks before
                    // handling the call.
                    data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    // Code 2 with flags 0 blocks until the reply arrives, and any non-zero int in
                    // the reply means limited.
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt()) {
                        _result = true;
                    }
                    reply.recycle();
                    data.recycle();
                } catch (Throwable th) {
                    reply.recycle();
                    data.recycle();
                    th.printStackTrace();
                }
                return _result;
            }

            @Override
            public String getOaid() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result = null;
                try {
                    data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    // A null string in the reply, or any exception, leaves the result null.
                    _result = reply.readString();
                } catch (Throwable ignored) {
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return _result;
            }

            @Override
            public boolean isSupported() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result = false;
                boolean supported = true;
                try {
                    data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    // Only a zero reply means unsupported, and an exception also leaves the result
                    // false, the same as an explicit no.
                    if (0 == reply.readInt()) {
                        supported = false;
                    }
                    _result = supported;
                    reply.recycle();
                    data.recycle();
                } catch (Exception ignored) {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public void shutdown() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    // Code 6 reads no reply value, only a possible remote exception, which is then
                    // dropped.
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                } catch (Throwable ignored) {
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
