/*
 * Declares one query that returns a Boolean telling whether the inner scroll content is at the
 * top.
 */
package com.garravia.mobile.I;

/**
 * <p>监听scrollView内部监听是否在顶部
 */
public interface ScrollViewViscosityListener {
    Boolean isTop();
}
