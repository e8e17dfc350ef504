// Stand-in for the NIM SDK's Observer: a callback the local IM store calls on the main thread
// whenever the observed data changes.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
