package com.su.app.cleaner.bean;

/**
 * EXIF values of one JPEG image; a tag the file lacks is 0.
 */
public class ExtImageInfo {

    private double aperture;
    private double exposureTime;
    private double focalLength;
    private double iso;

    public ExtImageInfo() {
    }

    public void setAperture(double aperture) {
        this.aperture = aperture;
    }

    public void setExposureTime(double exposureTime) {
        this.exposureTime = exposureTime;
    }

    public void setFocalLength(double focalLength) {
        this.focalLength = focalLength;
    }

    public void setIso(double iso) {
        this.iso = iso;
    }
}
