package com.gartatix.platform.api;

import android.app.Activity;

import com.gartatix.platform.api.model.PaymentResult;

/**
 * 支付能力
 */
public interface IPaymentService {
    
    /**
     * 发起支付
     *
     * @param activity    调起用Activity
     * @param orderId     订单ID
     * @param amount      支付金额
     * @param productName 商品名称
     * @param callback    回调
     */
    void pay(Activity activity, String orderId, int amount, String productName, PlatformCallback<PaymentResult> callback);
    
    /**
     * 查询订单状态
     *
     * @param orderId  订单ID
     * @param callback 回调
     */
    void queryOrder(String orderId, PlatformCallback<PaymentResult> callback);
}
