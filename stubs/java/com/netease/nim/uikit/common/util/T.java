// Stand-in for the NIM UIKit's T: toast helper.
package com.netease.nim.uikit.common.util;

import android.content.Context;
import android.widget.Toast;

public class T {

    public static void showShort(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
