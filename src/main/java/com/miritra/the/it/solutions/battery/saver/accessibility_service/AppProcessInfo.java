/*
 * Serializable holder for one process's package name, an integer id and its CPU share as text
 * (digits with the percent sign removed); ProcessMonitorTask fills it and reads it back through
 * plain getters and setters.
 */
package com.miritra.the.it.solutions.battery.saver.accessibility_service;

import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public class AppProcessInfo implements Serializable {
    String appcpu, packageName;
    int appPid;
    public String getAppcpu() {
        return appcpu;
    }

    public void setAppcpu(String appcpu) {
        this.appcpu = appcpu;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getAppPid() {
        return appPid;
    }

    public void setAppPid(int appPid) {
        this.appPid = appPid;
    }


}
