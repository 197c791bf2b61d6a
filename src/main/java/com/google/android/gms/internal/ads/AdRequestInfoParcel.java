/*
 * Holds the values that describe one ad request as final public fields and carries them across an
 * Android Parcel using SafeParcelable numeric field ids. Callers build an instance from a df
 * source through the public constructor. It copies the source's fields by position, adds the
 * caller's timestamp, user, session and signals values, and passes everything through the private
 * constructor, which adds version code 24. Only the constructor marked @SafeParcelable.Constructor
 * assigns fields, so its null handling applies to every instance. writeToParcel emits each field
 * under the same id that constructor's parameters carry, so ids, not declaration or argument
 * order, link written values to parameters.
 */
package com.google.android.gms.internal.ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * All fields are final and set once in the annotated constructor. The nullness annotations are
 * markers only, and nothing here rejects a null argument. Apart from two lists, every reference
 * field keeps exactly what was passed in, null included.
 */
@ParametersAreNonnullByDefault
@ci
@SafeParcelable.Class(creator="AdRequestInfoParcelCreator")
public final class AdRequestInfoParcel
extends AbstractSafeParcelable {
    /**
     * Android looks up this static field by name to rebuild a Parcelable from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<AdRequestInfoParcel> CREATOR = new dg();
    /**
     * Objects built through the df path always carry 24 here. The annotated constructor stores
     * whatever version code it is given, so code reading this field should not assume 24.
     */
    @SafeParcelable.Field(id=1)
    public final int versionCode;
    /**
     * Each id is both the key this field is written under in writeToParcel and the parameter id it
     * binds to in the annotated constructor. Changing an id on only one side breaks that match.
     */
    @android.support.annotation.Nullable
    @SafeParcelable.Field(id=2)
    public final Bundle extras;
    @SafeParcelable.Field(id=3)
    public final zzjj adSize;
    @SafeParcelable.Field(id=4)
    public final zzjn adRequest;
    @SafeParcelable.Field(id=5)
    public final String adUnit;
    @SafeParcelable.Field(id=6)
    public final ApplicationInfo applicationInfo;
    @android.support.annotation.Nullable
    @SafeParcelable.Field(id=7)
    public final PackageInfo packageInfo;
    @SafeParcelable.Field(id=8)
    public final String appId;
    @SafeParcelable.Field(id=9)
    public final String contentUrl;
    @SafeParcelable.Field(id=10)
    public final String requestId;
    @SafeParcelable.Field(id=11)
    public final zzang versionInfo;
    @SafeParcelable.Field(id=12)
    public final Bundle appExtras;
    @SafeParcelable.Field(id=13)
    public final int orientation;
    @SafeParcelable.Field(id=14)
    public final List<String> keywords;
    /**
     * Declared among the low ids but numbered 30, because declaration order plays no part in the
     * written layout. The constructor never leaves this field null.
     */
    @SafeParcelable.Field(id=30)
    public final List<String> testDeviceIds;
    @SafeParcelable.Field(id=15)
    public final Bundle customTargeting;
    @SafeParcelable.Field(id=16)
    public final boolean enableTestMode;
    @SafeParcelable.Field(id=18)
    public final int viewWidth;
    @SafeParcelable.Field(id=19)
    public final int viewHeight;
    @SafeParcelable.Field(id=20)
    public final float density;
    @SafeParcelable.Field(id=21)
    public final String mediaType;
    @SafeParcelable.Field(id=25)
    public final long requestTimeMillis;
    @SafeParcelable.Field(id=26)
    public final String mediationAdapter;
    /**
     * Null input is replaced by an empty list in the constructor, so despite the Nullable marker
     * this field itself is never null.
     */
    @android.support.annotation.Nullable
    @SafeParcelable.Field(id=27)
    public final List<String> neighboringContentUrls;
    @SafeParcelable.Field(id=28)
    public final String cookie;
    @SafeParcelable.Field(id=29)
    public final zzpl searchAdRequest;
    @SafeParcelable.Field(id=31)
    public final long wrapperTimestamp;
    @SafeParcelable.Field(id=33)
    public final String uniqueRequestId;
    @SafeParcelable.Field(id=34)
    public final float scale;
    /**
     * Id 40 is out of numeric order here and sits between ids 34 and 35 in the constructor
     * parameters, yet writeToParcel emits it after id 39. Only the id matters.
     */
    @SafeParcelable.Field(id=40)
    public final boolean isLocationEnabled;
    @SafeParcelable.Field(id=35)
    public final int minHeight;
    @SafeParcelable.Field(id=36)
    public final int maxHeight;
    @SafeParcelable.Field(id=37)
    public final boolean isHardwareAccelerated;
    @SafeParcelable.Field(id=38)
    public final boolean isInterstitial;
    @SafeParcelable.Field(id=39)
    public final String adSlot;
    @SafeParcelable.Field(id=41)
    public final String pubId;
    @SafeParcelable.Field(id=42)
    public final boolean isRewardedVideo;
    @SafeParcelable.Field(id=43)
    public final int adType;
    @SafeParcelable.Field(id=44)
    public final Bundle extraParams;
    @SafeParcelable.Field(id=45)
    public final String rewardType;
    @android.support.annotation.Nullable
    @SafeParcelable.Field(id=46)
    public final zzlu nativeAdOptions;
    @SafeParcelable.Field(id=47)
    public final boolean isSmartBanner;
    @SafeParcelable.Field(id=48)
    public final Bundle publisherExtras;
    @android.support.annotation.Nullable
    @SafeParcelable.Field(id=49)
    public final String userId;
    @android.support.annotation.Nullable
    @SafeParcelable.Field(id=50)
    public final String sessionId;
    @android.support.annotation.Nullable
    @SafeParcelable.Field(id=51)
    public final String signals;
    @SafeParcelable.Field(id=52)
    public final boolean isMuted;
    @SafeParcelable.Field(id=53)
    public final List<Integer> supportedAdFormats;
    @SafeParcelable.Field(id=54)
    public final String sdkVersion;
    @SafeParcelable.Field(id=55)
    public final List<String> blockedCategories;
    @SafeParcelable.Field(id=56)
    public final int appVersionCode;
    @SafeParcelable.Field(id=57)
    public final boolean isSafeBrowsingEnabled;
    @SafeParcelable.Field(id=58)
    public final boolean isTablet;
    @SafeParcelable.Field(id=59)
    public final boolean isPreview;
    /**
     * Stored exactly as passed, with no read-only wrapper. The caller's ArrayList stays shared and
     * mutable through this field.
     */
    @SafeParcelable.Field(id=60)
    public final ArrayList<String> clickUrls;

    // Passes the current parcel version code (24).
    private AdRequestInfoParcel(@android.support.annotation.Nullable Bundle extras, zzjj adSize, zzjn adRequest, String adUnit, ApplicationInfo applicationInfo, @android.support.annotation.Nullable PackageInfo packageInfo, String appId, String contentUrl, String requestId, zzang versionInfo, Bundle appExtras, int orientation, List<String> keywords, List<String> testDeviceIds, Bundle customTargeting, boolean enableTestMode, int viewWidth, int viewHeight, float density, String mediaType, long requestTimeMillis, String mediationAdapter, @android.support.annotation.Nullable List<String> neighboringContentUrls, String cookie, zzpl searchAdRequest, long wrapperTimestamp, String uniqueRequestId, float scale, boolean isLocationEnabled, int minHeight, int maxHeight, boolean isHardwareAccelerated, boolean isInterstitial, String adSlot, String pubId, boolean isRewardedVideo, int adType, Bundle extraParams, String rewardType, @android.support.annotation.Nullable zzlu nativeAdOptions, boolean isSmartBanner, Bundle publisherExtras, String userId, String sessionId, String signals, boolean isMuted, List<Integer> supportedAdFormats, String sdkVersion, List<String> blockedCategories, int appVersionCode, boolean isSafeBrowsingEnabled, boolean isTablet, boolean isPreview, ArrayList<String> clickUrls) {
        // testDeviceIds arrives right after keywords here but is handed on after searchAdRequest,
        // the slot where the annotated constructor expects id 30. Place any new argument by
        // matching ids, not by copying this parameter order.
        this(24, extras, adSize, adRequest, adUnit, applicationInfo, packageInfo, appId, contentUrl, requestId, versionInfo, appExtras, orientation, keywords, customTargeting, enableTestMode, viewWidth, viewHeight, density, mediaType, requestTimeMillis, mediationAdapter, neighboringContentUrls, cookie, searchAdRequest, testDeviceIds, wrapperTimestamp, uniqueRequestId, scale, isLocationEnabled, minHeight, maxHeight, isHardwareAccelerated, isInterstitial, adSlot, pubId, isRewardedVideo, adType, extraParams, rewardType, nativeAdOptions, isSmartBanner, publisherExtras, userId, sessionId, signals, isMuted, supportedAdFormats, sdkVersion, blockedCategories, appVersionCode, isSafeBrowsingEnabled, isTablet, isPreview, clickUrls);
    }

    /**
     * The only constructor that assigns fields, so the list normalization below applies on every
     * path. Parameters are not in id order: id 30 follows 29, id 40 sits between 34 and 35, and no
     * field uses ids 17, 22 to 24 or 32.
     */
    @SafeParcelable.Constructor
    AdRequestInfoParcel(@SafeParcelable.Param(id=1) int versionCode, @SafeParcelable.Param(id=2) Bundle extras, @SafeParcelable.Param(id=3) zzjj adSize, @SafeParcelable.Param(id=4) zzjn adRequest, @SafeParcelable.Param(id=5) String adUnit, @SafeParcelable.Param(id=6) ApplicationInfo applicationInfo, @SafeParcelable.Param(id=7) PackageInfo packageInfo, @SafeParcelable.Param(id=8) String appId, @SafeParcelable.Param(id=9) String contentUrl, @SafeParcelable.Param(id=10) String requestId, @SafeParcelable.Param(id=11) zzang versionInfo, @SafeParcelable.Param(id=12) Bundle appExtras, @SafeParcelable.Param(id=13) int orientation, @SafeParcelable.Param(id=14) List<String> keywords, @SafeParcelable.Param(id=15) Bundle customTargeting, @SafeParcelable.Param(id=16) boolean enableTestMode, @SafeParcelable.Param(id=18) int viewWidth, @SafeParcelable.Param(id=19) int viewHeight, @SafeParcelable.Param(id=20) float density, @SafeParcelable.Param(id=21) String mediaType, @SafeParcelable.Param(id=25) long requestTimeMillis, @SafeParcelable.Param(id=26) String mediationAdapter, @SafeParcelable.Param(id=27) List<String> neighboringContentUrls, @SafeParcelable.Param(id=28) String cookie, @SafeParcelable.Param(id=29) zzpl searchAdRequest, @SafeParcelable.Param(id=30) List<String> testDeviceIds, @SafeParcelable.Param(id=31) long wrapperTimestamp, @SafeParcelable.Param(id=33) String uniqueRequestId, @SafeParcelable.Param(id=34) float scale, @SafeParcelable.Param(id=40) boolean isLocationEnabled, @SafeParcelable.Param(id=35) int minHeight, @SafeParcelable.Param(id=36) int maxHeight, @SafeParcelable.Param(id=37) boolean isHardwareAccelerated, @SafeParcelable.Param(id=38) boolean isInterstitial, @SafeParcelable.Param(id=39) String adSlot, @SafeParcelable.Param(id=41) String pubId, @SafeParcelable.Param(id=42) boolean isRewardedVideo, @SafeParcelable.Param(id=43) int adType, @SafeParcelable.Param(id=44) Bundle extraParams, @SafeParcelable.Param(id=45) String rewardType, @SafeParcelable.Param(id=46) zzlu nativeAdOptions, @SafeParcelable.Param(id=47) boolean isSmartBanner, @SafeParcelable.Param(id=48) Bundle publisherExtras, @SafeParcelable.Param(id=49) String userId, @SafeParcelable.Param(id=50) String sessionId, @SafeParcelable.Param(id=51) String signals, @SafeParcelable.Param(id=52) boolean isMuted, @SafeParcelable.Param(id=53) List<Integer> supportedAdFormats, @SafeParcelable.Param(id=54) String sdkVersion, @SafeParcelable.Param(id=55) List<String> blockedCategories, @SafeParcelable.Param(id=56) int appVersionCode, @SafeParcelable.Param(id=57) boolean isSafeBrowsingEnabled, @SafeParcelable.Param(id=58) boolean isTablet, @SafeParcelable.Param(id=59) boolean isPreview, @SafeParcelable.Param(id=60) ArrayList<String> clickUrls) {
        this.versionCode = versionCode;
        this.extras = extras;
        this.adSize = adSize;
        this.adRequest = adRequest;
        this.adUnit = adUnit;
        this.applicationInfo = applicationInfo;
        this.packageInfo = packageInfo;
        this.appId = appId;
        this.contentUrl = contentUrl;
        this.requestId = requestId;
        this.versionInfo = versionInfo;
        this.appExtras = appExtras;
        this.orientation = orientation;
        this.keywords = keywords;
        // A null list becomes the shared immutable empty list, and any other list is wrapped in a
        // read-only view that still shows later changes the caller makes to the list it passed.
        // For example, with null input, id 30 is later written as a present list of length zero
        // instead of being left out.
        this.testDeviceIds = testDeviceIds == null ? Collections.emptyList() : Collections.unmodifiableList(testDeviceIds);
        this.customTargeting = customTargeting;
        this.enableTestMode = enableTestMode;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.density = density;
        this.mediaType = mediaType;
        this.requestTimeMillis = requestTimeMillis;
        this.mediationAdapter = mediationAdapter;
        // Same normalization as testDeviceIds, so code can iterate neighboringContentUrls without
        // a null check. keywords, supportedAdFormats, blockedCategories and clickUrls get no such
        // treatment and may be null.
        this.neighboringContentUrls = neighboringContentUrls == null ? Collections.emptyList() : Collections.unmodifiableList(neighboringContentUrls);
        this.cookie = cookie;
        this.searchAdRequest = searchAdRequest;
        this.wrapperTimestamp = wrapperTimestamp;
        this.uniqueRequestId = uniqueRequestId;
        this.scale = scale;
        this.isLocationEnabled = isLocationEnabled;
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
        this.isHardwareAccelerated = isHardwareAccelerated;
        this.isInterstitial = isInterstitial;
        this.adSlot = adSlot;
        this.pubId = pubId;
        this.isRewardedVideo = isRewardedVideo;
        this.adType = adType;
        this.extraParams = extraParams;
        this.rewardType = rewardType;
        this.nativeAdOptions = nativeAdOptions;
        this.isSmartBanner = isSmartBanner;
        this.publisherExtras = publisherExtras;
        this.userId = userId;
        this.sessionId = sessionId;
        this.signals = signals;
        this.isMuted = isMuted;
        this.supportedAdFormats = supportedAdFormats;
        this.sdkVersion = sdkVersion;
        this.blockedCategories = blockedCategories;
        this.appVersionCode = appVersionCode;
        this.isSafeBrowsingEnabled = isSafeBrowsingEnabled;
        this.isTablet = isTablet;
        this.isPreview = isPreview;
        this.clickUrls = clickUrls;
    }

    /**
     * Copies the df source's fields by position into the private constructor. The four extra
     * arguments fill wrapperTimestamp, userId, sessionId and signals directly.
     */
    public AdRequestInfoParcel(df source, long wrapperTimestamp, String userId, String sessionId, String signals) {
        // The mapping is positional, not alphabetical. source.j feeds versionInfo before source.i
        // feeds appExtras, source.m feeds testDeviceIds, and source.n feeds blockedCategories near
        // the end. source.Q and source.G are not copied directly but passed to mn.a to produce
        // appId and adSlot. Moving an argument between two slots of the same type, such as
        // contentUrl and requestId, compiles but silently swaps their values.
        this(source.a, source.b, source.c, source.d, source.e, source.f, mn.a(source.Q, ""), source.g, source.h, source.j, source.i, source.k, source.l, source.m, source.o, source.p, source.q, source.r, source.s, source.t, source.u, source.v, source.w, source.x, source.y, wrapperTimestamp, source.z, source.A, source.B, source.C, source.D, source.E, source.F, mn.a(source.G, "", 1L, TimeUnit.SECONDS), source.H, source.I, source.J, source.K, source.L, source.M, source.N, source.O, userId, sessionId, signals, source.P, source.R, source.S, source.n, source.T, source.U, source.V, source.W, source.X);
    }

    /**
     * Writes every field under its id, with the calls running in ascending id order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader reserves a header and returns its position, and finishObjectHeader
        // must run last to record the size of everything written after it. Every field write has
        // to stay between these two calls.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // Primitive writers take no null flag, so ints, longs, floats and booleans are always
        // written, with zero or false sent explicitly.
        SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
        // The trailing false means a null Bundle, String, list or Parcelable is left out of the
        // parcel entirely rather than written as an explicit null.
        SafeParcelWriter.writeBundle(parcel, 2, this.extras, false);
        // Nested Parcelable fields receive the same flags this method was given, so a flag such as
        // PARCELABLE_WRITE_RETURN_VALUE reaches them too.
        SafeParcelWriter.writeParcelable(parcel, 3, this.adSize, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 4, this.adRequest, flags, false);
        SafeParcelWriter.writeString(parcel, 5, this.adUnit, false);
        SafeParcelWriter.writeParcelable(parcel, 6, this.applicationInfo, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 7, this.packageInfo, flags, false);
        SafeParcelWriter.writeString(parcel, 8, this.appId, false);
        SafeParcelWriter.writeString(parcel, 9, this.contentUrl, false);
        SafeParcelWriter.writeString(parcel, 10, this.requestId, false);
        SafeParcelWriter.writeParcelable(parcel, 11, this.versionInfo, flags, false);
        SafeParcelWriter.writeBundle(parcel, 12, this.appExtras, false);
        SafeParcelWriter.writeInt(parcel, 13, this.orientation);
        SafeParcelWriter.writeStringList(parcel, 14, this.keywords, false);
        SafeParcelWriter.writeBundle(parcel, 15, this.customTargeting, false);
        SafeParcelWriter.writeBoolean(parcel, 16, this.enableTestMode);
        SafeParcelWriter.writeInt(parcel, 18, this.viewWidth);
        SafeParcelWriter.writeInt(parcel, 19, this.viewHeight);
        SafeParcelWriter.writeFloat(parcel, 20, this.density);
        SafeParcelWriter.writeString(parcel, 21, this.mediaType, false);
        SafeParcelWriter.writeLong(parcel, 25, this.requestTimeMillis);
        SafeParcelWriter.writeString(parcel, 26, this.mediationAdapter, false);
        SafeParcelWriter.writeStringList(parcel, 27, this.neighboringContentUrls, false);
        SafeParcelWriter.writeString(parcel, 28, this.cookie, false);
        SafeParcelWriter.writeParcelable(parcel, 29, this.searchAdRequest, flags, false);
        // Because the constructor replaced null with an empty list, this field always appears in
        // the output. keywords at id 14, by contrast, is left out when null.
        SafeParcelWriter.writeStringList(parcel, 30, this.testDeviceIds, false);
        SafeParcelWriter.writeLong(parcel, 31, this.wrapperTimestamp);
        SafeParcelWriter.writeString(parcel, 33, this.uniqueRequestId, false);
        SafeParcelWriter.writeFloat(parcel, 34, this.scale);
        SafeParcelWriter.writeInt(parcel, 35, this.minHeight);
        SafeParcelWriter.writeInt(parcel, 36, this.maxHeight);
        SafeParcelWriter.writeBoolean(parcel, 37, this.isHardwareAccelerated);
        SafeParcelWriter.writeBoolean(parcel, 38, this.isInterstitial);
        SafeParcelWriter.writeString(parcel, 39, this.adSlot, false);
        SafeParcelWriter.writeBoolean(parcel, 40, this.isLocationEnabled);
        SafeParcelWriter.writeString(parcel, 41, this.pubId, false);
        SafeParcelWriter.writeBoolean(parcel, 42, this.isRewardedVideo);
        SafeParcelWriter.writeInt(parcel, 43, this.adType);
        SafeParcelWriter.writeBundle(parcel, 44, this.extraParams, false);
        SafeParcelWriter.writeString(parcel, 45, this.rewardType, false);
        SafeParcelWriter.writeParcelable(parcel, 46, this.nativeAdOptions, flags, false);
        SafeParcelWriter.writeBoolean(parcel, 47, this.isSmartBanner);
        SafeParcelWriter.writeBundle(parcel, 48, this.publisherExtras, false);
        SafeParcelWriter.writeString(parcel, 49, this.userId, false);
        SafeParcelWriter.writeString(parcel, 50, this.sessionId, false);
        SafeParcelWriter.writeString(parcel, 51, this.signals, false);
        SafeParcelWriter.writeBoolean(parcel, 52, this.isMuted);
        SafeParcelWriter.writeIntegerList(parcel, 53, this.supportedAdFormats, false);
        SafeParcelWriter.writeString(parcel, 54, this.sdkVersion, false);
        SafeParcelWriter.writeStringList(parcel, 55, this.blockedCategories, false);
        SafeParcelWriter.writeInt(parcel, 56, this.appVersionCode);
        SafeParcelWriter.writeBoolean(parcel, 57, this.isSafeBrowsingEnabled);
        SafeParcelWriter.writeBoolean(parcel, 58, this.isTablet);
        SafeParcelWriter.writeBoolean(parcel, 59, this.isPreview);
        // Written from the shared ArrayList, so the output reflects its contents at the time of
        // writing, not at construction.
        SafeParcelWriter.writeStringList(parcel, 60, this.clickUrls, false);
        // Fills in the size in the header begun at the top, using the parcel's current position as
        // the end of this object.
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
