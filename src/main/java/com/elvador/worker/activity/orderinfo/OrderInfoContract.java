/*
 * Callbacks for an uploaded image's key and slot, and a finished submission.
 */
package com.elvador.worker.activity.orderinfo;

import com.app.lib.base.BaseView;

public interface OrderInfoContract {

	interface OrderInfoView extends BaseView {
		void onImageUploaded(String imagePath, int index);

		void onInfoSubmitted();
	}

}
