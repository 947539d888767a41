package com.gartatix.platform.api;

import android.app.Activity;

import com.gartatix.platform.api.model.AntiAddictionInfo;

/**
 * 防沉迷能力
 * 统一防沉迷抽象
 */
public interface IAntiAddictionService {
    
    /**
     * 检查防沉迷
     *
     * @param activity 调起用Activity
     * @param callback 回调
     */
    void checkAntiAddiction(Activity activity, PlatformCallback<AntiAddictionInfo> callback);
    
    /**
     * 显示实名认证界面
     *
     * @param activity 调起用Activity
     * @param callback 回调
     */
    void showRealNameDialog(Activity activity, PlatformCallback<Boolean> callback);
    
    /**
     * 提交游戏时长
     *
     * @param minutes 游戏时长
     */
   void submitPlayTime(int minutes);

    /**
     * Remaining play time. No unit is fixed here, though submitPlayTime reports elapsed play in
     * minutes.
     */
    int getRemainingTime();
}
