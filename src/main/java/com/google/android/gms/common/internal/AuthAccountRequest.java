package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * Parcelable request carrying an account and the requested scopes.
 */
@SafeParcelable.Class(creator = "AuthAccountRequestCreator")
public class AuthAccountRequest extends AbstractSafeParcelable {
  /**
   * Creator the Parcelable framework uses to rebuild instances from a parcel.
   */
  public static final Parcelable.Creator<AuthAccountRequest> CREATOR =
      new AuthAccountRequestCreator();

  /**
   * Field number 1 holds the version; both public constructors always store 3.
   */
  @SafeParcelable.VersionField(id = 1)
  private final int versionCode;

  /** Binder of an account accessor, only used when {@link #account} is not set. */
  @Deprecated
  @SafeParcelable.Field(id = 2)
  private final IBinder accountBinder;

  /** The requested scopes. */
  @SafeParcelable.Field(id = 3)
  private final Scope[] scopes;

  @SafeParcelable.Field(id = 4)
  private Integer sessionId;

  @SafeParcelable.Field(id = 5)
  private Integer requestFlags;

  /** The Account for which this request is for. */
  @SafeParcelable.Field(id = 6, type = "android.accounts.Account")
  private Account account;

  /**
   * Creator-side constructor. Argument numbers 1 to 6 pair with the field numbers and with the
   * numbers written in writeToParcel, so renumbering one side breaks the round trip.
   */
  @SafeParcelable.Constructor
  AuthAccountRequest(
      @SafeParcelable.Param(id = 1) int versionCode,
      @SafeParcelable.Param(id = 2) IBinder accountBinder,
      @SafeParcelable.Param(id = 3) Scope[] scopes,
      @SafeParcelable.Param(id = 4) Integer sessionId,
      @SafeParcelable.Param(id = 5) Integer requestFlags,
      @SafeParcelable.Param(id = 6) Account account) {
    this.versionCode = versionCode;
    this.accountBinder = accountBinder;
    this.scopes = scopes;
    this.sessionId = sessionId;
    this.requestFlags = requestFlags;
    this.account = account;
  }

  public AuthAccountRequest(Account account, Set<Scope> scopes) {
    // The set is copied into an array, so set order is not kept and later changes to the set do
    // not reach this request; an empty set gives an empty array.
    this(3, null, scopes.toArray(new Scope[scopes.size()]), null, null,
         ak.a(account));
  }

  /**
   * Builds the request from an account accessor instead of an account.
   */
  @Deprecated
  public AuthAccountRequest(x accessor, Set<Scope> scopes) {
    // Account stays null here, so getAccount falls back to the accessor binder.
    this(3, accessor.asBinder(), scopes.toArray(new Scope[scopes.size()]), null, null, null);
  }

  public Account getAccount() {
    // A directly set account wins; the binder is consulted only when it is null, and with neither
    // set the result is null.
    if (account != null) {
      return account;
    }
    return ((accountBinder != null) ? a_2.a(x.a.a(accountBinder)) :
                                      null);
  }

  /**
   * Set the session ID for this request.
   *
   * @param sessionId - the session ID to be associated with the request.
   * @return the object that this method was called on.
   */
  public AuthAccountRequest setSessionId(@Nullable Integer sessionId) {
    this.sessionId = sessionId;
    return this;
  }

  /**
   * Set the flags of this request.
   *
   * @param requestFlags the flags for this request.
   * @return the object that this method was called on.
   */
  public AuthAccountRequest setRequestFlags(@Nullable Integer requestFlags) {
    this.requestFlags = requestFlags;
    return this;
  }

  /**
   * Get the Scopes for this request as a new set.
   */
  public Set<Scope> getScopes() {
    // A new set is built on every call, so changing it never alters the request, and duplicate
    // scopes collapse into one entry.
    return new HashSet<Scope>(Arrays.asList(scopes));
  }

  /**
   * Get the session ID of this request.
   */
  @Nullable public Integer getSessionId() {
    return sessionId;
  }

  /**
   * Get the request flags of this request.
   */
  @Nullable public Integer getRequestFlags() {
    return requestFlags;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    int start = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(out);
    // Each value goes out under the same number its field carries, which is also the number on the
    // matching constructor argument.
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(out, 1, versionCode);
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeIBinder(out, 2, accountBinder, false);
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeTypedArray(out, 3, scopes, flags, false);
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeIntegerObject(out, 4, sessionId, false);
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeIntegerObject(out, 5, requestFlags, false);
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(out, 6, account, flags, false);
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(out, start);
  }
}
