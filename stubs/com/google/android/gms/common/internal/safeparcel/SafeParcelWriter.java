/*
 * Stand-in for Play services' SafeParcelWriter (play-services-basement, not served for the support
 * library). A SafeParcelable is written as an object header (id OBJECT_HEADER and the size of
 * what follows) and then its fields, each as a header int and its data. The header int holds the
 * field id in its low 16 bits and the data size in its high 16 bits; a size of 0xFFFF or more is
 * escaped as 0xFFFF with the size in the next int. A null value is left out, or written with size 0
 * when writeNull is set. SafeParcelReader reads this back.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class SafeParcelWriter {

    static final int OBJECT_HEADER = 0x4F45;

    private SafeParcelWriter() {
    }

    private static void writeHeader(Parcel out, int id, int size) {
        if (size >= 0xFFFF) {
            out.writeInt(0xFFFF0000 | id);
            out.writeInt(size);
        } else {
            out.writeInt(size << 16 | id);
        }
    }

    /** Writes a header whose size is filled in by finish; returns where the data starts. */
    private static int begin(Parcel out, int id) {
        out.writeInt(0xFFFF0000 | id);
        out.writeInt(0);
        return out.dataPosition();
    }

    private static void finish(Parcel out, int start) {
        int end = out.dataPosition();
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }

    /** Returns false when there is nothing more to write for this value. */
    private static boolean present(Parcel out, int id, Object value, boolean writeNull) {
        if (value == null && writeNull) {
            writeHeader(out, id, 0);
        }
        return value != null;
    }

    public static int beginObjectHeader(Parcel out) {
        return begin(out, OBJECT_HEADER);
    }

    public static void finishObjectHeader(Parcel out, int start) {
        finish(out, start);
    }

    public static void writeInt(Parcel out, int id, int value) {
        writeHeader(out, id, 4);
        out.writeInt(value);
    }

    public static void writeBoolean(Parcel out, int id, boolean value) {
        writeHeader(out, id, 4);
        out.writeInt(value ? 1 : 0);
    }

    public static void writeLong(Parcel out, int id, long value) {
        writeHeader(out, id, 8);
        out.writeLong(value);
    }

    public static void writeFloat(Parcel out, int id, float value) {
        writeHeader(out, id, 4);
        out.writeFloat(value);
    }

    public static void writeIntegerObject(Parcel out, int id, Integer value, boolean writeNull) {
        if (present(out, id, value, writeNull)) {
            writeInt(out, id, value);
        }
    }

    public static void writeString(Parcel out, int id, String value, boolean writeNull) {
        if (present(out, id, value, writeNull)) {
            int start = begin(out, id);
            out.writeString(value);
            finish(out, start);
        }
    }

    public static void writeIBinder(Parcel out, int id, IBinder value, boolean writeNull) {
        if (present(out, id, value, writeNull)) {
            int start = begin(out, id);
            out.writeStrongBinder(value);
            finish(out, start);
        }
    }

    public static void writeBundle(Parcel out, int id, Bundle value, boolean writeNull) {
        if (present(out, id, value, writeNull)) {
            int start = begin(out, id);
            out.writeBundle(value);
            finish(out, start);
        }
    }

    public static void writeParcelable(Parcel out, int id, Parcelable value, int flags, boolean writeNull) {
        if (present(out, id, value, writeNull)) {
            int start = begin(out, id);
            value.writeToParcel(out, flags);
            finish(out, start);
        }
    }

    public static void writeStringList(Parcel out, int id, List<String> value, boolean writeNull) {
        if (present(out, id, value, writeNull)) {
            int start = begin(out, id);
            out.writeStringList(value);
            finish(out, start);
        }
    }

    public static void writeIntegerList(Parcel out, int id, List<Integer> value, boolean writeNull) {
        if (present(out, id, value, writeNull)) {
            int start = begin(out, id);
            out.writeInt(value.size());
            for (Integer item : value) {
                out.writeInt(item);
            }
            finish(out, start);
        }
    }

    public static <T extends Parcelable> void writeTypedArray(Parcel out, int id, T[] value, int flags, boolean writeNull) {
        if (present(out, id, value, writeNull)) {
            int start = begin(out, id);
            out.writeTypedArray(value, flags);
            finish(out, start);
        }
    }

    public static <T extends Parcelable> void writeTypedList(Parcel out, int id, List<T> value, boolean writeNull) {
        if (present(out, id, value, writeNull)) {
            int start = begin(out, id);
            out.writeTypedList(value);
            finish(out, start);
        }
    }
}
