/*
 * Holds the server endpoint URLs and builds request signatures. buildSignature digests the package
 * name plus the version code, keyed by the package name. buildSignedQuery uses that result as the
 * key for a second digest over imsi, timestamp and version code. It returns a query string that
 * carries those inputs next to the signature.
 */
package com.su.app.cleaner.common.net;

import com.su.app.cleaner.SuApplication;
import com.su.app.cleaner.common.utils.DeviceUtils;

public class ApiConstants {
    public static final String packageName = "com.su.app.cleaner";//应用的包名
    public static boolean cleanResultAdEnabled;
    public static boolean optionTwo;
    public static boolean optionThree;

    /**
     * 生成签名字符串。
     */
    public static String buildSignature(int versionCode) {
        String signature = com.su.app.cleaner.common.utils.encod.digest.KeyedDigest.digest(packageName, packageName + versionCode);
        return signature;
    }

    /**
     * 生成query参数。生成的key是signature, imsi, vcode, timestamp
     */
    public static String buildSignedQuery() {
        // The timestamp is read once, so the signed text and the timestamp parameter carry the
        // same value. For imsi "none", timestamp 1000 and version code 12, the signed text is
        // "none100012".
        long timestamp = System.currentTimeMillis();
        StringBuilder signSecret = new StringBuilder(getImsi())
                .append(timestamp)
                .append(DeviceUtils.getVersionCode(SuApplication.getContext()));
        String signature = com.su.app.cleaner.common.utils.encod.bytes.ByteEncoder.encodeToString(
                com.su.app.cleaner.common.utils.encod.digest.KeyedDigest.digest(
                        buildSignature(DeviceUtils.getVersionCode(SuApplication.getContext())),
                        signSecret.toString()
                ).getBytes());
        return "?imsi=" + getImsi() + "&timestamp=" + timestamp + "&vcode=" + DeviceUtils.getVersionCode(SuApplication.getContext()) + "&signature=" + signature;
    }

    public static String getImsi() {
        return "none";
    }

    public static final String baseUrl = "http://www.appservice.example/";

    /**
     * Each endpoint is baseUrl plus a relative path; baseUrl ends with a slash, so the paths start
     * without one.
     */
    public static final String ruleListUrl = baseUrl + "rule/list" ;
    public static final String cleanVersionUrl = baseUrl + "v1/version/clean/latest";
    public static final String feedbackUrl = baseUrl + "v1/feedback/clean";
    public static final String configUrl = baseUrl + "v2/config/clean";
    public static final String pageListUrl = baseUrl + "v1/page/common/list";
}
