/*
 * Keeps one shared list of open activities so a single exit call can finish them all; activities
 * are added through addActivity, and exit finishes each one in the list and then empties it.
 */
package com.example.mybroswer.util;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 保存所有打开的界面，退出时一起关闭
 */
public class ExitApplication {

	private static ExitApplication instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	private ExitApplication() {
	}

	public static ExitApplication getInstance() {
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	//关闭所有界面
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
