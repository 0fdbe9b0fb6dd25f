/*
 * Process-wide registry of live BaseActivity instances: BaseActivity adds itself in onCreate and
 * removes itself in onDestroy, and the finish methods close activities by exact class or all at
 * once. The static stack is only created by the first addActivity, so the other methods need that
 * call to have run first.
 */
package com.app.lib.util;

import android.app.Activity;

import java.util.Stack;

import com.app.lib.base.BaseActivity;

public class ActivityStack {
	private static Stack<BaseActivity> activityStack;
	private static ActivityStack instance;

	private ActivityStack() {}

	/**
	 * 单例模式
	 */
	public static  ActivityStack getInstance() {
		if (instance == null) {
			instance = new  ActivityStack();
		}
		return instance;
	}

	/**
	 * 结束指定的Activity
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	/**
	 * 添加Activity到堆栈
	 */
	public void addActivity(BaseActivity activity) {
		if (activityStack == null) {
			activityStack = new Stack<BaseActivity>();
		}
		activityStack.add(activity);
	}

	/**
	 * 结束指定类名的Activity
	 */
	public void finishActivitiesByClass(Class<?> cls) {
		// Matches are collected and removed after the loop because removing from the Stack during
		// for-each iteration would throw ConcurrentModificationException.
		Stack<BaseActivity> temp = new Stack<BaseActivity>();
		for (BaseActivity activity : activityStack) {
			// Compares runtime classes exactly, so subclasses of cls are not finished.
			if (activity.getClass().equals(cls)) {
				activity.finish();
				temp.add(activity);
			}
		}
		activityStack.removeAll(temp);
	}

	/**
	 * 结束所有Activity
	 */
	public void finishAllActivities() {
		for (int i = 0, size = activityStack.size(); i < size; i++) {
			if (null != activityStack.get(i)) {
				activityStack.get(i).finish();
			}
		}
		activityStack.clear();
	}

	/**
	 * 结束除cls以外的Activity
	 */
	public void finishOthersExcept(Class<?> cls) {
		Stack<BaseActivity> temp = new Stack<BaseActivity>();
		for (BaseActivity activity : activityStack) {
			if (!activity.getClass().equals(cls)) {
				activity.finish();
				temp.add(activity);
			}
		}
		activityStack.removeAll(temp);
	}

	/**
	 * 查找指定Class的Activity
	 */
	public  BaseActivity findActivity(Class<?> cls) {
		// Iteration starts at the bottom of the stack, so the earliest-added match is returned.
		for (BaseActivity activity : activityStack) {
			if (activity.getClass().equals(cls)) {
				return activity;
			}
		}
		return null;
	}

}
