/*
 * Declares the screen's view contract: BaseView plus a hook called after a successful change.
 */
package com.elvador.worker.activity.changepwd;

import com.app.lib.base.BaseView;

public interface ChangePasswordContract {
	interface ChangePasswordView extends BaseView {
		void logoutAndGoToLogin();
	}
}
