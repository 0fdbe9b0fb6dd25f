/*
 * Declares the callbacks a profile screen implements so its presenter can push order statistics
 * and balance text to it.
 */
package com.elvador.worker.fragment.self;

import com.app.lib.base.BaseView;

import java.util.Map;

/**
 * @function 个人中心的 view层和presenter层的方法
 */

public interface SelfContract {

    interface SelfView extends BaseView {

        void showOrderStats(Map<String,Object> map);

        void showBalance(String balance);
    }
}
