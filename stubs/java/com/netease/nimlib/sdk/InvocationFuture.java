// Stand-in for the NIM SDK's InvocationFuture: a pending request; its callback is called once, on
// the main thread, when the local IM store has handled the request.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
