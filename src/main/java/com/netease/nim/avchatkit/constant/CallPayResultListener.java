/*
 * Callbacks for call start, finish, error, payment and an integer evaluation.
 */
package com.netease.nim.avchatkit.constant;

public interface CallPayResultListener {
    void onCallStart();

    void onCallFinish();

    void onCallError();

    void onPay();

    void onEva(int eva);
}
