// Stand-in for the NIM SDK's AbortableFuture: a request that can still be called off before the
// local IM store has run it.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    /**
     * Returns true when the request had not run yet; it then never runs and no callback is made.
     */
    boolean abort();
}
