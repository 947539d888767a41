/*
 * Stand-in for the ad SDK's advert entry (outside code that can't be had here).
 */
package com.ad.netapi.bean;

public class AdvertListBean {
    private String advertId;

    public AdvertListBean() {
    }

    public AdvertListBean(String advertId) {
        this.advertId = advertId;
    }

    public String getAdvertId() {
        return advertId;
    }
}
