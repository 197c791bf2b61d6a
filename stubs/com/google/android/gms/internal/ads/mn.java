/*
 * Stand-in for a Play services ads future helper (play-services-ads, not served for the support
 * library; mn in this tree): the value of a future, or a default when it fails, is interrupted or
 * (with a timeout) is not done in time.
 */
package com.google.android.gms.internal.ads;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

final class mn {

    private mn() {
    }

    static <T> T a(Future<T> future, T defaultValue) {
        try {
            return future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return defaultValue;
        } catch (ExecutionException | CancellationException e) {
            return defaultValue;
        }
    }

    static <T> T a(Future<T> future, T defaultValue, long timeout, TimeUnit unit) {
        try {
            return future.get(timeout, unit);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return defaultValue;
        } catch (ExecutionException | TimeoutException | CancellationException e) {
            return defaultValue;
        }
    }
}
