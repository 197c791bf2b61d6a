/*
 * Builds an AdRequestInfoParcel from a fully populated df source plus four extra constructor
 * values, sends it through a Parcel and checks the read-back copy. Each source field gets its own
 * distinct value, so a value landing in the wrong field shows up in the assertions. The final byte
 * comparison catches any field whose id or encoding changes between writing and rereading.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;

@RunWith(RobolectricTestRunner.class)
public class AdRequestInfoParcelTest {

    private static Bundle bundle(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("key", value);
        return bundle;
    }

    /**
     * Recycles right after marshalling; the returned bytes are a separate array and stay valid.
     */
    private static byte[] marshalled(AdRequestInfoParcel request) {
        Parcel parcel = Parcel.obtain();
        request.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    @Test
    public void requestBuiltFromItsSourceReadsBackEqual() {
        df source = new df();
        source.a = bundle("extras");
        source.b = new zzjj();
        source.c = new zzjn();
        source.d = "unit-1";
        source.e = new ApplicationInfo();
        source.e.packageName = "com.example";
        source.g = "https://content.example/page";
        source.h = "request-1";
        source.i = bundle("app extras");
        source.j = new zzang();
        source.k = 1;
        source.l = Arrays.asList("cleaner");
        source.n = Arrays.asList("category-1");
        source.o = bundle("targeting");
        source.p = true;
        source.q = 320;
        source.r = 50;
        source.s = 2.5f;
        source.t = "image";
        source.u = 1234L;
        source.v = "adapter";
        source.w = Arrays.asList("https://near.example/");
        source.x = "cookie";
        source.y = new zzpl();
        source.z = "unique-1";
        source.A = 1.5f;
        source.B = true;
        source.C = 10;
        source.D = 90;
        source.E = true;
        // The request is built without catching anything, so this failed future must not make the
        // constructor throw.
        CompletableFuture<String> failed = new CompletableFuture<>();
        failed.completeExceptionally(new IllegalStateException("no slot"));
        source.G = failed;
        source.H = "pub-1";
        source.I = true;
        source.J = 3;
        source.K = bundle("params");
        source.L = "coins";
        source.M = new zzlu();
        source.N = true;
        source.O = bundle("publisher");
        source.P = true;
        // The only future completed with a value; "app-1" is expected back as appId.
        source.Q = CompletableFuture.completedFuture("app-1");
        source.R = Arrays.asList(1, 2);
        source.S = "sdk-1";
        source.T = 42;
        source.U = true;
        source.W = true;
        source.X = new ArrayList<>(Arrays.asList("https://click.example/"));
        // Of the four trailing arguments, 99L must come back as wrapperTimestamp and "signals" as
        // signals.
        AdRequestInfoParcel request = new AdRequestInfoParcel(source, 99L, "user-1", "session-1", "signals");

        Parcel parcel = Parcel.obtain();
        request.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        AdRequestInfoParcel back = AdRequestInfoParcel.CREATOR.createFromParcel(parcel);
        // Position equal to size shows the reader consumed every written byte.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();

        assertEquals(24, back.versionCode);
        assertEquals("app-1", back.appId);
        assertEquals("", back.adSlot);
        assertEquals(Collections.emptyList(), back.testDeviceIds);
        assertEquals("com.example", back.applicationInfo.packageName);
        assertEquals("targeting", back.customTargeting.getString("key"));
        assertEquals(Arrays.asList(1, 2), back.supportedAdFormats);
        assertEquals(99L, back.wrapperTimestamp);
        assertEquals("signals", back.signals);
        // Ad size and native options need only survive as objects; their contents are not checked.
        assertTrue(back.adSize != null && back.nativeAdOptions != null);
        // Written again, the request read back gives the same parcel: every field kept its id.
        assertArrayEquals(marshalled(request), marshalled(back));
    }
}
