package com.garravia.mobile.utils.pay;

import android.content.Context;

import com.garravia.mobile.utils.pay.listener.PayResultListener;

import java.util.ArrayList;

/**
 * Registry of the screens waiting for a payment result. PayUtils reports through addSuccess,
 * addError and addCancel; every registered listener is told, in registration order.
 */
public class PayListenerUtils {
    private static PayListenerUtils instance;
    /**
     * Static, so all registrations share one list; duplicates are filtered through equals.
     */
    private static final ArrayList<PayResultListener> resultList = new ArrayList<>();

    private PayListenerUtils() {
    }

    /**
     * The one registry; the context is not needed by it.
     */
    public static synchronized PayListenerUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PayListenerUtils();
        }
        return instance;
    }

    public void addListener(PayResultListener listener) {
        if (listener != null && !resultList.contains(listener)) {
            resultList.add(listener);
        }
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public void removeListener(PayResultListener listener) {
        resultList.remove(listener);
    }

    /**
     * The loops run over a copy, so a listener may remove itself from inside its callback.
     */
    public void addSuccess() {
        for (PayResultListener listener : new ArrayList<>(resultList)) {
            listener.onPaySuccess();
        }
    }

    public void addError() {
        for (PayResultListener listener : new ArrayList<>(resultList)) {
            listener.onPayError();
        }
    }

    public void addCancel() {
        for (PayResultListener listener : new ArrayList<>(resultList)) {
            listener.onPayCancel();
        }
    }
}
