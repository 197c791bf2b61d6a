/*
 * All decoding is left to BinderWrapper's Parcel constructor, so no header check or field loop
 * runs here, unlike the other creators.
 */
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a BinderWrapper back from a parcel: the one strong binder its writeToParcel writes.
 */
public class ax implements Parcelable.Creator<BinderWrapper> {

    @Override
    public BinderWrapper createFromParcel(Parcel in) {
        return new BinderWrapper(in);
    }

    @Override
    public BinderWrapper[] newArray(int size) {
        return new BinderWrapper[size];
    }
}
