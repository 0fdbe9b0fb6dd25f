/*
 * Stand-in for JPush's JPushInterface (the push SDK isn't served by any registry reached here, and
 * its push service can't be had): the calls are accepted and do nothing, so the code runs on. It
 * receives no pushes; the broadcast action is JPush's own.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

	/**
	 * JPush would register the alias; nothing is registered here.
	 */
	public static void setAlias(Context context, int sequence, String alias) {
	}
}
