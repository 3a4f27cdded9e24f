package com.baidu.location;

/**
 * Replacement of the Baidu location SDK's options (not served by a registry): only the scan span
 * matters to the stand-in client.
 */
public class LocationClientOption {

    int scanSpan;

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    /** Milliseconds between fixes; below 1000 one fix only. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
