/*
 * Holds a Bundle and a Feature array for writing to a safe parcel as fields 1 and 2. Callers build
 * it with the empty constructor and the chaining setters. The annotated constructor restores both
 * fields when the object is read back.
 */
package com.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * Parcelable holding a bundle and a list of features of a connection.
 */
@SafeParcelable.Class(creator = "ConnectionInfoCreator")
public class ConnectionInfo extends AbstractSafeParcelable {
  public static final Parcelable.Creator<ConnectionInfo> CREATOR =
      new ConnectionInfoCreator();

  @SafeParcelable.Field(id = 1)
  private Bundle bundle;

  @SafeParcelable.Field(id = 2)
  private Feature[] features;

  public ConnectionInfo() {}

  @SafeParcelable.Constructor
  ConnectionInfo(@SafeParcelable.Param(id = 1) Bundle bundle,
                 @SafeParcelable.Param(id = 2) Feature[] features) {
    this.bundle = bundle;
    this.features = features;
  }

  public Bundle getBundle() {
    return bundle;
  }

  public ConnectionInfo setBundle(Bundle bundle) {
    this.bundle = bundle;
    return this;
  }

  /**
   * The array is kept and later returned as the same reference. Changes the caller makes to it
   * afterwards show in getFeatures and in what gets written.
   */
  public ConnectionInfo setFeatures(Feature[] features) {
    this.features = features;
    return this;
  }

  public Feature[] getFeatures() {
    return this.features;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The start position returned here must reach finishObjectHeader once both fields are written.
    // Passing false leaves a null bundle or array out of the parcel.
    int begin = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(out);
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBundle(out, 1, this.bundle, false);
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeTypedArray(out, 2,
        this.features, flags, false);
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(out, begin);
  }
}
