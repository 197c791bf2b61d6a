/*
 * Stand-in for a Play services ads parcel (play-services-ads, not served for the support library;
 * zzlu in this tree, the native ad options of an ad request). This tree only carries it inside
 * AdRequestInfoParcel, so it holds no fields: it is written as an empty SafeParcelable.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class zzlu extends AbstractSafeParcelable {

    public static final Parcelable.Creator<zzlu> CREATOR = new Parcelable.Creator<zzlu>() {
        @Override
        public zzlu createFromParcel(Parcel in) {
            int end = SafeParcelReader.validateObjectHeader(in);
            while (in.dataPosition() < end) {
                SafeParcelReader.skipUnknownField(in, SafeParcelReader.readHeader(in));
            }
            SafeParcelReader.ensureAtEnd(in, end);
            return new zzlu();
        }

        @Override
        public zzlu[] newArray(int size) {
            return new zzlu[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        SafeParcelWriter.finishObjectHeader(out, SafeParcelWriter.beginObjectHeader(out));
    }
}
