/*
 * Groups the about screen's view interface, which AboutActivity implements and AboutPresenter is
 * typed on.
 */
package com.elvador.worker.activity.about;

import com.app.lib.base.BaseView;

public interface AboutContract {
	/**
	 * The about screen asks nothing of its presenter, so its view adds nothing to BaseView.
	 */
	interface AboutView extends BaseView {
	}
}
