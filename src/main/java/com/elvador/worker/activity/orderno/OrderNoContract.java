/*
 * Defines the view callbacks OrderNoPresenter uses to deliver one page of orders, with paging
 * values as text, or an empty result.
 */
package com.elvador.worker.activity.orderno;

import com.app.lib.base.BaseView;

import java.util.List;
import java.util.Map;

public interface OrderNoContract {

    interface OrderNoView extends BaseView {
        void showOrders(List<Map<String, Object>> data, String current, String next, String pageCount);
        void showEmpty();
    }
}
