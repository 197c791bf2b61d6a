/*
 * Stand-in for a Play services ads marker annotation (play-services-ads, not served for the
 * support library; ci in this tree) that this tree puts on AdRequestInfoParcel.
 */
package com.google.android.gms.internal.ads;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@interface ci {
}
