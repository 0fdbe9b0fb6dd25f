/*
 * An empty presenter, present only because BaseActivity needs one to create.
 */
package com.elvador.worker.activity.about;

import com.app.lib.base.Presenter;

public class AboutPresenter extends Presenter<AboutContract.AboutView> {
}
