/*
 * Response wrapper whose data is a list of per-package rules. Every rule field is a String,
 * including id and defaultClean.
 */
package com.ralrilor.app.cleaner.model.net;

import java.util.ArrayList;

public class PackageRuleModel {

    public String error_message;
    public int error_code;
    /**
     * Left null unless it is assigned, so check it before iterating.
     */
    public ArrayList<PackageRule> data;

    public static class PackageRule {

        public String ruleType;
        public String rule;
        public String packageName;
        public String garbageType;
        public String id;
        public String defaultClean;
    }
}
