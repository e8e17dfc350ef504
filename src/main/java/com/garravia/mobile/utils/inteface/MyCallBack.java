package com.garravia.mobile.utils.inteface;

import com.garravia.mobile.utils.L;

import org.xutils.common.Callback;

/**
 * xUtils request callback with default handlers: screens override only what they need and call
 * super. The defaults log the outcome.
 */
public class MyCallBack<T> implements Callback.CommonCallback<T> {

    private static final String TAG = "MyCallBack";

    @Override
    public void onSuccess(T result) {
        L.i(TAG, "onSuccess: " + result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // isOnCallback is true when the exception was thrown by our own onSuccess.
        L.e(TAG, "onError (in callback: " + isOnCallback + "): " + ex);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        L.i(TAG, "onCancelled: " + (cex == null ? "" : cex.getMessage()));
    }

    @Override
    public void onFinished() {
    }
}
