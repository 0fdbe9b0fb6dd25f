/*
 * Simulated user input for Robolectric tests: finding views by their shown text, touch events sent
 * to the window or to a view, and scrolls and refreshes carried to completion by running the
 * paused main looper.
 */
package com.elvador.worker;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

/** A user's taps that Robolectric has no call for: a view by its text, a tap on the window, a drag, a scroll to the end, a pull-down. */
public class Taps {
	public static void button(Dialog dialog, String text) {
		View button = text(dialog.getWindow().getDecorView(), text);
		// The text serves as the assertion message, so a failure names the button that was not
		// found.
		assertNotNull(text, button);
		button.performClick();
	}

	/** The first view in the tree that shows the text, or null. */
	public static View text(View view, String text) {
		// contentEquals compares characters only, so styled text matches its plain string. The
		// search is depth-first in child order and returns the first match.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = text(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * A finger's tap on the window where the view shows: it reaches whatever lies on top there. The
	 * main looper then runs the click that the tap posted.
	 */
	public static void at(View view) {
		Rect shown = new Rect();
		view.getGlobalVisibleRect(shown);
		long now = SystemClock.uptimeMillis();
		// The rectangle's center is in window coordinates, so the root's hit testing delivers the
		// tap to whatever view is topmost there, which need not be this one.
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.centerX(), shown.centerY(), 0));
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, shown.centerX(), shown.centerY(), 0));
		// The view posts its click on ACTION_UP, so the click has not run until this idle.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A finger's drag up the view, held still before it lets go: the view scrolls as far as it can
	 * and stops without a fling. The events go to the view itself, as a pager that never settles
	 * here may hold it off screen; the main looper doesn't run, so no reply arrives during it.
	 */
	public static void drag(View view) {
		long now = SystemClock.uptimeMillis();
		int x = view.getWidth() / 2;
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, view.getHeight() - 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, 1, 0));
		// A second move to the same point 900 ms later brings the velocity to about zero, so the
		// ACTION_UP that follows starts no fling.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_MOVE, x, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, 1, 0));
	}

	/** Two drags that each stop at the list's last row, with no reply let in between them. */
	public static void stopTwiceAtTheEnd(RecyclerView list) {
		list.scrollToPosition(list.getAdapter().getItemCount() - 1);
		// Runs the jump and its layout so that both drags begin at the last row.
		shadowOf(Looper.getMainLooper()).idle();
		drag(list);
		drag(list);
	}

	/** A scroll to the list's last row, run until it has come to rest there. */
	public static void scrollToTheEnd(RecyclerView list) {
		list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
		// A smooth scroll advances frame by frame, and two seconds of looper time let it come to
		// rest.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** What a finished pull-down does: the layout calls its refresh listener. */
	public static void pull(SwipeRefreshLayout refresh) throws Exception {
		// Reads the layout's private listener field by reflection and calls the listener directly.
		// A renamed field throws NoSuchFieldException, and a layout with no listener set gives a
		// NullPointerException.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
	}
}
