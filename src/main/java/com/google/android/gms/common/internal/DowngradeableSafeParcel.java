package com.google.android.gms.common.internal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * A SafeParcel which can be downgraded if the loader does not support a higher
 * version of the underlying class.
 */
public abstract class DowngradeableSafeParcel extends AbstractSafeParcelable implements
                                                                                ReflectedParcelable {
  /**
   * Guards the static loader and version shared by every instance in the process; both are set
   * only for the length of a single read.
   */
  private static final Object lock = new Object();
  private static ClassLoader classLoader = null;
  private static Integer loaderVersion = null;
  private boolean downgraded = false;

  /**
   * Returns null when the context is null or the intent has no extras. Otherwise it returns a new
   * Bundle holding the same entries, which the caller may change without touching the intent.
   */
  static Bundle extractExtras(Intent activeIntent, Context activeContext,
                              Integer loaderVersion) {
    Bundle extras = null;

    try {
      if (activeContext != null) {
        setLoaderState(activeContext.getClassLoader(), loaderVersion);
        if (activeIntent.getExtras() != null) {
          extras = new Bundle();
          extras.putAll(activeIntent.getExtras());
        }
      }
    } finally {
      // Runs even if reading throws, so a failed read cannot leave its loader in place for later
      // reads.
      setLoaderState(null, null);
    }

    return extras;
  }

  /**
   * Reads and unparcels a parcelable out of an intent that may or may not be in this process
   * (which affects the class loader).
   *
   * @param activeIntent The intent to read the parcelable out of.
   * @param key          The key of the parcelable in the intent.
   * @param activeContext     The active context, whose class loader is used while reading.
   * @param loaderVersion The loader version stored while reading.
   * @param <T>          The parcelable to unparcel out of the intent.
   * @return The parcelable read and unparceled out of the intent or null if activeContext was null
   */
  static <T extends Parcelable> T readParcelableExtra(
      Intent activeIntent, String key, Context activeContext, Integer loaderVersion) {
    T parcelable = null;
    try {
      if (activeContext != null) {
        setLoaderState(activeContext.getClassLoader(), loaderVersion);
        // While this unparcels, code can see the loader and version through getClassLoader and
        // getLoaderVersion.
        parcelable = activeIntent.getParcelableExtra(key);
      }
    } finally {
      setLoaderState(null, null);
    }
    return parcelable;
  }

  static <T extends Parcelable> T readParcelable(Bundle bundle, String key,
                                                 Context context,
                                                 Integer loaderVersion) {
    T parcelable = null;
    try {
      if (context != null) {
        setLoaderState(context.getClassLoader(), loaderVersion);
        parcelable = bundle.getParcelable(key);
      }
    } finally {
      setLoaderState(null, null);
    }
    return parcelable;
  }

  protected static ClassLoader getClassLoader() {
    synchronized (lock) {
      return classLoader;
    }
  }

  /**
   * Reentrant locking lets this run while SynchronizedParcels already holds lock. Two reads
   * overlapping without that outer lock would overwrite each other's state.
   */
  private static void setLoaderState(ClassLoader loader,
                                     Integer version) {
    synchronized (lock) {
      classLoader = loader;
      loaderVersion = version;
    }
  }

  /**
   * When a loader version is given, the subclass alone decides and the downgraded flag is left
   * unchanged. Otherwise the same class is loaded through the context's loader. If it carries the
   * NULL marker the instance is not downgraded; if not, it is. Any failure, including a null
   * context, yields false.
   */
  private final boolean checkDowngrade(Context activeContext,
                                       Integer loaderVersion) {
    if (loaderVersion != null) {
      return isSupportedVersion(loaderVersion);
    }
    try {
      ClassLoader workingClassLoader = activeContext.getClassLoader();
      java.lang.Class<?> supportedVersion = workingClassLoader.loadClass(getClass().getCanonicalName());
      setDowngraded(!hasNullField(supportedVersion));
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  static boolean putDowngradeable(Bundle bundle, String key,
                                  DowngradeableSafeParcel value, Context activeContext,
                                  Integer loaderVersion) {
    // At least one source of version information is needed to decide.
    if (activeContext == null && loaderVersion == null) {
      return false;
    }
    if (value.checkDowngrade(activeContext, loaderVersion)) {
      bundle.putParcelable(key, value);
      return true;
    }
    return false;
  }

  /**
   * Checks that a given Class has a public static field called "NULL" whose
   * value equals "SAFE_PARCELABLE_NULL_STRING".
   *
   * @param clazz The class to check.
   * @return Whether or not the given Class has a field NULL with that value.
   */
  private static boolean hasNullField(java.lang.Class<?> clazz) {
    try {
      // get(null) reads the field as a static field. If the field holds anything other than this
      // exact string, including null, the result is false.
      return "SAFE_PARCELABLE_NULL_STRING"
          .equals(clazz.getField("NULL").get(null));
    } catch (NoSuchFieldException e) { // Do nothing - we just return false.
    } catch (IllegalAccessException e) {
      // Field not accessible; treated like a missing field.
    }
    return false;
  }

  /**
   * Outside a read there is no loader, and the answer is true. During a read it is true only when
   * the class loads and has the marker; a load failure gives false.
   */
  protected static boolean isDowngradableClass(String className) {
    ClassLoader loader = getClassLoader();
    if (loader == null) {
      // There is no loader, so do not downgrade the class.
      return true;
    }
    try {
      java.lang.Class<?> clazz = loader.loadClass(className);
      return hasNullField(clazz);
    } catch (Exception e) {
    }
    return false;
  }

  protected static Integer getLoaderVersion() {
    synchronized (lock) {
      return loaderVersion;
    }
  }

  public void setDowngraded(boolean downgraded) {
    this.downgraded = downgraded;
  }

  protected abstract boolean isSupportedVersion(int version);

  protected boolean isDowngraded() {
    return downgraded;
  }

  /**
   * This is a set of static APIs that can be used to read and write
   * DowngradeableSafeParcels. The read APIs are synchronized on {@link
   * DowngradeableSafeParcel}.lock so that only one thread at a time uses the
   * shared loader state.
   */
  public static final class SynchronizedParcels {
    /**
     * Holds lock across set, read and reset, so no other thread can swap the loader in the middle
     * of a read.
     */
    public static Bundle extractExtras(Intent intent, Context context, Integer version) {
      synchronized (lock) {
        return DowngradeableSafeParcel.extractExtras(intent, context, version);
      }
    }

    public static <T extends Parcelable> T readParcelableExtra(Intent intent, String key,
                                                               Context context,
                                                               Integer version) {
      synchronized (lock) {
        return DowngradeableSafeParcel.readParcelableExtra(intent, key, context, version);
      }
    }

    public static <T extends Parcelable> T readParcelable(Bundle bundle, String key,
                                                          Context context,
                                                          Integer version) {
      synchronized (lock) {
        return DowngradeableSafeParcel.readParcelable(bundle, key, context, version);
      }
    }

    public static boolean putDowngradeable(Bundle bundle, String key,
                                           DowngradeableSafeParcel value, Context context,
                                           Integer version) {
      // Not locked, because this path never reads or writes the shared static state.
      return DowngradeableSafeParcel.putDowngradeable(bundle, key, value, context, version);
    }
  }
}
