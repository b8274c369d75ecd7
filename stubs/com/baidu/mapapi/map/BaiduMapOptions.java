// Map SDK stand-in.
package com.baidu.mapapi.map;

/**
 * Both setters drop their flag and return this, unlike the SDK, which stores it.
 */
public class BaiduMapOptions {
    public BaiduMapOptions overlookingGesturesEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions rotateGesturesEnabled(boolean enabled) {
        return this;
    }
}
