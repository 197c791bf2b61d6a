/*
 * Adds four calls to the a.f type; one of them takes the internal.e callback interface, whose stub
 * and proxy are defined in the internal package.
 */
package com.google.android.gms.signin;

import com.google.android.gms.common.internal.x;

public interface b extends com.google.android.gms.common.api.a.f {
    void m();

    void a(x accountAccessor, boolean flag);

    void a(com.google.android.gms.signin.internal.e callbacks);

    void n();
}
