/*
 * Declares the callbacks through which the order presenter hands the screen a page of order maps,
 * an empty state, or list-loading changes.
 */
package com.elvador.worker.fragment.orderbusiness;

import com.app.lib.base.BaseView;

import java.util.List;
import java.util.Map;

public interface OrderBusinessContract {

    interface OrderBusinessView extends BaseView {
        void showOrders(List<Map<String,Object>> orders,String currentPage,String nextPage,String pageCount);
        void showEmptyView();
        void showListLoading();
        void hideListLoading();
    }
}
