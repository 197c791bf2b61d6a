/*
 * Sends calls through two binder interfaces by building a proxy over a stub's own binder, so each
 * call is written into a Parcel and decoded on the stub side. The stubs record every call they
 * receive into one flat list. Comparing that list with the arguments sent checks both that each
 * call reached the right method and that every argument was marshalled correctly. The unparcelled
 * objects are compared with equals.
 */
package com.google.android.gms.signin.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignInBinderTest {

    /** Records each sign-in callback the stub receives, by name and arguments. */
    static final class RecordingCallbacks extends b {
        final List<Object> calls = new ArrayList<>();

        @Override
        public void a(ConnectionResult connectionResult, AuthAccountResult authAccountResult) {
            calls.addAll(Arrays.asList("connected", connectionResult, authAccountResult.getConnectionResultCode()));
        }

        @Override
        public void a(Status status) {
            calls.addAll(Arrays.asList("a", status));
        }

        @Override
        public void a(Status status, GoogleSignInAccount account) {
            calls.addAll(Arrays.asList("account", status, account));
        }

        @Override
        public void a(SignInResponse response) {
            calls.addAll(Arrays.asList("response", response.getConnectionResult()));
        }

        @Override
        public void b(Status status) {
            calls.addAll(Arrays.asList("b", status));
        }
    }

    @Test
    public void signInCallbacksCrossATransactionToTheStub() throws Exception {
        RecordingCallbacks stub = new RecordingCallbacks();
        // The test expects the lookup to return the local stub itself for its own binder, and null
        // for a null binder.
        assertSame(stub, e.a.a(stub.asBinder()));
        assertNull(e.a.a((IBinder) null));

        // Even though caller and stub share a process, wrapping the binder in the proxy forces
        // every call through transact and Parcel marshalling.
        e proxy = new e.a.a_2(stub.asBinder());
        proxy.a(new ConnectionResult(0, null), new AuthAccountResult(4, null));
        proxy.a(Status.e);
        proxy.b(Status.a_4);
        proxy.a(Status.a_4, new GoogleSignInAccount("g-1"));
        proxy.a(new SignInResponse(7));

        // SignInResponse(7) is recorded through its connection result, so it appears as
        // ConnectionResult(7, null). AuthAccountResult(4, null) appears as just 4.
        assertEquals(Arrays.asList("connected", new ConnectionResult(0, null), 4, "a", Status.e, "b", Status.a_4,
                "account", Status.a_4, new GoogleSignInAccount("g-1"), "response", new ConnectionResult(7, null)), stub.calls);

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.signin.internal.ISignInCallbacks");
        // A transaction code the stub does not dispatch is expected to make transact return false,
        // even with a valid interface token.
        assertFalse(stub.transact(5, data, reply, 0));
        // Both parcels came from Parcel.obtain, so they are handed back to the pool.
        data.recycle();
        reply.recycle();
    }

    @Test
    public void offlineAccessCallsCrossATransactionToTheStub() throws Exception {
        final List<Object> calls = new ArrayList<>();
        // Both overloads append their three arguments with no tag, so the expected list is simply
        // the arguments in call order.
        d.a stub = new d.a() {
            @Override
            public void a(String first, String second, f callbacks) {
                calls.addAll(Arrays.asList(first, second, callbacks));
            }

            @Override
            public void a(String first, List<Scope> scopes, f callbacks) {
                calls.addAll(Arrays.asList(first, scopes, callbacks));
            }
        };
        // The expected list holds this very instance and the class adds no equals of its own, so
        // the callbacks must come back as the same local object after the round trip.
        f callbacks = new f.a() {
        };

        d proxy = new d.a.a_2(stub.asBinder());
        proxy.a("client-1", Arrays.asList(new Scope("email")), callbacks);
        // A null callbacks argument must cross the transaction and arrive as null.
        proxy.a("client-1", "code", null);

        assertEquals(Arrays.asList("client-1", Arrays.asList(new Scope("email")), callbacks, "client-1", "code", null), calls);
    }
}
