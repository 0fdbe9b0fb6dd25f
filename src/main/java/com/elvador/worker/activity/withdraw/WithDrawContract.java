/*
 * Lists what the withdraw screen shows beyond BaseView: balance text, an add-card prompt, the bank
 * cards and the withdrawal notice.
 */
package com.elvador.worker.activity.withdraw;

import com.app.lib.base.BaseView;

import java.util.List;
import java.util.Map;

public interface WithDrawContract {
    interface WithDrawView extends BaseView{

        void showBalance(String amount);

        void showAddCardTip();

        /**
         * Callers must pass at least one card, because WithDrawActivity reads cards.get(0).
         */
        void showBankCard(List<Map<String, Object>> cards);


        void showWithdrawTip(String message);
    }
}
