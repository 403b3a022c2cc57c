/*
 * Tracks open activities in one shared list so callers can finish a single instance, every
 * instance of a class, or all of them. addActivity creates the list lazily, so the other methods
 * rely on it having run first.
 */
package com.bradevia.yichenghui.control;

import android.app.Activity;

import com.bradevia.yichenghui.ui.activity.FirstLoginActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityStack {
	private ActivityStack() {
	}

	private static ActivityStack instance;
	private static CopyOnWriteArrayList<Activity> activities;

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	// 添加Activity到堆栈
	public void addActivity(Activity activity) {
		if (activities == null) {
			activities = new CopyOnWriteArrayList<Activity>();
		}
		activities.add(activity);
	}

	public void finishActivityByClass(Class<?> cls){
		// Copy-on-write iteration walks a snapshot, so finishActivity can remove entries during
		// the loop without a ConcurrentModificationException.
		for (Activity activity:activities){
			if (activity.getClass().equals(cls)){
				finishActivity(activity);
			}
		}
	}
	
	// 结束除FirstLoginActivity外的所有Activity，并清空堆栈
	public void finishAll() {
		int size = activities.size();
		for (int i = 0; i < size; i++) {
			if (null != activities.get(i)&&activities.get(i).getClass()!=FirstLoginActivity.class) {
				activities.get(i).finish();
			}
		}
		// The whole list is cleared, so a FirstLoginActivity skipped above stays open but is no
		// longer tracked.
		activities.clear();
	}

	
	// 从堆栈中移除指定的Activity
	public void removeActivity(Activity activity) {
		if (activities.contains(activity)) {
			activities.remove(activity);
		}
	}

	public void finishActivity(Activity activity) {
		if (activity != null) {
			try {
				activities.remove(activity);
				activity.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
