/*
 * Rebuilds an AdRequestInfoParcel from up to fifty-five fields of ints, longs, floats, booleans,
 * strings, string and integer lists, Bundles and nested parcelables. One local per field starts at
 * its type's default. The loop then reads headers until the cursor reaches the object's end offset
 * and overwrites the local whose id matches. Nested parcelables are decoded by their own CREATORs
 * on the same cursor. The constructor runs once, after the end check, with every local as an
 * argument.
 */
package com.google.android.gms.internal.ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads an AdRequestInfoParcel back from a parcel, field by field under the ids its writeToParcel
 * writes. Absent fields keep 0, false or null, and unknown ids are skipped.
 */
public class dg implements Parcelable.Creator<AdRequestInfoParcel> {

    @Override
    public AdRequestInfoParcel createFromParcel(Parcel in) {
        // Returns the absolute end offset of this object's payload. The loop and the final end
        // check both measure against it.
        int end = SafeParcelReader.validateObjectHeader(in);
        // Every field starts at 0, 0f, 0L, false or null. A parcel from a writer that knows fewer
        // ids therefore reaches the constructor with these defaults for the rest.
        int versionCode = 0;
        Bundle extras = null;
        zzjj adSize = null;
        zzjn adRequest = null;
        String adUnit = null;
        ApplicationInfo applicationInfo = null;
        PackageInfo packageInfo = null;
        String appId = null;
        String contentUrl = null;
        String requestId = null;
        zzang versionInfo = null;
        Bundle appExtras = null;
        int orientation = 0;
        List<String> keywords = null;
        Bundle customTargeting = null;
        boolean enableTestMode = false;
        int viewWidth = 0;
        int viewHeight = 0;
        float density = 0f;
        String mediaType = null;
        long requestTimeMillis = 0L;
        String mediationAdapter = null;
        List<String> neighboringContentUrls = null;
        String cookie = null;
        zzpl searchAdRequest = null;
        List<String> testDeviceIds = null;
        long wrapperTimestamp = 0L;
        String uniqueRequestId = null;
        float scale = 0f;
        boolean isLocationEnabled = false;
        int minHeight = 0;
        int maxHeight = 0;
        boolean isHardwareAccelerated = false;
        boolean isInterstitial = false;
        String adSlot = null;
        String pubId = null;
        boolean isRewardedVideo = false;
        int adType = 0;
        Bundle extraParams = null;
        String rewardType = null;
        zzlu nativeAdOptions = null;
        boolean isSmartBanner = false;
        Bundle publisherExtras = null;
        String userId = null;
        String sessionId = null;
        String signals = null;
        boolean isMuted = false;
        // The only boxed-integer list here, read with createIntegerList. The other lists hold
        // strings.
        List<Integer> supportedAdFormats = null;
        String sdkVersion = null;
        List<String> blockedCategories = null;
        int appVersionCode = 0;
        boolean isSafeBrowsingEnabled = false;
        boolean isTablet = false;
        boolean isPreview = false;
        // Declared as an ArrayList where the other string lists are declared as a List, but it is
        // read the same way as ids 14, 27, 30 and 55.
        ArrayList<String> clickUrls = null;
        // Ids 17, 22 to 24 and 32 have no case. If present, they reach default, are skipped by
        // size, and the loop resumes at the next header.
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    extras = SafeParcelReader.createBundle(in, header);
                    break;
                case 3:
                    // Each nested parcelable is read by its CREATOR and leaves the cursor at the
                    // end of its field, which keeps the loop aligned for the next header.
                    adSize = SafeParcelReader.createParcelable(in, header, zzjj.CREATOR);
                    break;
                case 4:
                    adRequest = SafeParcelReader.createParcelable(in, header, zzjn.CREATOR);
                    break;
                case 5:
                    adUnit = SafeParcelReader.createString(in, header);
                    break;
                case 6:
                    applicationInfo = SafeParcelReader.createParcelable(in, header, ApplicationInfo.CREATOR);
                    break;
                case 7:
                    packageInfo = SafeParcelReader.createParcelable(in, header, PackageInfo.CREATOR);
                    break;
                case 8:
                    appId = SafeParcelReader.createString(in, header);
                    break;
                case 9:
                    contentUrl = SafeParcelReader.createString(in, header);
                    break;
                case 10:
                    requestId = SafeParcelReader.createString(in, header);
                    break;
                case 11:
                    versionInfo = SafeParcelReader.createParcelable(in, header, zzang.CREATOR);
                    break;
                case 12:
                    appExtras = SafeParcelReader.createBundle(in, header);
                    break;
                case 13:
                    orientation = SafeParcelReader.readInt(in, header);
                    break;
                case 14:
                    keywords = SafeParcelReader.createStringList(in, header);
                    break;
                case 15:
                    customTargeting = SafeParcelReader.createBundle(in, header);
                    break;
                case 16:
                    enableTestMode = SafeParcelReader.readBoolean(in, header);
                    break;
                case 18:
                    viewWidth = SafeParcelReader.readInt(in, header);
                    break;
                case 19:
                    viewHeight = SafeParcelReader.readInt(in, header);
                    break;
                case 20:
                    density = SafeParcelReader.readFloat(in, header);
                    break;
                case 21:
                    mediaType = SafeParcelReader.createString(in, header);
                    break;
                case 25:
                    requestTimeMillis = SafeParcelReader.readLong(in, header);
                    break;
                case 26:
                    mediationAdapter = SafeParcelReader.createString(in, header);
                    break;
                case 27:
                    neighboringContentUrls = SafeParcelReader.createStringList(in, header);
                    break;
                case 28:
                    cookie = SafeParcelReader.createString(in, header);
                    break;
                case 29:
                    searchAdRequest = SafeParcelReader.createParcelable(in, header, zzpl.CREATOR);
                    break;
                case 30:
                    testDeviceIds = SafeParcelReader.createStringList(in, header);
                    break;
                case 31:
                    wrapperTimestamp = SafeParcelReader.readLong(in, header);
                    break;
                case 33:
                    uniqueRequestId = SafeParcelReader.createString(in, header);
                    break;
                case 34:
                    scale = SafeParcelReader.readFloat(in, header);
                    break;
                // Case 40 sits between 34 and 35 out of numeric order. A switch matches by value,
                // so its placement does not change which field is read.
                case 40:
                    isLocationEnabled = SafeParcelReader.readBoolean(in, header);
                    break;
                case 35:
                    minHeight = SafeParcelReader.readInt(in, header);
                    break;
                case 36:
                    maxHeight = SafeParcelReader.readInt(in, header);
                    break;
                case 37:
                    isHardwareAccelerated = SafeParcelReader.readBoolean(in, header);
                    break;
                case 38:
                    isInterstitial = SafeParcelReader.readBoolean(in, header);
                    break;
                case 39:
                    adSlot = SafeParcelReader.createString(in, header);
                    break;
                case 41:
                    pubId = SafeParcelReader.createString(in, header);
                    break;
                case 42:
                    isRewardedVideo = SafeParcelReader.readBoolean(in, header);
                    break;
                case 43:
                    adType = SafeParcelReader.readInt(in, header);
                    break;
                case 44:
                    extraParams = SafeParcelReader.createBundle(in, header);
                    break;
                case 45:
                    rewardType = SafeParcelReader.createString(in, header);
                    break;
                case 46:
                    nativeAdOptions = SafeParcelReader.createParcelable(in, header, zzlu.CREATOR);
                    break;
                case 47:
                    isSmartBanner = SafeParcelReader.readBoolean(in, header);
                    break;
                case 48:
                    publisherExtras = SafeParcelReader.createBundle(in, header);
                    break;
                case 49:
                    userId = SafeParcelReader.createString(in, header);
                    break;
                case 50:
                    // A String from field 50, unrelated to the int or Integer session ids in the
                    // account request readers.
                    sessionId = SafeParcelReader.createString(in, header);
                    break;
                case 51:
                    signals = SafeParcelReader.createString(in, header);
                    break;
                case 52:
                    isMuted = SafeParcelReader.readBoolean(in, header);
                    break;
                case 53:
                    supportedAdFormats = SafeParcelReader.createIntegerList(in, header);
                    break;
                case 54:
                    sdkVersion = SafeParcelReader.createString(in, header);
                    break;
                case 55:
                    blockedCategories = SafeParcelReader.createStringList(in, header);
                    break;
                case 56:
                    appVersionCode = SafeParcelReader.readInt(in, header);
                    break;
                case 57:
                    isSafeBrowsingEnabled = SafeParcelReader.readBoolean(in, header);
                    break;
                case 58:
                    isTablet = SafeParcelReader.readBoolean(in, header);
                    break;
                case 59:
                    isPreview = SafeParcelReader.readBoolean(in, header);
                    break;
                case 60:
                    clickUrls = SafeParcelReader.createStringList(in, header);
                    break;
                // Also passes over any id above 60, so a parcel from a writer with more fields
                // still parses. A duplicated known id instead overwrites the earlier local.
                default:
                    SafeParcelReader.skipUnknownField(in, header);
            }
        }
        // Throws unless the cursor is exactly at end, so a field whose reader overran its declared
        // size fails the whole request.
        SafeParcelReader.ensureAtEnd(in, end);
        // Arguments follow the order of the locals, which matches id order except
        // isLocationEnabled (id 40), passed right after scale (id 34). Many arguments share a
        // type, so reordering them would not fail to compile; it would pass values into the wrong
        // parameters.
        return new AdRequestInfoParcel(versionCode, extras, adSize, adRequest, adUnit, applicationInfo, packageInfo, appId, contentUrl, requestId, versionInfo, appExtras, orientation, keywords, customTargeting, enableTestMode, viewWidth, viewHeight, density, mediaType, requestTimeMillis, mediationAdapter, neighboringContentUrls, cookie, searchAdRequest, testDeviceIds, wrapperTimestamp, uniqueRequestId, scale, isLocationEnabled, minHeight, maxHeight, isHardwareAccelerated, isInterstitial, adSlot, pubId, isRewardedVideo, adType, extraParams, rewardType, nativeAdOptions, isSmartBanner, publisherExtras, userId, sessionId, signals, isMuted, supportedAdFormats, sdkVersion, blockedCategories, appVersionCode, isSafeBrowsingEnabled, isTablet, isPreview, clickUrls);
    }

    @Override
    public AdRequestInfoParcel[] newArray(int size) {
        return new AdRequestInfoParcel[size];
    }
}
