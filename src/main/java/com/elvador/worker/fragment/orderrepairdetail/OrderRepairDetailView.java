package com.elvador.worker.fragment.orderrepairdetail;

import com.common.base.mvp.BaseView;

/**
 * Adds no methods of its own. The fragment's view contract is only what BaseView declares.
 */
public interface  OrderRepairDetailView extends BaseView {
}
