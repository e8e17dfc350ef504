// Stand-in for the NIM UIKit's EasyAlertDialogHelper: builds confirm dialogs ("Diolag" is the
// UIKit's spelling).
package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

public class EasyAlertDialogHelper {

    public interface OnDialogActionListener {
        void doCancelAction();

        void doOkAction();
    }

    /** A dialog with OK and Cancel; the caller shows it. */
    public static EasyAlertDialog createOkCancelDiolag(Context context, CharSequence title, CharSequence message,
                                                       boolean cancelable, OnDialogActionListener listener) {
        return createOkCancelDiolag(context, title, message, null, null, cancelable, listener);
    }

    public static EasyAlertDialog createOkCancelDiolag(Context context, CharSequence title, CharSequence message,
                                                       CharSequence okText, CharSequence cancelText, boolean cancelable,
                                                       final OnDialogActionListener listener) {
        EasyAlertDialog dialog = new EasyAlertDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // An empty okText or cancelText gets a fixed Chinese label in this stub, while the UIKit
        // takes its label from a string resource.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, TextUtils.isEmpty(okText) ? "确定" : okText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.doOkAction();
                        }
                    }
                });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, TextUtils.isEmpty(cancelText) ? "取消" : cancelText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.doCancelAction();
                        }
                    }
                });
        return dialog;
    }

    /** Shows a dialog with one button; a null listener just closes it. */
    public static EasyAlertDialog showOneButtonDiolag(Context context, CharSequence title, CharSequence message,
                                                      CharSequence buttonText, boolean cancelable,
                                                      final View.OnClickListener listener) {
        final EasyAlertDialog dialog = new EasyAlertDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, TextUtils.isEmpty(buttonText) ? "确定" : buttonText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onClick(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
                        }
                    }
                });
        dialog.show();
        return dialog;
    }
}
