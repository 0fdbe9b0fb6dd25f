/*
 * View contract for the repair detail screen, with no methods beyond BaseView.
 */
package com.elvador.worker.fragment.orderrepairdetail;

import com.app.lib.base.BaseView;

public interface  OrderRepairDetailView extends BaseView {
}
