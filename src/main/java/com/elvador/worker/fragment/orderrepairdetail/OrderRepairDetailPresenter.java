/*
 * Presenter for the repair detail screen, adding nothing to Presenter.
 */
package com.elvador.worker.fragment.orderrepairdetail;

import com.app.lib.base.Presenter;

public class OrderRepairDetailPresenter extends Presenter<OrderRepairDetailView> {

    public OrderRepairDetailPresenter() {
    }

}
