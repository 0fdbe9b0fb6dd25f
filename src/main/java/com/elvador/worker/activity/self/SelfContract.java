/*
 * Declares the callbacks SelfPresenter uses to pass bank cards, worker info and an uploaded photo
 * key to the page.
 */
package com.elvador.worker.activity.self;

import com.app.lib.base.BaseView;

import java.util.List;
import java.util.Map;

public interface SelfContract {
    interface SelfView extends BaseView {
        /**
         * 显示银行卡信息
         */
        void showBankCards(List<Map<String, Object>> data);

        /**
         * 显示用户信息
         */
        void showWorkerInfo(Map<String, Object> data);

        /**
         * 显示图片信息
         */
        void showHeadPhoto(String data);
    }
}
