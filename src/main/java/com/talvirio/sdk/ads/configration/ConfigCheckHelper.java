/*
 * Reports whether a class with the given fully qualified name can be loaded, logging the name and
 * the result.
 */
package com.talvirio.sdk.ads.configration;

import android.support.annotation.Keep;

import com.talvirio.sdk.common.util.Logger;

@Keep
public class ConfigCheckHelper {
    private static final String TAG = "ConfigCheckHelper";

    /**
     * @param className  class full name with package
     */
    public static boolean checkIfPackageMainClass(String className) {
        Logger.d(TAG, "check for class : " + className);
        boolean enabled = true;

        Class foundClass = null;
        try {
            // Class.forName also initialises the class. Only ClassNotFoundException maps to false,
            // so errors such as ExceptionInInitializerError propagate to the caller.
            foundClass = Class.forName(className);
            enabled = null != foundClass;
        } catch (ClassNotFoundException e) {
            enabled = false;

            e.printStackTrace();
        }

        Logger.d(TAG, "check result : " + enabled);

        return enabled;
    }
}
