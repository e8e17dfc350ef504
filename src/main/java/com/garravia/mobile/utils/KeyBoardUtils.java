/*
 * Shows and hides the soft keyboard for an EditText through the InputMethodManager looked up from
 * the given context.
 */
package com.garravia.mobile.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {
	public static void openKeybord(EditText mEditText, Context mContext) {
		// The context only supplies the system service; any Context that can return
		// INPUT_METHOD_SERVICE works.
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 接受软键盘输入的编辑文本或其它视图
		imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
		// 切换软键盘显示状态
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * 关闭键盘事件
	 */
	public static void closeKeybord(EditText mEditText, Context mContext) {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

		// Hiding goes by the field's window token, so the field must be attached to a window; flag
		// 0 sets no extra hide condition.
		imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
	}

}
