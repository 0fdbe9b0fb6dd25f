/*
 * Marks the order screen's view as needing only the base view methods.
 */
package com.elvador.worker.fragment.order;

import com.app.lib.base.BaseView;

public interface OrderContract extends BaseView {




}
