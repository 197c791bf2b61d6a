/*
 * Round-trips Play services parcelables through a real Parcel and checks that their fields
 * survive. The first test uses directly set values; the second supplies the account through an
 * accessor. roundTrip writes the object, rewinds, and reads it back with the type's creator. It
 * then insists the reader consumed exactly the bytes written, so a mismatch between writer and
 * reader fails even when the checked getters still match.
 */
package com.google.android.gms.common.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.server.response.FastJsonResponse;
import com.google.android.gms.common.server.response.FieldMappingDictionary;
import com.google.android.gms.signin.internal.AuthAccountResult;
import com.google.android.gms.signin.internal.CheckServerAuthResult;
import com.google.android.gms.signin.internal.RecordConsentRequest;
import com.google.android.gms.signin.internal.SignInRequest;
import com.google.android.gms.signin.internal.SignInResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SafeParcelRoundTripTest {

    private final Account account = new Account("ann@example.com", "com.example");
    /**
     * A HashSet, so every comparison of scopes read back from an array must ignore order.
     */
    private final Set<Scope> scopes = new HashSet<>(Arrays.asList(new Scope("profile"), new Scope("email")));
    private final Feature[] features = {new Feature("sign_in", 3L), new Feature("consent", 1L)};

    /** Writes the value, reads it back through its creator and checks the whole parcel was read. */
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            // Rewinds to the start; without this the creator would read from the end of the data.
            parcel.setDataPosition(0);
            T back = creator.createFromParcel(parcel);
            // Position equal to size shows the reader consumed every written byte, no more and no
            // fewer.
            assertEquals(parcel.dataSize(), parcel.dataPosition());
            return back;
        } finally {
            // Recycles in finally so the pooled parcel is returned even when an assertion above
            // throws.
            parcel.recycle();
        }
    }

    /** A response type with one field, for the field mapping dictionary. */
    public abstract static class Profile extends FastJsonResponse {
    }

    @Test
    public void eachParcelableReadsBackEqual() {
        // setSessionId returns the request itself, which lets it be chained inside the call.
        AuthAccountRequest authRequest = roundTrip(new AuthAccountRequest(account, scopes).setSessionId(7), AuthAccountRequest.CREATOR);
        assertEquals(account, authRequest.getAccount());
        assertEquals(scopes, authRequest.getScopes());
        assertEquals(Integer.valueOf(7), authRequest.getSessionId());
        // Flags that were never set come back as null, not as zero.
        assertNull(authRequest.getRequestFlags());

        Bundle extras = new Bundle();
        extras.putString("hint", "ann");
        // Every setter chains. The empty required-features array must come back as an empty array,
        // not null.
        GetServiceRequest serviceRequest = roundTrip(new GetServiceRequest(5).setPackageName("com.example").setScopes(scopes)
                .setExtras(extras).setAccount(account).setAvailableFeatures(features).setRequiredFeatures(new Feature[0])
                .setRequireAccountCheck(false), GetServiceRequest.CREATOR);
        assertEquals(5, serviceRequest.getServiceId());
        assertEquals(com.google.android.gms.common.g_2.c_3, serviceRequest.getClientVersion());
        assertEquals("com.example", serviceRequest.getPackageName());
        // Scopes come back as an array in unspecified order, so both sides are compared as sets.
        assertEquals(scopes, new HashSet<>(Arrays.asList(serviceRequest.getScopes())));
        assertEquals("ann", serviceRequest.getExtras().getString("hint"));
        assertEquals(account, serviceRequest.getAccount());
        assertArrayEquals(features, serviceRequest.getAvailableFeatures());
        assertArrayEquals(new Feature[0], serviceRequest.getRequiredFeatures());
        assertFalse(serviceRequest.isRequireAccountCheck());

        ResolveAccountRequest resolveRequest = new ResolveAccountRequest(account, 3, new GoogleSignInAccount("g-1"));
        // Kept in a variable because the SignInRequest below wraps this same request.
        ResolveAccountRequest resolveBack = roundTrip(resolveRequest, ResolveAccountRequest.CREATOR);
        assertEquals(account, resolveBack.getAccount());
        assertEquals(3, resolveBack.getSessionId());
        assertEquals(new GoogleSignInAccount("g-1"), resolveBack.getSignInAccountHint());

        // Responses without an accessor compare equal (equals used to throw on the null accessor).
        ResolveAccountResponse resolveResponse = new ResolveAccountResponse(new ConnectionResult(0, null)).setSaveDefaultAccount(true);
        // resolveResponse is also wrapped by the SignInResponse below, so its own round trip is
        // checked here first.
        ResolveAccountResponse resolveResponseBack = roundTrip(resolveResponse, ResolveAccountResponse.CREATOR);
        assertEquals(resolveResponse, resolveResponseBack);
        assertTrue(resolveResponseBack.getSaveDefaultAccount());
        // Cross-client auth was never set, so it reads back false.
        assertFalse(resolveResponseBack.isFromCrossClientAuth());

        // The nested request travels inside the outer parcel and must keep its account and session
        // 3.
        SignInRequest signInRequest = roundTrip(new SignInRequest(resolveRequest), SignInRequest.CREATOR);
        assertEquals(account, signInRequest.getResolveAccountRequest().getAccount());
        assertEquals(3, signInRequest.getResolveAccountRequest().getSessionId());

        SignInResponse signInResponse = roundTrip(new SignInResponse(new ConnectionResult(4, null), resolveResponse), SignInResponse.CREATOR);
        assertEquals(new ConnectionResult(4, null), signInResponse.getConnectionResult());
        // The nested response must still equal the original after travelling inside the outer
        // parcel.
        assertEquals(resolveResponse, signInResponse.getResolveAccountResponse());

        AuthAccountResult authResult = roundTrip(new AuthAccountResult(6, new Intent("com.example.RESOLVE")), AuthAccountResult.CREATOR);
        assertEquals(6, authResult.getConnectionResultCode());
        // The intent travels inside the result, and its action must survive.
        assertEquals("com.example.RESOLVE", authResult.getRawAuthResolutionIntent().getAction());
        assertSame(Status.e, authResult.a());

        CheckServerAuthResult checkResult = roundTrip(new CheckServerAuthResult(true, scopes), CheckServerAuthResult.CREATOR);
        assertTrue(checkResult.a());
        assertEquals(scopes, checkResult.b());

        Scope[] consent = {new Scope("email")};
        RecordConsentRequest consentRequest = roundTrip(new RecordConsentRequest(account, consent, "client-1"), RecordConsentRequest.CREATOR);
        assertEquals(account, consentRequest.getAccount());
        assertArrayEquals(consent, consentRequest.getScopesToConsent());
        assertEquals("client-1", consentRequest.getServerClientId());

        // Checked with equals, so both the number and the package name must survive.
        assertEquals(new ClientIdentity(10057, "com.example"), roundTrip(new ClientIdentity(10057, "com.example"), ClientIdentity.CREATOR));

        ConnectionInfo info = roundTrip(new ConnectionInfo().setBundle(extras).setFeatures(features), ConnectionInfo.CREATOR);
        assertEquals("ann", info.getBundle().getString("hint"));
        assertArrayEquals(features, info.getFeatures());

        FieldMappingDictionary dictionary = new FieldMappingDictionary(Profile.class);
        // Profile is abstract and never instantiated; it serves only as a class key, with one
        // field named displayName mapped for it.
        dictionary.a(Profile.class, Collections.<String, FastJsonResponse.Field<?, ?>>singletonMap("displayName", new FastJsonResponse.Field<>("displayName", 2)));
        FieldMappingDictionary dictionaryBack = roundTrip(dictionary, FieldMappingDictionary.CREATOR);
        // The root class comes back as its canonical name string, not as a Class object.
        assertEquals(Profile.class.getCanonicalName(), dictionaryBack.getRootClassName());
        Map<String, FastJsonResponse.Field<?, ?>> fields = dictionaryBack.a(Profile.class);
        assertEquals(Collections.singleton("displayName"), fields.keySet());
        // Comparing toString is a broader check than the key set above that the field map
        // survived.
        assertEquals(dictionary.toString(), dictionaryBack.toString());

        android.os.Binder binder = new android.os.Binder();
        // assertSame requires the very binder object back: a local binder read in the same process
        // yields the original object, not a proxy.
        assertSame(binder, roundTrip(new BinderWrapper(binder), BinderWrapper.CREATOR).getBinder());

        WebImage image = new WebImage(1, Uri.parse("https://images.example/a.png"), 64, 48);
        // This type is read through a creator instance built directly, not through a static
        // CREATOR field.
        assertEquals(image, roundTrip(image, new com.google.android.gms.common.images.c()));
    }

    @Test
    public void accountComesFromTheAccessorWhenNoneIsSet() {
        // The accessor returns the fixture account on every call.
        x accessor = new x.a() {
            @Override
            public Account a() {
                return account;
            }
        };
        // No account is set directly, so the account reported after the trip must come from the
        // accessor.
        assertEquals(account, roundTrip(new AuthAccountRequest(accessor, scopes), AuthAccountRequest.CREATOR).getAccount());

        // Before version 2 a request carries only the accessor; its account is taken from it once.
        GetServiceRequest old = new GetServiceRequest(1, 5, 0, "com.example", accessor.asBinder(), null, null, null, null, null, true);
        assertEquals(account, old.getAccount());
        assertNull(old.getAccountFromService());
    }
}
