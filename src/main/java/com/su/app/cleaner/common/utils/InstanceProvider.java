/*
 * Creates a single instance lazily through a nested holder class, but the constructor and the
 * accessor are both private, so only this class can reach it.
 */
package com.su.app.cleaner.common.utils;

public class InstanceProvider {

    private InstanceProvider() {
    }

    private InstanceProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final InstanceProvider INSTANCE = new InstanceProvider();
    }
}
