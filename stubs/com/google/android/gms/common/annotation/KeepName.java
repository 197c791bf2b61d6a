/*
 * Stand-in for Play services' KeepName (play-services-basement, not served for the support
 * library): marks a class whose name a shrinker must keep.
 */
package com.google.android.gms.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface KeepName {
}
