/*
 * Implements all five e callbacks with empty bodies. Each incoming transaction is unmarshalled by
 * the e.a stub and then ignored, and subclasses override only the calls they need.
 */
package com.google.android.gms.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public class b extends e.a {

    @Override
    public void a(ConnectionResult connectionResult, AuthAccountResult authAccountResult) throws RemoteException {
    }

    @Override
    public void a(Status status) throws RemoteException {
    }

    @Override
    public void a(Status status, GoogleSignInAccount googleSignInAccount) throws RemoteException {
    }

    @Override
    public void a(SignInResponse signInResponse) throws RemoteException {
    }

    @Override
    public void b(Status status) throws RemoteException {
    }
}
