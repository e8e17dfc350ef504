/*
 * Empty hook: provide() takes no arguments and does nothing, so calling it has no effect.
 */
package com.garravia.mobile.config;

/**
 * 预留给上层应用的配置选项
 */
public class ExtraOptions {
    public static void provide() {
    }
}
