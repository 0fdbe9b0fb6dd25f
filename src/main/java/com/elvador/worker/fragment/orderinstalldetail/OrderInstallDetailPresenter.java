/*
 * Binds a Presenter to the detail view contract, adding no behaviour.
 */
package com.elvador.worker.fragment.orderinstalldetail;

import com.app.lib.base.Presenter;

public class OrderInstallDetailPresenter extends Presenter<OrderInstallDetailView>{

}
