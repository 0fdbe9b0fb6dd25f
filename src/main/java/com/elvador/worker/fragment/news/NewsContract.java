/*
 * Groups the callbacks NewsPresenter makes into NewsFragment: a loaded page, one removed row, and
 * the result of a bulk or failed delete.
 */
package com.elvador.worker.fragment.news;

import com.app.lib.base.BaseView;

import java.util.List;
import java.util.Map;

public interface NewsContract {
    interface NewsView extends BaseView {
        /**
         * All three paging values arrive as text, read from the response map.
         */
        void onMessagesLoaded(List<Map<String,Object>> data, String currentPage, String nextPage, String pageCount);

        /**
         * position is the adapter row index that was passed to deleteMessage.
         */
        void onMessageRemoved(int position);

        void onDeleteFailed();

        void onDeleteSuccess();
    }
}
