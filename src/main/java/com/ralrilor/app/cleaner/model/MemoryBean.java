/*
 * Running-app row that can cross a Parcel. writeToParcel and CREATOR handle the same five fields
 * in the same order, so an unparcelled copy has a null icon. The public fields are also reached
 * through a few getters and setters.
 */
package com.ralrilor.app.cleaner.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A running app as the memory screens list it; also the row of the memory whitelist table
 * (dao.MemoryBeanDao, keyed by package name). The icon is not stored.
 */
public class MemoryBean implements Parcelable {
    public String packageName;
    public String name;
    public Drawable icon;
    public long size;
    public boolean isChecked;
    public boolean canDeepClean;

    public MemoryBean() {
    }

    public MemoryBean(String packageName, String name, long size, boolean isChecked, boolean canDeepClean) {
        this.packageName = packageName;
        this.name = name;
        this.size = size;
        this.isChecked = isChecked;
        this.canDeepClean = canDeepClean;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setCanDeepClean(boolean canDeepClean) {
        this.canDeepClean = canDeepClean;
    }

    // The icon is not parcelled: the receiving side loads it again.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is packageName, name, size, isChecked, canDeepClean. createFromParcel must read in
        // exactly this order, or values land in the wrong fields.
        dest.writeString(packageName);
        dest.writeString(name);
        dest.writeLong(size);
        // Each boolean is written as one byte, 1 or 0, and reading treats any non-zero byte as
        // true.
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeByte((byte) (canDeepClean ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<MemoryBean> CREATOR = new Creator<MemoryBean>() {
        @Override
        public MemoryBean createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads happen in the order they were
            // written, which is also the constructor's parameter order.
            return new MemoryBean(in.readString(), in.readString(), in.readLong(), in.readByte() != 0,
                    in.readByte() != 0);
        }

        @Override
        public MemoryBean[] newArray(int size) {
            return new MemoryBean[size];
        }
    };
}
