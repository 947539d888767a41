/*
 * Passed to HostRegistry.init, which rejects null and reads consent at once.
 */
package com.gartatix.platform.api;

/**
 * 提供用户协议同意状态与跳过登录开关
 */
public interface ISharePreferenceProvider {
    boolean isUserConsentAgreed();

    boolean isSkipLogin();
}
