/*
 * Event that carries the package name of the app being uninstalled.
 */
package com.ralrilor.app.cleaner.model.eventbus;

public class UninstallAppEvent {


    public String packageName;

    public UninstallAppEvent(String packageName) {
        this.packageName = packageName;
    }

}
