/*
 * Presenter for OrderMeasureDetailView that adds nothing beyond its base class.
 */
package com.elvador.worker.fragment.ordermeasuredetail;

import com.app.lib.base.Presenter;

public class OrderMeasureDetailPresenter extends Presenter<OrderMeasureDetailView> {
}
