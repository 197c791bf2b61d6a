package com.su.app.cleaner.bean;

/**
 * EXIF figures of one photo.
 */
public class ExtImageInfo {
    private double aperture;
    private double exposureTime;
    private double focalLength;
    private double iso;

    public ExtImageInfo() {
    }

    public double getAperture() {
        return aperture;
    }

    public void setAperture(double aperture) {
        this.aperture = aperture;
    }

    public double getExposureTime() {
        return exposureTime;
    }

    public void setExposureTime(double exposureTime) {
        this.exposureTime = exposureTime;
    }

    public double getFocalLength() {
        return focalLength;
    }

    public void setFocalLength(double focalLength) {
        this.focalLength = focalLength;
    }

    public double getIso() {
        return iso;
    }

    public void setIso(double iso) {
        this.iso = iso;
    }
}
