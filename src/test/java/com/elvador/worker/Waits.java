/*
 * Polls a condition against the Robolectric main looper, and gives background threads time to post
 * their replies between polls.
 */
package com.elvador.worker;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Replies arrive on the paused main looper: run it until the condition holds. It runs at least
 * once, so what a click posted there (ButterKnife lets clicks through again that way) has run.
 */
public class Waits {
	public static void until(BooleanSupplier done) {
		// Sets a wall-clock deadline of 15 seconds; fail throws an AssertionError, which ends the
		// loop.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("no reply in time");
			}
			try {
				// The pause lets other threads post their replies before the next idle.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
