/*
 * Rebuilds one dictionary Entry from a version code, a class name and the FieldMapPairs for that
 * class. It is the middle layer of the nesting: FieldMappingDictionaryCreator reads entries
 * through Entry.CREATOR, and here each pair is read through FieldMapPair.CREATOR, all on the
 * parent's parcel cursor.
 */
package com.google.android.gms.common.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * Reads a FieldMappingDictionary.Entry back from a parcel, field by field under the ids its
 * writeToParcel writes. Absent fields keep 0, false or null, and unknown ids are skipped.
 */
public class FieldMappingDictionaryEntryCreator implements Parcelable.Creator<FieldMappingDictionary.Entry> {

    @Override
    public FieldMappingDictionary.Entry createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        int versionCode = 0;
        String className = null;
        ArrayList<FieldMappingDictionary.FieldMapPair> fieldMapPairs = null;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    className = SafeParcelReader.createString(in, header);
                    break;
                case 3:
                    // A list written empty comes back empty, while a list that was never written
                    // leaves the local null. The constructor receives whichever it gets.
                    fieldMapPairs = SafeParcelReader.createTypedList(in, header, FieldMappingDictionary.FieldMapPair.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        // The strings and the list go to the constructor as read. Duplicate ids keep only their
        // last value.
        return new FieldMappingDictionary.Entry(versionCode, className, fieldMapPairs);
    }

    @Override
    public FieldMappingDictionary.Entry[] newArray(int size) {
        return new FieldMappingDictionary.Entry[size];
    }
}
