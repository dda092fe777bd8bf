/*
 * Checks that the OAID proxy turns each of its calls into a binder transaction and reads the reply
 * back. OaIdService acts as the far side: its onTransact checks the interface token and then
 * answers codes 1, 2, 3 and 6 from fields the test sets. The proxy wraps that binder directly, so
 * each proxy call reaches onTransact without another process. The second test shows that a service
 * exception, or a transact that throws, gives false or null and never an exception.
 */
package com.obbezo.devicehelper.oaId.interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The proxy's four calls over a local binder that answers as an OAID service does. */
@RunWith(RobolectricTestRunner.class)
public class OaIdInterfaceTest {

    /** The service side: answers each call with the usual AIDL layout (no exception, then the value). */
    static class OaIdService extends OaIdInterface.Stub {
        /**
         * The stub reads these at call time, not when the proxy is built, so a test can change
         * them between calls.
         */
        boolean supported;
        boolean limited;
        String oaid;
        /**
         * Counts how many times code 6 actually ran shutdown on the service side.
         */
        int shutdowns;
        /** When set, every call answers with this exception instead of a value. */
        RuntimeException failure;

        @Override
        public boolean isSupported() {
            return supported;
        }

        @Override
        public boolean isLimited() {
            return limited;
        }

        @Override
        public String getOaid() {
            return oaid;
        }

        @Override
        public void shutdown() {
            shutdowns++;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Parcel.enforceInterface throws SecurityException when the caller wrote a different
            // token, so the proxy must write exactly this descriptor first.
            data.enforceInterface("com.bun.lib.MsaIdInterface");
            // This check comes before the switch, so a failing service writes only the exception
            // header and never runs shutdown; that is why failing.shutdowns stays 0.
            if (failure != null) {
                reply.writeException(failure);
                return true;
            }
            switch (code) {
                case 1:
                    reply.writeNoException();
                    // A boolean travels as an int, 1 for true and 0 for false, after the
                    // no-exception header.
                    reply.writeInt(isSupported() ? 1 : 0);
                    return true;
                case 2:
                    reply.writeNoException();
                    reply.writeInt(isLimited() ? 1 : 0);
                    return true;
                case 3:
                    reply.writeNoException();
                    reply.writeString(getOaid());
                    return true;
                case 6:
                    // Code 6 runs shutdown first and only then writes the empty reply.
                    shutdown();
                    reply.writeNoException();
                    return true;
            }
            // Codes not handled above fall to Binder's own handling, which gives false for an
            // unknown code.
            return super.onTransact(code, data, reply, flags);
        }
    }

    @Test
    public void proxyBringsBackTheServiceAnswers() {
        OaIdService service = new OaIdService();
        service.supported = true;
        service.limited = true;
        service.oaid = "0f1e2d3c-aaaa-bbbb";
        // The service itself is the proxy's remote binder, so every proxy call goes through
        // transact into the onTransact above.
        OaIdInterface oaId = new OaIdInterface.Stub.Proxy(service);

        assertTrue(oaId.isSupported());
        assertTrue(oaId.isLimited());
        assertEquals("0f1e2d3c-aaaa-bbbb", oaId.getOaid());
        oaId.shutdown();
        assertEquals(1, service.shutdowns);
        // asBinder on the proxy gives back the binder it was built with.
        assertEquals(service, oaId.asBinder());

        // Flipping the fields to false shows the proxy asks again on each call and does not keep
        // the first answer.
        service.supported = false;
        service.limited = false;
        assertFalse(oaId.isSupported());
        assertFalse(oaId.isLimited());
    }

    @Test
    public void failedCallsGiveNoValueAndDoNotThrow() {
        OaIdService failing = new OaIdService();
        failing.supported = true;
        failing.limited = true;
        failing.oaid = "id";
        // SecurityException is a type Parcel.writeException can carry, so the proxy's reply holds
        // an exception header in place of a value.
        failing.failure = new SecurityException("not allowed");
        OaIdInterface oaId = new OaIdInterface.Stub.Proxy(failing);
        assertFalse(oaId.isSupported());
        assertFalse(oaId.isLimited());
        assertNull(oaId.getOaid());
        oaId.shutdown();
        assertEquals(0, failing.shutdowns);

        // This service never answers: transact fails as it would for a dead process, so its fields
        // set below can never be read.
        OaIdService dead = new OaIdService() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                throw new DeadObjectException();
            }
        };
        dead.supported = true;
        dead.limited = true;
        dead.oaid = "id";
        oaId = new OaIdInterface.Stub.Proxy(dead);
        assertFalse(oaId.isSupported());
        assertFalse(oaId.isLimited());
        assertNull(oaId.getOaid());
        // Shutdown on a dead binder must also return quietly.
        oaId.shutdown();
    }
}
