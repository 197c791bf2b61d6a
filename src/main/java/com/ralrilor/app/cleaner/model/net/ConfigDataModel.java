/*
 * Holds the CPU and memory alert rates as doubles, each with a getter and a setter.
 */
package com.ralrilor.app.cleaner.model.net;

public class ConfigDataModel {

    /**
     * Both rates start at 0 until a setter is called.
     */
    private double cpuAlertRate = 0;
    private double memAlertRate = 0;
    public double getCpuAlertRate() {
        return cpuAlertRate;
    }

    public void setCpuAlertRate(double cpuAlertRate) {
        this.cpuAlertRate = cpuAlertRate;
    }

    public double getMemAlertRate() {
        return memAlertRate;
    }

    public void setMemAlertRate(double memAlertRate) {
        this.memAlertRate = memAlertRate;
    }
}
