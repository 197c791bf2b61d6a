/*
 * Stand-in for Play services' SafeParcelable (play-services-basement, not served for the support
 * library): a Parcelable written field by field with SafeParcelWriter, and the annotations that
 * mark a class's creator, its reading constructor and the id of each field.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

public interface SafeParcelable extends Parcelable {

    /** Marker a class carries as a public static field when it can be read as a SafeParcelable. */
    String NULL = "SAFE_PARCELABLE_NULL_STRING";

    /** Names the Creator class that reads the annotated class back. */
    @Target(ElementType.TYPE)
    @interface Class {
        String creator();
    }

    /** The constructor the Creator calls with the fields read. */
    @Target(ElementType.CONSTRUCTOR)
    @interface Constructor {
    }

    /** A field written under the given id. */
    @Target(ElementType.FIELD)
    @interface Field {
        int id();

        /**
         * Play services defaults getter, type and defaultValueUnchecked to NULL, not to the
         * defaults used here.
         */
        String getter() default "";

        String type() default "";

        String defaultValueUnchecked() default "";
    }

    /** A constructor argument taking the field of the given id. */
    @Target(ElementType.PARAMETER)
    @interface Param {
        int id();
    }

    /** Ids once used and not to be used again. */
    @Target(ElementType.TYPE)
    @interface Reserved {
        int[] value();
    }

    /** The field holding the class's version, written under the given id. */
    @Target(ElementType.FIELD)
    @interface VersionField {
        int id();
    }
}
