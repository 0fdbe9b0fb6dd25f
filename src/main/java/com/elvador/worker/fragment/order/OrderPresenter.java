/*
 * Presenter for the order screen, with no behaviour beyond its base class.
 */
package com.elvador.worker.fragment.order;

import com.app.lib.base.Presenter;

public class OrderPresenter extends Presenter<OrderContract> {




}
