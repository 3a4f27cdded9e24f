package com.baidu.location;

/**
 * Replacement of the Baidu location SDK's listener (not served by a registry).
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String s, int i);
}
