// Stand-in for the NIM UIKit's EasyAlertDialog: a title, a message and up to two buttons (an
// AlertDialog; EasyAlertDialogHelper fills it).
package com.netease.nim.uikit.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class EasyAlertDialog extends AlertDialog {

    public EasyAlertDialog(Context context) {
        super(context);
    }
}
