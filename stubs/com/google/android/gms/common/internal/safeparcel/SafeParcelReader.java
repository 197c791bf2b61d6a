/*
 * Stand-in for Play services' SafeParcelReader (play-services-basement, not served for the support
 * library): reads what SafeParcelWriter writes. A Creator reads the object header, then one field
 * header after the other, takes each field's id and reads its data, skips ids it does not know,
 * and checks it stopped at the object's end. A field written as null (size 0) reads as null.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SafeParcelReader {

    private SafeParcelReader() {
    }

    public static int readHeader(Parcel in) {
        return in.readInt();
    }

    public static int getFieldId(int header) {
        return header & 0xFFFF;
    }

    private static int readSize(Parcel in, int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? in.readInt() : header >>> 16;
    }

    /** Reads the object header; returns the position the object ends at. */
    public static int validateObjectHeader(Parcel in) {
        int header = readHeader(in);
        int size = readSize(in, header);
        int start = in.dataPosition();
        if (getFieldId(header) != SafeParcelWriter.OBJECT_HEADER) {
            // This stub reports bad input as BadParcelableException, here and in ensureAtEnd and
            // checkSize. Play services throws its own SafeParcelReader.ParseException, a
            // RuntimeException, so code that catches that type will not catch these.
            throw new BadParcelableException("Expected object header, got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        if (end < start || end > in.dataSize()) {
            throw new BadParcelableException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    public static void ensureAtEnd(Parcel in, int end) {
        if (in.dataPosition() != end) {
            throw new BadParcelableException("Overread allowed size end=" + end + " at " + in.dataPosition());
        }
    }

    public static void skipUnknownField(Parcel in, int header) {
        int size = readSize(in, header);
        in.setDataPosition(in.dataPosition() + size);
    }

    private static void readFixed(Parcel in, int header, int expected) {
        checkSize(readSize(in, header), expected);
    }

    private static void checkSize(int size, int expected) {
        if (size != expected) {
            throw new BadParcelableException("Expected size " + expected + " got " + size + " (0x" + Integer.toHexString(size) + ")");
        }
    }

    /** Reads a field's size; returns the position its data ends at, or -1 for a null field. */
    private static int end(Parcel in, int header) {
        int size = readSize(in, header);
        return size == 0 ? -1 : in.dataPosition() + size;
    }

    public static int readInt(Parcel in, int header) {
        readFixed(in, header, 4);
        return in.readInt();
    }

    public static boolean readBoolean(Parcel in, int header) {
        readFixed(in, header, 4);
        return in.readInt() != 0;
    }

    public static long readLong(Parcel in, int header) {
        readFixed(in, header, 8);
        return in.readLong();
    }

    public static float readFloat(Parcel in, int header) {
        readFixed(in, header, 4);
        return in.readFloat();
    }

    public static Integer readIntegerObject(Parcel in, int header) {
        int size = readSize(in, header);
        if (size == 0) {
            return null;
        }
        checkSize(size, 4);
        return in.readInt();
    }

    public static String createString(Parcel in, int header) {
        int end = end(in, header);
        if (end < 0) {
            return null;
        }
        String value = in.readString();
        in.setDataPosition(end);
        return value;
    }

    public static IBinder readIBinder(Parcel in, int header) {
        int end = end(in, header);
        if (end < 0) {
            return null;
        }
        IBinder value = in.readStrongBinder();
        in.setDataPosition(end);
        return value;
    }

    public static Bundle createBundle(Parcel in, int header) {
        int end = end(in, header);
        if (end < 0) {
            return null;
        }
        Bundle value = in.readBundle();
        in.setDataPosition(end);
        return value;
    }

    public static <T> T createParcelable(Parcel in, int header, Parcelable.Creator<T> creator) {
        int end = end(in, header);
        if (end < 0) {
            return null;
        }
        T value = creator.createFromParcel(in);
        in.setDataPosition(end);
        return value;
    }

    public static ArrayList<String> createStringList(Parcel in, int header) {
        int end = end(in, header);
        if (end < 0) {
            return null;
        }
        ArrayList<String> value = in.createStringArrayList();
        in.setDataPosition(end);
        return value;
    }

    public static ArrayList<Integer> createIntegerList(Parcel in, int header) {
        int end = end(in, header);
        if (end < 0) {
            return null;
        }
        int count = in.readInt();
        ArrayList<Integer> value = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            value.add(in.readInt());
        }
        in.setDataPosition(end);
        return value;
    }

    public static <T> T[] createTypedArray(Parcel in, int header, Parcelable.Creator<T> creator) {
        int end = end(in, header);
        if (end < 0) {
            return null;
        }
        T[] value = in.createTypedArray(creator);
        in.setDataPosition(end);
        return value;
    }

    public static <T> ArrayList<T> createTypedList(Parcel in, int header, Parcelable.Creator<T> creator) {
        int end = end(in, header);
        if (end < 0) {
            return null;
        }
        ArrayList<T> value = in.createTypedArrayList(creator);
        in.setDataPosition(end);
        return value;
    }
}
