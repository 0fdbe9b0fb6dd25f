/*
 * The step-one view contract: BaseView's toast and loading calls, plus onCardFound, the success
 * callback that AddCardStep1Presenter drives.
 */
package com.elvador.worker.activity.addcardstep1;

import com.app.lib.base.BaseView;
import com.elvador.worker.bean.Showapi;

public interface AddCardStep1Contract {
	interface AddCardStep1View extends BaseView {

		/**
		 * Called when the lookup knows the card, with the number and holder name as entered.
		 */
		void onCardFound(Showapi.ShowapiResBodyBean result, String card, String name);
	}
}
