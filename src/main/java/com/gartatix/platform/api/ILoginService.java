package com.gartatix.platform.api;

import android.app.Activity;

import com.gartatix.platform.api.model.LoginResult;

/**
 * 登录能力
 */
public interface ILoginService {
    
    /**
     * 执行登录
     *
     * @param activity 调起用Activity
     * @param callback 回调
     */
    void login(Activity activity, PlatformCallback<LoginResult> callback);
    
    /**
     * 静默登录
     *
     * @param callback 回调
     */
    void silentLogin(PlatformCallback<LoginResult> callback);
    
    /**
     * 退出登录
     *
     * @param callback 回调
     */
    void logout(PlatformCallback<Void> callback);
    
    /**
     * 获取当前用户信息
     *
     * @return 用户信息
     */
    LoginResult getCurrentUser();
    
    /**
     * 检查登录状态
     *
     * @return true表示已登录
     */
    boolean isLoggedIn();
}
