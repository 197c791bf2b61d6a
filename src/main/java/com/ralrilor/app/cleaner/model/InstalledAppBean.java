/*
 * Public-field row of the app manager list. It also holds the loaded icon and the selection flag.
 */
package com.ralrilor.app.cleaner.model;

import android.graphics.drawable.Drawable;

/**
 * One user-installed app of the app manager. Sizes are in bytes; toatalSize is cache + data +
 * code, 0 when no size could be read. installTime is already formatted (yyyy-MM-dd).
 */
public class InstalledAppBean {
    public String name;
    public String packageName;
    public String versionName;
    public String installTime;
    public Drawable iconLogo;
    public long cachesize;
    public long datasize;
    public long codesize;
    public long toatalSize;
    public boolean isChecked;

    @Override
    public String toString() {
        return "InstalledAppBean{" + packageName + ", " + name + ", " + versionName + ", " + installTime + ", " + toatalSize + "}";
    }
}
