/*
 * Stand-in for Alibaba feedback's FeedbackAPI (the SDK isn't served by any registry reached here,
 * and its feedback service can't be had): opening the feedback screen does nothing.
 */
package com.alibaba.sdk.android.feedback.impl;

public class FeedbackAPI {
	public static void openFeedbackActivity() {
	}
}
