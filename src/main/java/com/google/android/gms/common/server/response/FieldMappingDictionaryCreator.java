/*
 * Rebuilds a FieldMappingDictionary from a version code, a list of entries and a root class name.
 * Entries come back through FieldMappingDictionary.Entry.CREATOR, and each entry in turn holds a
 * list of FieldMapPairs. One call here therefore walks the whole nested dictionary on a single
 * parcel cursor, with each level stopping at its own end offset.
 */
package com.google.android.gms.common.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * Reads a FieldMappingDictionary back from a parcel, field by field under the ids its
 * writeToParcel writes. Absent fields keep 0, false or null, and unknown ids are skipped.
 */
public class FieldMappingDictionaryCreator implements Parcelable.Creator<FieldMappingDictionary> {

    @Override
    public FieldMappingDictionary createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        int versionCode = 0;
        // An ArrayList, because createTypedList's result goes straight to the constructor. A
        // missing field 2 leaves it null, not empty.
        ArrayList<FieldMappingDictionary.Entry> entries = null;
        String rootClassName = null;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    entries = SafeParcelReader.createTypedList(in, header, FieldMappingDictionary.Entry.CREATOR);
                    break;
                case 3:
                    rootClassName = SafeParcelReader.createString(in, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
            }
        }
        // Throws unless the cursor is exactly at end, so an entry list that overran its declared
        // size fails the whole dictionary read.
        SafeParcelReader.ensureAtEnd(in, end);
        return new FieldMappingDictionary(versionCode, entries, rootClassName);
    }

    @Override
    public FieldMappingDictionary[] newArray(int size) {
        return new FieldMappingDictionary[size];
    }
}
