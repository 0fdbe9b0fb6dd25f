package com.elvador.worker.fragment.order;

import com.common.library.base.Presenter;

/**
 * Declares no requests, since the order screen loads nothing itself.
 */
public class OrderPresenter extends Presenter<OrderContract> {




}
