/*
 * Presenter for MessageFragment. It adds no members to the base Presenter.
 */
package com.elvador.worker.fragment.message;

import com.app.lib.base.Presenter;

public class MessagePresenter extends Presenter<MessageView> {
}
