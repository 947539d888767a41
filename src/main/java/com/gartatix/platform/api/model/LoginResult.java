/*
 * Immutable account record that VivoLoginService builds from a VivoServices account through
 * toResult; it stores openId, user name and token as given, null included.
 */
package com.gartatix.platform.api.model;

/**
 * 登录结果
 */
public class LoginResult {
    private final String openId;
    private final String userName;
    private final String token;

    public LoginResult(String openId, String userName, String token) {
        this.openId = openId;
        this.userName = userName;
        this.token = token;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}
