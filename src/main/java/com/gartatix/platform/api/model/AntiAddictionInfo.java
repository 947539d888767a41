/*
 * Immutable anti-addiction snapshot built by VivoAntiAddictionService. There, realNameVerified
 * means a verified age exists, and remainingMinutes is Integer.MAX_VALUE for a verified adult and
 * otherwise 60 less the played minutes, floored at 0.
 */
package com.gartatix.platform.api.model;

/**
 * 防沉迷状态
 */
public class AntiAddictionInfo {
    private final boolean realNameVerified;
    private final boolean adult;
    private final int remainingMinutes;

    public AntiAddictionInfo(boolean realNameVerified, boolean adult, int remainingMinutes) {
        this.realNameVerified = realNameVerified;
        this.adult = adult;
        this.remainingMinutes = remainingMinutes;
    }

    public boolean isRealNameVerified() {
        return realNameVerified;
    }

    public boolean isAdult() {
        return adult;
    }

    public int getRemainingMinutes() {
        return remainingMinutes;
    }
}
