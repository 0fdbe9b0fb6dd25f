/*
 * View callbacks the presenter calls: a page of order rows with paging values as text, or empty.
 */
package com.elvador.worker.activity.order5;

import com.app.lib.base.BaseView;

import java.util.List;
import java.util.Map;

public interface Order5Contract {
    interface Order5View extends BaseView {
        void showOrders(List<Map<String, Object>> list, String current, String next, String pageCount);

        void showEmpty();
    }
}
