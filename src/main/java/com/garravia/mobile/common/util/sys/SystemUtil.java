/*
 * Finds the current process's name by matching this process's pid against ActivityManager's
 * running-app list. It rescans every 100 ms until a non-empty name turns up, so the call blocks
 * its thread until a match is found.
 */
package com.garravia.mobile.common.util.sys;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class SystemUtil {

    /**
     * 获取当前进程的名字，可能需要轮询多次
     */
    public static final String getProcessName(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        String processName = null;

        while (true) {
            List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
                // This break leaves only the inner scan; the empty-name check below decides
                // whether to poll again.
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;

                    break;
                }
            }

            if (!TextUtils.isEmpty(processName)) {
                break;
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt is caught and printed, and polling continues.
                e.printStackTrace();
            }
        }

        return processName;
    }

}
