/*
 * Maps an SDK error code to a localized string resource; codes 0, 1004, 2001, 2007, 2008 and 2009
 * have their own text.
 */
package com.talvirio.sdk.export;

import android.content.Context;

import com.talvirio.sdk.R;

/**
 * The text for an SDK error code.
 */
public class ErrorMessages {

    public static String getMessage(Context context, int code) {
        int text;
        switch (code) {
            case 0:
                text = R.string.aiad_error_none;
                break;
            case 1004:
                text = R.string.aiad_error_initializing;
                break;
            case 2001:
                text = R.string.aiad_error_unknown_placement;
                break;
            case 2007:
                text = R.string.aiad_error_no_ad_unit;
                break;
            case 2008:
                text = R.string.aiad_error_no_ad_available;
                break;
            case 2009:
                text = R.string.aiad_error_capped;
                break;
            default:
                // Any other code gives plain text without a resource, and without using the
                // context; for example, 2002 returns "error 2002".
                return "error " + code;
        }
        // Only the mapped codes reach here, and only they need a usable context.
        return context.getString(text);
    }
}
