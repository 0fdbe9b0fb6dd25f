/*
 * Declares the view side of the completed-orders screen, which receives either one page of order
 * rows with paging values or an empty signal.
 */
package com.elvador.worker.activity.order6;

import com.app.lib.base.BaseView;

import java.util.List;
import java.util.Map;

public interface CompletedOrderContract {
    interface CompletedOrderView extends BaseView {
        void showOrders(List<Map<String, Object>> list, String currentPage, String nextPage, String pageCount);

        void showEmptyView();
    }

}
