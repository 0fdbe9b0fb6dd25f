package com.elvador.worker.activity.orderinfo;

import com.d.a.a.g;

public interface OrderInfoContract {

	/**
	 * imagePath receives the key read from the upload response. index echoes the slot passed to
	 * uploadImage.
	 */
	interface OrderInfoView extends g {
		void onImageUploaded(String imagePath, int index);

		void onInfoSubmitted();
	}

}
