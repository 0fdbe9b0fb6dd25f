/*
 * Declares the callbacks through which the order presenter hands its screen the marked days, a
 * page of orders, or an empty state.
 */
package com.elvador.worker.activity.ordertoday;

import com.app.lib.base.BaseView;

import java.util.List;
import java.util.Map;

public interface OrderTodayContract {
    interface OrderTodayView extends BaseView {

        void showOrderDates(List<String> dates);

        void showOrderList(List<Map<String, Object>> orderList, String currentPage, String nextPage,String pageCount);

        void showEmpty();
    }
}
