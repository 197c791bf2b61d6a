package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.KeepName;

/**
 * Parcelable wrapper around an IBinder, written as a strong binder.
 */
@KeepName
public final class BinderWrapper implements Parcelable {
  /**
   * Creator the Parcelable framework uses to rebuild wrappers from a parcel.
   */
  public static final Parcelable.Creator<BinderWrapper> CREATOR =
      new ax();
  private IBinder binder = null;

  /**
   * Constructor.
   *
   * @param binder the IBinder to pass in the wrapper.
   */
  public BinderWrapper(IBinder binder) {
    this.binder = binder;
  }

  BinderWrapper(Parcel in) {
    // Must stay in step with writeToParcel, which writes only this one strong binder.
    this.binder = in.readStrongBinder();
  }

  /**
   * Leaves the binder null until setBinder is called.
   */
  public BinderWrapper() {}

  /**
   * Returns the IBinder.
   *
   * @return IBinder.
   */
  public final IBinder getBinder() {
    return this.binder;
  }

  /**
   * Sets the IBinder.
   *
   * @param binder the IBinder.
   */
  public final void setBinder(IBinder binder) {
    this.binder = binder;
  }

  @Override
  public final int describeContents() {
    // 0 declares no special objects such as file descriptors in the written contents.
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    out.writeStrongBinder(this.binder);
  }
}
