package com.elvador.worker.fragment.orderinstalldetail;

import com.common.library.mvp.Presenter;

/**
 * Holds no logic of its own. All data comes from the fragment's arguments.
 */
public class OrderInstallDetailPresenter extends Presenter<OrderInstallDetailView>{

}
