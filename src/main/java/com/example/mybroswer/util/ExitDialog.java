/*
 * Asks for confirmation before quitting: the positive button finishes every activity held by
 * ExitApplication, while the negative button has no listener and only closes the dialog.
 */
package com.example.mybroswer.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 退出提示框：确定则关闭所有界面，取消则留在原处
 */
public class ExitDialog {

	public static void exitDialog(Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle("提示")
				.setMessage("确定要退出浏览器吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ExitApplication.getInstance().exit();
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
