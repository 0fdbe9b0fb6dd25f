/*
 * Runs the withdraw screen's three server calls: reading a worker's balance, submitting a
 * withdrawal to a bank card, and listing the worker's cards. Each method puts an "action" entry
 * naming the server operation into a string map, shows the view's loading state, and posts the map
 * through postSimple inside subscribe. Both callbacks hide loading again. A failure shows a fixed
 * retry toast and logs the message. On success the "code" entry picks the branch: -1 and 0 are
 * handled, and any other code only ends loading.
 */
package com.elvador.worker.activity.withdraw;

import com.app.lib.base.Presenter;
import com.elvador.worker.app.ApiService;
import com.elvador.worker.network.ApiFactory;
import com.elvador.worker.network.ResultSubscriber;
import com.app.lib.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawPresenter extends Presenter<WithDrawContract.WithDrawView> {

    /**
     * Code -1 puts a fixed no-money message in the balance slot; code 0 shows the first data row's
     * worker_money.
     */
    public void loadWorkerMoney(String workerId) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "#selectMoneyForWorker");
        params.put("workerId", workerId);
        getView().showLoading();
        subscribe(ApiFactory.createService(ApiService.class).postSimple(params), new ResultSubscriber<Map<String, Object>>() {
            @Override
            public void onFailure(Throwable e) {
                getView().hideLoading();
                getView().showToast("网络错误，请稍后重试～～");
                LogUtil.logInfo(e.getMessage());
            }

            @Override
            public void onSuccess(Map<String, Object> result) {
                getView().hideLoading();
                // Concatenating with "" turns the code into text before parsing, so a numeric or a
                // string code both work, but a missing code becomes "null" and parseInt throws;
                // adding 1 and testing for 0 selects code -1.
                if (Integer.parseInt("" + result.get("code")) + 1 == 0) {
                    getView().showBalance("您还没有钱呢,快去接单吧");
                } else if (Integer.parseInt("" + result.get("code")) == 0) {
                    List<Map<String, Object>> list = (List<Map<String, Object>>) result.get("data");
                    // Only the first row is read, so data [{worker_money=25.5}] shows "25.5元".
                    getView().showBalance(list.get(0).get("worker_money") + "元");
                }

            }
        });
    }

    /**
     * The amount is sent as the caller's text without checking, together with the worker and the
     * chosen card's id.
     */
    public void depositMoney(String workerId, String money, String bankid) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "#depositForWorkerOrder");
        params.put("workerId", workerId);
        params.put("money", money);
        params.put("bankId", bankid);
        getView().showLoading();
        subscribe(ApiFactory.createService(ApiService.class).postSimple(params), new ResultSubscriber<Map<String, Object>>() {
            @Override
            public void onFailure(Throwable e) {
                getView().hideLoading();
                getView().showToast("网络错误，请稍后重试～～");
                LogUtil.logInfo(e.getMessage());
            }

            @Override
            public void onSuccess(Map<String, Object> result) {
                getView().hideLoading();
                // -1 shows the server's refusal as a toast; 0 shows the granted tip.
                if (Integer.parseInt("" + result.get("code")) + 1 == 0) {
                    getView().showToast(result.get("msg")+"");
                } else if (Integer.parseInt("" + result.get("code")) == 0) {
                    getView().showWithdrawTip(result.get("msg")+"");
                }

            }
        });
    }

    public void loadBankStatus(String workerId) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "#selectBankUseStatusForWorker");
        params.put("workerId", workerId);
        getView().showLoading();
        subscribe(ApiFactory.createService(ApiService.class).postSimple(params), new ResultSubscriber<Map<String, Object>>() {
            @Override
            public void onFailure(Throwable e) {
                getView().hideLoading();
                getView().showToast("网络错误，请稍后重试～～");
                LogUtil.logInfo(e.getMessage());
            }

            @Override
            public void onSuccess(Map<String, Object> result) {
                getView().hideLoading();
                if (Integer.parseInt("" + result.get("code")) + 1 == 0) {//没有卡列表
                    getView().showAddCardTip();
                } else if (Integer.parseInt("" + result.get("code")) == 0) {
                    // Code 0 hands the whole card list from data to the view; the cast is
                    // unchecked, so the entries are only treated as maps when the view reads them.
                    List<Map<String, Object>> list = (List<Map<String, Object>>) result.get("data");
                    getView().showBankCard(list);
                }

            }
        });
    }

}
