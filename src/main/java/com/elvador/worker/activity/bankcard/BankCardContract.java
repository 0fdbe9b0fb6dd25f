/*
 * Lists the callbacks BankCardPresenter drives: the card list or the no-card dialog after a load,
 * refreshList or the error dialog after a delete, and finishWithResult after a card is marked in
 * use.
 */
package com.elvador.worker.activity.bankcard;

import com.app.lib.base.BaseView;

import java.util.List;
import java.util.Map;

public interface BankCardContract {

    interface BankCardView extends BaseView {
        void showBankCards(List<Map<String, Object>> data);

        void showNoBankDialog();

        void showErrorDialog(String msg);

        void refreshList();

        void finishWithResult();
    }
}
