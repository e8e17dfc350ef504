package com.garravia.mobile.utils.pay.listener;

/**
 * Outcome of a payment started through PayUtils, delivered by PayListenerUtils.
 */
public interface PayResultListener {
    void onPaySuccess();

    void onPayError();

    void onPayCancel();
}
