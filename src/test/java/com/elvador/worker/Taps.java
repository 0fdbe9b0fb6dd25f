package com.elvador.worker;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.lang.reflect.Field;

/** A user's taps that Robolectric has no call for: a dialog's button by its text, a pull-down. */
public class Taps {
	public static void button(Dialog dialog, String text) {
		assertTrue(text, button((ViewGroup) dialog.getWindow().getDecorView(), text));
	}

	private static boolean button(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof Button && text.equals(((Button) child).getText().toString())) {
				return child.performClick();
			}
			if (child instanceof ViewGroup && button((ViewGroup) child, text)) {
				return true;
			}
		}
		return false;
	}

	/** What a finished pull-down does: the layout calls its refresh listener. */
	public static void pull(SwipeRefreshLayout refresh) throws Exception {
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
	}
}
