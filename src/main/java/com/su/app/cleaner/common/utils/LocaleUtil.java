/*
 * Reads the app's current display locale and returns its language and country codes in a small
 * mutable holder.
 */
package com.su.app.cleaner.common.utils;

import android.os.Build;

import com.su.app.cleaner.SuApplication;

import java.util.Locale;

public class LocaleUtil {

    public static LocaleInfo getCurrentLocale(){
        Locale locale;
        // From API 24 the configuration holds a ranked locale list, and the first entry is used;
        // older releases expose only the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = SuApplication.getInstance().getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = SuApplication.getInstance().getResources().getConfiguration().locale;
        }
        // For example, English in the United States gives "en" and "US"; a locale without a
        // country gives an empty country string.
        return new LocaleInfo(locale.getLanguage(), locale.getCountry());
    }

    public static class LocaleInfo{

        private String language;
        private String country;

        public LocaleInfo(String language, String country) {
            this.language = language;
            this.country = country;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }
    }
}
