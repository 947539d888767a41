/*
 * Runs payments synchronously through VivoServices and reports failures as PlatformException
 * codes; each callback is called once before the method returns.
 */
package com.gartatix.platform.vivo;

import android.app.Activity;

import com.gartatix.platform.api.IPaymentService;
import com.gartatix.platform.api.PlatformCallback;
import com.gartatix.platform.api.PlatformException;
import com.gartatix.platform.api.model.PaymentResult;
import com.vivo.standin.VivoServices;

/**
 * vivo 支付
 */
class VivoPaymentService implements IPaymentService {

    @Override
    public void pay(Activity activity, String orderId, int amount, String productName, PlatformCallback<PaymentResult> callback) {
        VivoServices.placeOrder(orderId, amount);
        // The paid state is checked right after placeOrder, so an order that is not paid at that
        // moment fails at once with NOT_PAID.
        if (VivoServices.isPaid(orderId)) {
            callback.onSuccess(new PaymentResult(orderId, amount, true));
        } else {
            callback.onFailure(new PlatformException(PlatformException.NOT_PAID, "Order " + orderId + " not paid"));
        }
    }

    @Override
    public void queryOrder(String orderId, PlatformCallback<PaymentResult> callback) {
        Integer amount = VivoServices.orderAmount(orderId);
        // A null amount marks an unknown order; a known but unpaid order still succeeds, with paid
        // set to false.
        if (amount == null) {
            callback.onFailure(new PlatformException(PlatformException.ORDER_NOT_FOUND, "Order " + orderId + " not found"));
        } else {
            callback.onSuccess(new PaymentResult(orderId, amount, VivoServices.isPaid(orderId)));
        }
    }
}
