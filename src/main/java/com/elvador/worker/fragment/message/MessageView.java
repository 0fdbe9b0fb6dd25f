/*
 * View contract for MessageFragment. It adds nothing beyond BaseView.
 */
package com.elvador.worker.fragment.message;

import com.app.lib.base.BaseView;

public interface MessageView extends BaseView {
}
