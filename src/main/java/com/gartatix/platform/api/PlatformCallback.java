package com.gartatix.platform.api;

/**
 * 统一异步回调
 */
public interface PlatformCallback<T> {
    
    /**
     * 成功回调
     */
    void onSuccess(T result);
    
    /**
     * 失败回调
     */
    void onFailure(PlatformException error);
}
