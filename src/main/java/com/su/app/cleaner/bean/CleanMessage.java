/*
 * Carries one cleaning rule for an app: its ID, rule class, path expression, rule type, trash
 * type, app name and package name. toString turns it into one tab-separated line whose columns
 * depend on the rule class. The static strings are the rule-class values that toString checks,
 * three key names and the trash-type labels.
 */
package com.su.app.cleaner.bean;

public class CleanMessage {
    /**
     * toString matches ruleClass against the first four of these only; CLEAN_MESSAGE_TYPE_SYSCACHE
     * or any other value renders as an empty string.
     */
    public static final String CLEAN_MESSAGE_TYPE_CPATH = "nox_clean_type_cpath";
    public static final String CLEAN_MESSAGE_TYPE_APATH = "nox_clean_type_apath";
    public static final String CLEAN_MESSAGE_TYPE_APP = "nox_clean_type_app";
    public static final String CLEAN_MESSAGE_TYPE_CACHE = "nox_clean_type_cache";
    public static final String CLEAN_MESSAGE_TYPE_SYSCACHE = "nox_clean_type_appcache";

    public static final String CLEAN_MESSAGE_RULE = "bignox_clean_message_rule";
    public static final String CLEAN_MESSAGE_TYPE = "bignox_clean_message_type";
    public static final String CLEAN_MESSAGE_SIZE = "bignox_clean_message_size";

    /**
     * Labels for trashType; for some rule classes toString writes the literals "ad" or "cache"
     * instead of reading trashType.
     */
    public static final String TRASH_TYPE_AD = "ad";
    public static final String TRASH_TYPE_CACHE = "cache";
    public static final String TRASH_TYPE_IMAGE = "image";
    public static final String TRASH_TYPE_LOG = "log";

    private String appName;
    private String packageName;
    private String ruleID;  // 规则ID
    private String ruleClass;  // 规则类 'nox_clean_type_cache','nox_clean_type_app','nox_clean_type_cpath','nox_clean_type_apath'
    private String rule;    // 路径规则表达式

    private String cleanType;

    private String ruleType;
    private String trashType;   // 垃圾类型

    public String getRuleClass() {
        return ruleClass;
    }

    public void setRuleClass(String ruleClass) {
        this.ruleClass = ruleClass;
    }

    public String getRuleID() {
        return ruleID;
    }

    public void setRuleID(String ruleID) {
        this.ruleID = ruleID;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getRuleType() {
        return ruleType;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    public String getTrashType() {
        return trashType;
    }

    public void setTrashType(String trashType) {
        this.trashType = trashType;
    }

    public String getCleanType() {
        return cleanType;
    }

    public void setCleanType(String cleanType) {
        this.cleanType = cleanType;
    }

    /**
     * Every non-empty result starts with ruleID and rule and ends with a "1" column, and null
     * fields print as "null". Example: class CACHE, ruleID "7", rule "/a", appName "X",
     * packageName "p", ruleType "t" and trashType "log" give 7, /a, X, p, t, log and 1 joined by
     * tabs.
     */
    @Override
    public String toString() {
        String str = "";
        if (CLEAN_MESSAGE_TYPE_CACHE.equals(ruleClass)) {
            str = ruleID + '\t' + rule + '\t' + appName + '\t' + packageName + '\t' + getRuleType() + '\t' + getTrashType() + '\t' + "1";
        } else if (CLEAN_MESSAGE_TYPE_APP.equals(ruleClass)) {
            // App rules keep all seven columns but fix the trash column to "cache", ignoring
            // trashType.
            str = ruleID + '\t' + rule + '\t' + appName + '\t' + packageName + '\t' + getRuleType() + '\t' + "cache" + '\t' + "1";
        } else if (CLEAN_MESSAGE_TYPE_CPATH.equals(ruleClass)) {
            // Custom-path rules drop packageName, giving six columns with trash type "ad".
            str = ruleID + '\t' + rule + '\t' + appName + '\t' + getRuleType() + '\t' + "ad" + '\t' + "1";
        } else if (CLEAN_MESSAGE_TYPE_APATH.equals(ruleClass)) {
            // APATH rules drop both names, giving five columns with trash type "cache".
            str = ruleID + '\t' + rule + '\t' + getRuleType() + '\t' + "cache" + '\t' + "1";
        }
        return str;
    }
}
