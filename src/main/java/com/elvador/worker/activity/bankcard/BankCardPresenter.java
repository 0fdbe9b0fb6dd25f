/*
 * Runs three requests on the worker's bank cards: load, delete, and mark one in use. Each builds
 * an action map sent through postSimple, shows loading before subscribing and hides it in both
 * callbacks. A failure shows the same network toast and logs the message. The response code picks
 * the BankCardView callback that follows, which closes the loop the activity's clicks start:
 * refreshList after a delete, finishWithResult after a status change.
 */
package com.elvador.worker.activity.bankcard;

import com.app.lib.base.Presenter;
import com.elvador.worker.network.ApiFactory;
import com.elvador.worker.network.ResultSubscriber;
import com.elvador.worker.app.ApiService;
import com.app.lib.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankCardPresenter extends Presenter<BankCardContract.BankCardView> {

    public void loadBankCards(String id) {
        Map<String, String> param = new HashMap<>();
        // workerId is the only other key; a successful response carries the cards under data.
        param.put("action", "#selectBankForWorkerOrder");
        param.put("workerId", id);
        getView().showLoading();
        subscribe(ApiFactory.createService(ApiService.class).postSimple(param), new ResultSubscriber<Map<String, Object>>() {
            @Override
            public void onFailure(Throwable e) {
                getView().hideLoading();
                getView().showToast("网络错误，请稍后重试～～");
                LogUtil.logInfo(e.getMessage());
            }

            @Override
            public void onSuccess(Map<String, Object> result) {
                getView().hideLoading();
                if (result != null) {
                    // Code -1 means no cards: -1 + 1 = 0 leads to showNoBankDialog. Code 0 shows
                    // the list from data, and any other code changes nothing on screen.
                    if (Integer.parseInt(result.get("code") + "") + 1 == 0) {
                        //没有银行卡
                        getView().showNoBankDialog();
                    } else if (Integer.parseInt(result.get("code") + "") == 0) {
                        //有银行卡
                        getView().showBankCards((List<Map<String, Object>>) result.get("data"));
                    }
                }
            }
        });
    }

    /**
     * Takes the worker id first and the bank id second; setBankUseStatus takes them the other way
     * round.
     */
    public void deleteBankCard(String wid, String bankId) {
        Map<String, String> param = new HashMap<>();
        param.put("action", "#deleteBankUseForWorkerOrder");
        param.put("workerId", wid);
        param.put("bankId", bankId);
        getView().showLoading();
        subscribe(ApiFactory.createService(ApiService.class).postSimple(param), new ResultSubscriber<Map<String, Object>>() {
            @Override
            public void onFailure(Throwable e) {
                getView().hideLoading();
                getView().showToast("网络错误，请稍后重试～～");
                LogUtil.logInfo(e.getMessage());
            }

            @Override
            public void onSuccess(Map<String, Object> result) {
                getView().hideLoading();
                // A code of 0 triggers refreshList, which reloads the list from the server; any
                // other code shows a delete-failed dialog.
                if (Integer.parseInt(result.get("code") + "") == 0) {
                    //刷新数据表
                    getView().refreshList();
                } else {
                    getView().showErrorDialog("删除失败");
                }
            }
        });
    }

    /**
     * Takes the bank id first and the worker id second.
     */
    public void setBankUseStatus(String bankId, String wid) {
        Map<String, String> param = new HashMap<>();
        param.put("action", "#updateBankUseStatusForWorker");
        param.put("workerId", wid);
        param.put("bankId", bankId);
        getView().showLoading();
        subscribe(ApiFactory.createService(ApiService.class).postSimple(param), new ResultSubscriber<Map<String, Object>>() {
            @Override
            public void onFailure(Throwable e) {
                getView().hideLoading();
                getView().showToast("网络错误，请稍后重试～～");
                LogUtil.logInfo(e.getMessage());
            }

            @Override
            public void onSuccess(Map<String, Object> result) {
                getView().hideLoading();
                // Only code 0 calls finishWithResult, which returns the intent the activity
                // prepared on selection; otherwise the screen stays open with loading hidden.
                if (Integer.parseInt(result.get("code") + "") == 0) {
                    //设置成功
                    getView().finishWithResult();
                }
            }
        });
    }
}
