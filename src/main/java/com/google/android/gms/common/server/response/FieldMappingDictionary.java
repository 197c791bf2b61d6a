/*
 * Keeps a two-level table from class canonical names to maps of field name to
 * FastJsonResponse.Field, along with the name of a root class. For parcelling, the table is
 * flattened into a list of Entry objects, each holding a class name and its FieldMapPair list. The
 * parcel constructor folds that list back into nested maps and then calls a(), which hands this
 * dictionary to every field. Code that builds the table by hand starts from the Class constructor
 * and registers maps through a(Class, Map).
 */
package com.google.android.gms.common.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ak;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import android.support.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SafeParcelable.Class(creator = "FieldMappingDictionaryCreator")
public class FieldMappingDictionary extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FieldMappingDictionary> CREATOR = new FieldMappingDictionaryCreator();
    @SafeParcelable.VersionField(id = 1)
    private final int versionCode;
    /**
     * The outer key is a canonical class name, as produced by getCanonicalName in the Class-based
     * methods. The inner map is keyed by field name.
     */
    private final HashMap<String, Map<String, FastJsonResponse.Field<?, ?>>> fieldMappings;
    @SafeParcelable.Field(getter = "getSerializedDictionary", id = 2)
    private final ArrayList<Entry> serializedEntries;
    @SafeParcelable.Field(getter = "getRootClassName", id = 3)
    private final String rootClassName;

    /**
     * Rebuilds the nested maps from parcelled entries. If two entries share a class name, the
     * later one replaces the earlier. Within one entry, a repeated field name keeps the last
     * pair's field.
     */
    @SafeParcelable.Constructor
    FieldMappingDictionary(@SafeParcelable.Param(id = 1) int versionCode, @SafeParcelable.Param(id = 2) ArrayList<Entry> list, @SafeParcelable.Param(id = 3) String rootClassName) {
        this.versionCode = versionCode;
        this.serializedEntries = null;
        HashMap<String, Map<String, FastJsonResponse.Field<?, ?>>> hashMap = new HashMap<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Entry entry = list.get(i);
            String className = entry.className;
            HashMap fieldMap = new HashMap();
            int pairCount = entry.fieldMapPairs.size();
            for (int j = 0; j < pairCount; j++) {
                FieldMapPair fieldMapPair = entry.fieldMapPairs.get(j);
                fieldMap.put(fieldMapPair.fieldName, fieldMapPair.field);
            }
            hashMap.put(className, fieldMap);
        }
        this.fieldMappings = hashMap;
        this.rootClassName = (String) ak.a((Object) rootClassName);
        // This runs after fieldMappings and rootClassName are set, so every field receives a
        // dictionary that is already complete.
        a();
    }

    /**
     * Starts with version 1 and an empty table. Lookups and registrations key on getCanonicalName,
     * which returns null for local and anonymous classes.
     */
    public FieldMappingDictionary(java.lang.Class<? extends FastJsonResponse> rootClazz) {
        this.versionCode = 1;
        this.serializedEntries = null;
        this.fieldMappings = new HashMap<>();
        this.rootClassName = rootClazz.getCanonicalName();
    }

    @VisibleForTesting
    public Map<String, FastJsonResponse.Field<?, ?>> a(java.lang.Class<? extends FastJsonResponse> clazz) {
        return this.fieldMappings.get(clazz.getCanonicalName());
    }

    public Map<String, FastJsonResponse.Field<?, ?>> a(String className) {
        return this.fieldMappings.get(className);
    }

    /**
     * Calls a(this) on every field in every class map. The parcel constructor depends on this call
     * to link freshly read fields back to this dictionary.
     */
    public void a() {
        for (String className : this.fieldMappings.keySet()) {
            Map<String, FastJsonResponse.Field<?, ?>> fields = this.fieldMappings.get(className);
            for (String fieldName : fields.keySet()) {
                fields.get(fieldName).a(this);
            }
        }
    }

    /**
     * Stores the caller's map by reference and replaces any map already held for the same
     * canonical name.
     */
    public void a(java.lang.Class<? extends FastJsonResponse> clazz, Map<String, FastJsonResponse.Field<?, ?>> fieldMapping) {
        this.fieldMappings.put(clazz.getCanonicalName(), fieldMapping);
    }

    /**
     * Replaces each class's inner map with a new HashMap whose values are the results of each
     * field's a(). Putting a value back under a key that already exists does not change the key
     * set, so the loop over keySet can continue safely.
     */
    public void b() {
        for (String className : this.fieldMappings.keySet()) {
            Map<String, FastJsonResponse.Field<?, ?>> fields = this.fieldMappings.get(className);
            HashMap hashMap = new HashMap();
            for (String fieldName : fields.keySet()) {
                hashMap.put(fieldName, fields.get(fieldName).a());
            }
            this.fieldMappings.put(className, hashMap);
        }
    }

    /**
     * Tests only for the key, so a class registered with an empty map still counts.
     */
    public boolean b(java.lang.Class<? extends FastJsonResponse> clazz) {
        return this.fieldMappings.containsKey(clazz.getCanonicalName());
    }

    public String getRootClassName() {
        return this.rootClassName;
    }

    /**
     * Prints each class name followed by ":\n". Each of its fields then follows as "  name:
     * value", with no line break between fields.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String className : this.fieldMappings.keySet()) {
            sb.append(className);
            sb.append(":\n");
            Map<String, FastJsonResponse.Field<?, ?>> map = this.fieldMappings.get(className);
            for (String fieldName : map.keySet()) {
                sb.append("  ");
                sb.append(fieldName);
                sb.append(": ");
                sb.append(map.get(fieldName));
            }
        }
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Entries are rebuilt from the current table on every call, in HashMap iteration order.
        // The ids 1, 2 and 3 must match the @SafeParcelable.Param ids of the parcel constructor.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, this.versionCode);
        ArrayList arrayList = new ArrayList();
        for (String className : this.fieldMappings.keySet()) {
            arrayList.add(new Entry(className, this.fieldMappings.get(className)));
        }
        SafeParcelWriter.writeTypedList(out, 2, arrayList, false);
        SafeParcelWriter.writeString(out, 3, getRootClassName(), false);
        SafeParcelWriter.finishObjectHeader(out, beginObjectHeader);
    }

    /**
     * Holds one field name and its Field descriptor. The descriptor is written as a nested
     * Parcelable under id 3.
     */
    @SafeParcelable.Class(creator = "FieldMapPairCreator")
    public static class FieldMapPair extends AbstractSafeParcelable {
        public static final Parcelable.Creator<FieldMapPair> CREATOR = new FieldMapPairCreator();
        @SafeParcelable.VersionField(id = 1)
        private final int versionCode;
        @SafeParcelable.Field(id = 2)
        final String fieldName;
        @SafeParcelable.Field(id = 3)
        final FastJsonResponse.Field<?, ?> field;

        @SafeParcelable.Constructor
        FieldMapPair(@SafeParcelable.Param(id = 1) int versionCode, @SafeParcelable.Param(id = 2) String fieldName, @SafeParcelable.Param(id = 3) FastJsonResponse.Field<?, ?> field) {
            this.versionCode = versionCode;
            this.fieldName = fieldName;
            this.field = field;
        }

        /**
         * Creates a pair at version 1 for use when a class map is flattened into an Entry.
         */
        FieldMapPair(String key, FastJsonResponse.Field<?, ?> value) {
            this.versionCode = 1;
            this.fieldName = key;
            this.field = value;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            int beginObjectHeader = SafeParcelWriter.beginObjectHeader(out);
            SafeParcelWriter.writeInt(out, 1, this.versionCode);
            SafeParcelWriter.writeString(out, 2, this.fieldName, false);
            SafeParcelWriter.writeParcelable(out, 3, this.field, flags, false);
            SafeParcelWriter.finishObjectHeader(out, beginObjectHeader);
        }
    }

    /**
     * Holds one class name together with the list of its field pairs. It is written as an element
     * of the dictionary's typed list under id 2.
     */
    @SafeParcelable.Class(creator = "FieldMappingDictionaryEntryCreator")
    public static class Entry extends AbstractSafeParcelable {
        public static final Parcelable.Creator<Entry> CREATOR = new FieldMappingDictionaryEntryCreator();
        @SafeParcelable.VersionField(id = 1)
        private final int versionCode;
        @SafeParcelable.Field(id = 2)
        final String className;
        @SafeParcelable.Field(id = 3)
        final ArrayList<FieldMapPair> fieldMapPairs;

        @SafeParcelable.Constructor
        Entry(@SafeParcelable.Param(id = 1) int versionCode, @SafeParcelable.Param(id = 2) String className, @SafeParcelable.Param(id = 3) ArrayList<FieldMapPair> fieldMapPairs) {
            this.versionCode = versionCode;
            this.className = className;
            this.fieldMapPairs = fieldMapPairs;
        }

        Entry(String className2, Map<String, FastJsonResponse.Field<?, ?>> methodMappings) {
            this.versionCode = 1;
            this.className = className2;
            // A null map yields a null list rather than an empty one. Each key of a non-null map
            // becomes one FieldMapPair, in the map's iteration order.
            this.fieldMapPairs = methodMappings == null ? null : new ArrayList<>();
            if (methodMappings != null) {
                for (String key : methodMappings.keySet()) {
                    this.fieldMapPairs.add(new FieldMapPair(key, methodMappings.get(key)));
                }
            }
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            int beginObjectHeader = SafeParcelWriter.beginObjectHeader(out);
            SafeParcelWriter.writeInt(out, 1, this.versionCode);
            SafeParcelWriter.writeString(out, 2, this.className, false);
            SafeParcelWriter.writeTypedList(out, 3, this.fieldMapPairs, false);
            SafeParcelWriter.finishObjectHeader(out, beginObjectHeader);
        }
    }
}
