/*
 * Rebuilds a WebImage from a SafeParcel layout with field 1 as version, 2 as uri, 3 as width and 4
 * as height. Fields are read in any order, unknown ids are skipped, and absent fields stay 0 or
 * null.
 */
package com.google.android.gms.common.images;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class c implements Parcelable.Creator {
    public static final int a = 0;

    public WebImage a(Parcel parcel) {
        int height = 0;
        Uri uri = null;
        int width = 0;
        int version = 0;
        // Returns the position where this object's data ends. The loop reads field headers until
        // it reaches that position.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    uri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 3:
                    width = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    height = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks the final read position against end once the loop stops.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new WebImage(version, uri, width, height);
    }

    /**
     * Used by Parcel when reading arrays of WebImage.
     */
    public WebImage[] a(int size) {
        return new WebImage[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return a(size);
    }
}
