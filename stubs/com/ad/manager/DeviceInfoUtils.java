/*
 * Stand-in for the ad SDK's device-info switch (outside code that can't be had here).
 */
package com.ad.manager;

public class DeviceInfoUtils {
    private static final DeviceInfoUtils INSTANCE = new DeviceInfoUtils();
    private boolean canGetDevice;

    public static DeviceInfoUtils getInstance() {
        return INSTANCE;
    }

    public void setCanGetDevice(boolean canGetDevice) {
        this.canGetDevice = canGetDevice;
    }
}
