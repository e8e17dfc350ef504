// Stand-in for the NIM SDK's RequestCallback: the outcome of one request to the local IM store,
// delivered on the main thread. Failure codes follow the SDK's (302/404 bad login, 408 timeout,
// 803 unknown team).
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
