/*
 * Platform names that the builders match case-insensitively against configured values.
 */
package ad.def;

/**
 * 广告平台.
 */
public class Platform {

    public static final String ADMOB = "admob";

    public static final String FACEBOOK = "facebook";

    public static final String UNITY = "unity";
}
