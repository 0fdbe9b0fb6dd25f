/*
 * Defines the callbacks EvaluatePresenter uses to give the activity a page of evaluations with its
 * paging values, or to report no results.
 */
package com.elvador.worker.activity.evaluate;

import com.app.lib.base.BaseView;

import java.util.List;
import java.util.Map;

/**
 * 我的评价页面接口
 */
public interface EvaluateContract {
    interface EvaluateView extends BaseView{
        void showEvaluates(List<Map<String, Object>> data, String pageCount, String currentPage, String nextPage);

        void showEmpty();
    }
}
