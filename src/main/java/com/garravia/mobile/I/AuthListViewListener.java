/*
 * Declares one callback that receives a Boolean flag about whether the parent may scroll.
 */
package com.garravia.mobile.I;

/**
 * <p>ListView的scroollView监听
 */
public interface AuthListViewListener {
    void setParentScrollAble(Boolean flag);
}
