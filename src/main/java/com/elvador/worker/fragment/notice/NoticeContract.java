/*
 * Defines the view callback through which a page of notices and its paging values, all as strings,
 * reach the screen.
 */
package com.elvador.worker.fragment.notice;

import com.app.lib.base.BaseView;

import java.util.List;
import java.util.Map;

public interface NoticeContract {

    interface NoticeView extends BaseView {
        void showNotices(List<Map<String, Object>> list, String current, String next, String pageCount);
    }
}
