/*
 * Stand-in for the ad SDK's local settings (outside code that can't be had here): the OAID.
 */
package com.ad.sdk.ad.config;

public class AdLocalConfig {
    private static final AdLocalConfig INSTANCE = new AdLocalConfig();
    private String oaid;

    public static AdLocalConfig getInstance() {
        return INSTANCE;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
