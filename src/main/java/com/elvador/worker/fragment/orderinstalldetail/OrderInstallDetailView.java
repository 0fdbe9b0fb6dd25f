/*
 * View contract that adds no methods beyond BaseView.
 */
package com.elvador.worker.fragment.orderinstalldetail;

import com.app.lib.base.BaseView;

public interface OrderInstallDetailView extends BaseView{
}
