/*
 * Defines the calls a presenter uses to hand the order screen pages of orders, an empty state and
 * list-loading changes.
 */
package com.elvador.worker.fragment.orderplatform;

import com.app.lib.base.BaseView;

import java.util.List;
import java.util.Map;

/**
 * OrderPlatformFragment的接口
 */
public interface OrderPlatformContract {

    interface OrderPlatformView extends BaseView {

        void showOrders(List<Map<String, Object>> objects, String current, String next, String pageCount);

        void showEmpty();

        void showListLoading();

        void hideListLoading();


    }

}
