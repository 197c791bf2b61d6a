/*
 * Empty package-private final class with no fields or methods.
 */
package com.google.android.gms.signin;

final class f {
}
