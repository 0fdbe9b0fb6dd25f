/*
 * Declares the one call a wallet screen adds to BaseView: showing the balance text.
 */
package com.elvador.worker.activity.wallet;

import com.app.lib.base.BaseView;

public interface WalletContract {
    interface WalletView extends BaseView{

        void showBalance(String balance);
    }
}
