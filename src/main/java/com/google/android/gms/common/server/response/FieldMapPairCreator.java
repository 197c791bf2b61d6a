/*
 * Rebuilds one FieldMapPair from a version code, a field name and the FastJsonResponse.Field that
 * name maps to. The Field is decoded by its own CREATOR from the same cursor, so its bytes are
 * consumed in place before the loop reads the next header. The pair is built only once the cursor
 * reaches the end offset.
 */
package com.google.android.gms.common.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a FieldMappingDictionary.FieldMapPair back from a parcel, field by field under the ids its
 * writeToParcel writes. Absent fields keep 0, false or null, and unknown ids are skipped.
 */
public class FieldMapPairCreator implements Parcelable.Creator<FieldMappingDictionary.FieldMapPair> {

    @Override
    public FieldMappingDictionary.FieldMapPair createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        int versionCode = 0;
        String fieldName = null;
        // Wildcard-typed because the pair can hold a Field of any input and output type. The
        // CREATOR's result is stored without a cast to anything narrower.
        FastJsonResponse.Field<?, ?> field = null;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    fieldName = SafeParcelReader.createString(in, header);
                    break;
                case 3:
                    field = SafeParcelReader.createParcelable(in, header, FastJsonResponse.Field.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
            }
        }
        // Throws unless the cursor sits exactly on end, so a nested Field that overran its size
        // fails the read of the whole pair.
        SafeParcelReader.ensureAtEnd(in, end);
        return new FieldMappingDictionary.FieldMapPair(versionCode, fieldName, field);
    }

    @Override
    public FieldMappingDictionary.FieldMapPair[] newArray(int size) {
        return new FieldMappingDictionary.FieldMapPair[size];
    }
}
