/*
 * Stand-in for Play services' FastJsonResponse (play-services-base, not served for the support
 * library): a response whose fields are described by Field entries (d() maps each output name to
 * its Field). a(String) gives a field's value and b(String) whether it is set; a(Field) and
 * b(Field) ask the same for a Field.
 */
package com.google.android.gms.common.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public abstract class FastJsonResponse {

    public abstract Map<String, Field<?, ?>> d();

    public abstract Object a(String key);

    public abstract boolean b(String key);

    public boolean a(Field field) {
        return b(field.outputFieldName);
    }

    public Object b(Field field) {
        return a(field.outputFieldName);
    }

    /**
     * One field of a response: its output name and the id it is written under. a(dictionary) takes
     * the dictionary of the response types it belongs to; a() gives a copy.
     */
    public static class Field<I, O> implements Parcelable {

        public static final Parcelable.Creator<Field> CREATOR = new Parcelable.Creator<Field>() {
            @Override
            public Field createFromParcel(Parcel in) {
                return new Field<>(in.readString(), in.readInt());
            }

            @Override
            public Field[] newArray(int size) {
                return new Field[size];
            }
        };

        final String outputFieldName;
        final int safeParcelFieldId;

        public Field(String outputFieldName, int safeParcelFieldId) {
            this.outputFieldName = outputFieldName;
            this.safeParcelFieldId = safeParcelFieldId;
        }

        /**
         * This method is empty here; Play services' Field stores the dictionary to resolve nested
         * response types.
         */
        public void a(FieldMappingDictionary dictionary) {
        }

        public Field<I, O> a() {
            return new Field<>(outputFieldName, safeParcelFieldId);
        }

        @Override
        public String toString() {
            return "Field{" + outputFieldName + ", id " + safeParcelFieldId + "}";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // This stub writes only the name and id; Play services writes Field as a
            // SafeParcelable with more fields.
            out.writeString(outputFieldName);
            out.writeInt(safeParcelFieldId);
        }
    }
}
