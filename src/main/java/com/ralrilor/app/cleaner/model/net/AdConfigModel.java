/*
 * Response wrapper for ad configuration. It has an error message, an error code and the data
 * payload. The nested AdConfig holds the alert rates and per-page flags, and its toString prints
 * all five of them.
 */
package com.ralrilor.app.cleaner.model.net;

public class AdConfigModel {

    public String error_message;
    public int error_code;
    public AdConfig data;

    public static class AdConfig {

        /**
         * Both rates are kept as strings here, unlike the doubles in ConfigDataModel, so callers
         * must parse them before comparing numbers.
         */
        public String cpuAlertRate;
        public String memAlertRate;
        public boolean firstPage;
        public boolean launchePage;
        public boolean cleanResult;

        @Override
        public String toString() {
            return "AdConfig{" +
                    "cpuAlertRate='" + cpuAlertRate + '\'' +
                    ", memAlertRate='" + memAlertRate + '\'' +
                    ", firstPage=" + firstPage +
                    ", launchePage=" + launchePage +
                    ", cleanResult=" + cleanResult +
                    '}';
        }
    }
}
