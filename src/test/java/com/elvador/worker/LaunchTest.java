/*
 * Robolectric test that launches the app as a user would and checks that the login screen's phone,
 * password and submit views are shown.
 */
package com.elvador.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void theLauncherShowsTheLoginFormAfterTheSplash() throws Exception {
		Activity activity = Start.launch();
		// The class is compared by its simple name, so the check does not depend on the activity's
		// package.
		assertEquals("LoginActivity", activity.getClass().getSimpleName());
		for (int id : new int[] {R.id.login_phone, R.id.login_password, R.id.login_submit}) {
			View view = activity.findViewById(id);
			assertNotNull(view);
			assertEquals(View.VISIBLE, view.getVisibility());
		}
	}
}
