/*
 * View contract for the fragment, adding nothing beyond BaseView's methods.
 */
package com.elvador.worker.fragment.ordermeasuredetail;

import com.app.lib.base.BaseView;

public interface OrderMeasureDetailView extends BaseView {
}
