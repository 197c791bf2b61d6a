/*
 * Records one package's memory size together with a single flag and a check number. It implements
 * Parcelable so it can be passed between Android components. writeToParcel and the Parcel
 * constructor must read and write the same four fields in the same order, or the values will shift
 * when unpacked.
 */
package com.ralrilor.app.cleaner.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IMemoryInfo implements Parcelable
{
    public boolean isSingle;

    public String packageName;

    public long memorySize;

    public int checkNum;

    @Override
    public String toString()
    {
        return "IMemoryInfo{" + "isSingle=" + isSingle + ", packageName='" +
                packageName + '\'' + ", memorySize=" + memorySize + ", checkNum="
                + checkNum + '}';
    }

    public IMemoryInfo()
    {
    }

    /**
     * Reads in exactly the order writeToParcel writes: flag byte, package name, size long, check
     * int.
     */
    protected IMemoryInfo(Parcel in)
    {
        // The boolean travels as a byte, and any nonzero byte reads back as true.
        isSingle = in.readByte() != 0;
        packageName = in.readString();
        memorySize = in.readLong();
        checkNum = in.readInt();
    }

    @Override
    public int describeContents()
    {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeByte((byte) (isSingle ? 1 : 0));
        dest.writeString(packageName);
        dest.writeLong(memorySize);
        dest.writeInt(checkNum);
    }

    /**
     * The Parcelable mechanism looks up this static CREATOR to rebuild instances and arrays from a
     * parcel.
     */
    public static final Creator<IMemoryInfo> CREATOR = new Creator<IMemoryInfo>()
    {
        @Override
        public IMemoryInfo createFromParcel(Parcel in)
        {
            return new IMemoryInfo(in);
        }

        @Override
        public IMemoryInfo[] newArray(int size)
        {
            return new IMemoryInfo[size];
        }
    };
}
