/*
 * Extends BaseView with the callback that delivers one page of rows together with its paging
 * values as text.
 */
package com.elvador.worker.activity.detail;

import com.app.lib.base.BaseView;

import java.util.List;
import java.util.Map;

public interface DetailContract {
	interface DetailView extends BaseView {
		void showPage(List<Map<String, Object>> list, String currentPage,String nextPage,
                  String pageCount);
	}
}
