package com.baidu.location;

/**
 * Replacement of the Baidu location SDK's fix (not served by a registry; a device): a position.
 */
public class BDLocation {

    private final double latitude;
    private final double longitude;

    public BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
