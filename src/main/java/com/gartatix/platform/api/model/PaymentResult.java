/*
 * Immutable order outcome. VivoPaymentService sets paid to true on a successful pay and to the
 * live paid state in queryOrder, with the amount passed through unchanged.
 */
package com.gartatix.platform.api.model;

/**
 * 支付结果
 */
public class PaymentResult {
    private final String orderId;
    private final int amount;
    private final boolean paid;

    public PaymentResult(String orderId, int amount, boolean paid) {
        this.orderId = orderId;
        this.amount = amount;
        this.paid = paid;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getAmount() {
        return amount;
    }

    public boolean isPaid() {
        return paid;
    }
}
