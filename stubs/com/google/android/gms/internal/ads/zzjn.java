/*
 * Stand-in for a Play services ads parcel (play-services-ads, not served for the support library;
 * zzjn in this tree, the ad request of an ad request). This tree only carries it inside
 * AdRequestInfoParcel, so it holds no fields: it is written as an empty SafeParcelable.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class zzjn extends AbstractSafeParcelable {

    public static final Parcelable.Creator<zzjn> CREATOR = new Parcelable.Creator<zzjn>() {
        @Override
        public zzjn createFromParcel(Parcel in) {
            int end = SafeParcelReader.validateObjectHeader(in);
            while (in.dataPosition() < end) {
                SafeParcelReader.skipUnknownField(in, SafeParcelReader.readHeader(in));
            }
            SafeParcelReader.ensureAtEnd(in, end);
            return new zzjn();
        }

        @Override
        public zzjn[] newArray(int size) {
            return new zzjn[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        SafeParcelWriter.finishObjectHeader(out, SafeParcelWriter.beginObjectHeader(out));
    }
}
