/*
 * Shows a worker's account details and lets the worker change the head photo, open bank card
 * management or log out. On resume and on pull-to-refresh the presenter fetches worker info.
 * showWorkerInfo caches that info in SpUtil, and loadAccountInfo reads it back, choosing between a
 * dialog and the detail view by the cached accountStatus. A picked photo goes through
 * onActivityResult and the presenter's upload to showHeadPhoto, which stores the returned key and
 * sends it to the server. showLoading and hideLoading drive both the loading dialog and the
 * refresh spinner.
 */
package com.elvador.worker.activity.self;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.app.lib.base.BaseActivity;
import com.app.lib.util.ActivityStack;
import com.app.lib.util.GsonUtil;
import com.app.lib.util.SpUtil;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.elvador.worker.R;
import com.elvador.worker.activity.bankcard.BankCardActivity;
import com.elvador.worker.activity.examine.ExamineActivity;
import com.elvador.worker.activity.login.LoginActivity;
import com.elvador.worker.ui.CircleImageView;
import com.elvador.worker.utils.ImageLoader2;
import com.app.lib.util.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 账户信息页面
 */

public class SelfActivity extends BaseActivity<SelfContract.SelfView, SelfPresenter> implements SelfContract.SelfView {

    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.self_img)
    CircleImageView selfImg;
    @BindView(R.id.self_industry)
    TextView selfIndustry;
    @BindView(R.id.self_address)
    TextView selfAddress;
    @BindView(R.id.account_name)
    TextView accountName;
    @BindView(R.id.account_phone)
    TextView accountPhone;
    @BindView(R.id.account_card)
    TextView accountCard;
    @BindView(R.id.account_bank)
    TextView accountBank;
    @BindView(R.id.self_refresh)
    SwipeRefreshLayout selfRefresh;

    /**
     * Parsed again from the cached "userInfo" JSON on each loadAccountInfo call.
     */
    private Map<String, Object> userInfo;

    /**
     * Joins the items in order with "," and no trailing separator, e.g. ["a","b","c"] gives
     * "a,b,c"; an empty list gives "" and null gives null.
     */
    private static String joinWithComma(List<String> items) {
        if (items == null) return null;
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String item : items) {
            if (first) {
                first = false;
            } else {
                sb.append(",");
            }
            sb.append(item);
        }
        return sb.toString();
    }

    /**
     * Adapter handed to the image selector so its thumbnails load through ImageLoader2.
     */
    private ImageLoader imageLoader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            ImageLoader2.load(context, path, imageView);
        }
    };

    /**
     * Builds a new selector config on each tap; maxNum(1) caps the pick at one image even though
     * multiSelect is on, and onActivityResult uses only the first path.
     */
    private ImgSelConfig createImagePicker() {
        int primaryColor = getResources().getColor(R.color.colorPrimaryDark);
        // 图片选择器配置
        return new ImgSelConfig.Builder(getAppContext(), imageLoader)
                .multiSelect(true)
                .rememberSelected(false)
                .btnBgColor(Color.GRAY)
                .btnTextColor(Color.WHITE)
                .statusBarColor(primaryColor)
                .backResId(R.mipmap.ic_back)
                .title("图片")
                .titleColor(Color.WHITE)
                .titleBgColor(Color.GRAY)
                .needCamera(true)
                .maxNum(1)
                .build();
    }

    private void loadAccountInfo() {
        // Reads back the JSON that showWorkerInfo has just stored, so it must run after that
        // write; every branch below uses userInfo.
        userInfo = GsonUtil.createGson().fromJson(SpUtil.getString(getAppContext(), "userInfo"), new TypeToken<Map<String, Object>>() {
        }.getType());

        // Each branch re-reads accountStatus from SpUtil; only status "3" fills the detail views,
        // and every other value shows a dialog instead.
        if ("3".equals(SpUtil.getString(getAppContext(), "accountStatus"))) {
            // The worker type value is turned into its string form and parsed as a JSON list of
            // maps; their workertype_name values become the industry line.
            List<Map<String, Object>> workerTypes = GsonUtil.createGson().fromJson(userInfo.get("worker_workertypeId") + "", new TypeToken<List<Map<String, Object>>>() {
            }.getType());
            List<String> typeNames = new ArrayList<>();
            for (int i = 0; i < workerTypes.size(); i++) {
                typeNames.add(workerTypes.get(i).get("workertype_name").toString());
            }

            actionbarTitle.setText("账户资料");
            // The cached "img" key is appended to a fixed host prefix, the same URL that
            // showHeadPhoto builds after an upload.
            ImageLoader2.load(getAppContext(), "http://img.example/" + SpUtil.getString(getAppContext(), "img"), selfImg);
            selfAddress.setText(userInfo.get("worker_address") + "");
            selfIndustry.setText(joinWithComma(typeNames));
        } else if ("1".equals(SpUtil.getString(getAppContext(), "accountStatus"))) {
            new AlertView(
                    "温馨提示",
                    "您的信息还未提交 \n 是否现在填写?",
                    "取消",
                    new String[]{"确定"}, null,
                    this, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // AlertView reports the cancel button as -1, so only the confirm button opens
                    // the examine form.
                    if (position != -1) {
                        openActivity(ExamineActivity.class);
                    }
                }
            }).show();
        } else if ("2".equals(SpUtil.getString(getAppContext(), "accountStatus"))) {
            // This dialog has no cancel button and an empty listener, so it only informs.
            new AlertView(
                    "温馨提示",
                    "您的信息正在审核 \n 暂时无法查看您的信息",
                    null,
                    new String[]{"确定"}, null,
                    this, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                }
            }).show();
        } else if ("4".equals(SpUtil.getString(getAppContext(), "accountStatus"))) {
            new AlertView(
                    "温馨提示",
                    "您的信息审核不通过 \n 暂时无法查看您的信息 \n 是否重新填写?",
                    "取消",
                    new String[]{"确定"}, null,
                    this, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position != -1) {
                        openActivity(ExamineActivity.class);
                    }
                }
            }).show();
        } else {
            new AlertView(
                    "温馨提示",
                    "您的账户状态异常 \n 暂时无法查看您的信息",
                    null,
                    new String[]{"确定"}, null,
                    this, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // Any other status marks the worker as logged out and closes this screen once
                    // the button is pressed; unlike the logout button, it leaves the rest of the
                    // activity stack open.
                    SpUtil.putBoolean(getAppContext(), "loginStatus", false);
                    SpUtil.putBoolean(getAppContext(), "loginOut", true);
                    finish();
                }
            }).show();
        }

        // These three fields are set for every status, even when a dialog is shown.
        accountName.setText(userInfo.get("worker_name") + "");
        accountPhone.setText(userInfo.get("worker_phone") + "");
        accountCard.setText(userInfo.get("worker_card") + "");
    }

    @Override
    protected void initView() {
        // Pull-to-refresh reloads only the worker info; bank cards are reloaded in onResume.
        selfRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadWorkerInfo(SpUtil.getString(getAppContext(), "worker_id"));
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_self);
    }

    @Override
    public void showToast(String msg) {
        showShortToast(msg);
    }

    @Override
    public void showBankCards(List<Map<String, Object>> data) {
        // Shows the number of the first card; the list must hold at least one entry or get(0)
        // throws.
        accountBank.setText(data.get(0).get("worker_bank_number") + "");
    }

    @Override
    public void showWorkerInfo(Map<String, Object> data) {
        LogUtil.logInfo(GsonUtil.createGson().toJson(data));
        // Caches the fetched map as JSON, together with its status and photo key, which
        // loadAccountInfo reads back.
        SpUtil.putString(getAppContext(), "userInfo", GsonUtil.createGson().toJson(data));
        SpUtil.putString(getAppContext(), "accountStatus", data.get("worker_status") + "");
        SpUtil.putString(getAppContext(), "img", data.get("worker_headPhoto") + "");

        loadAccountInfo();
    }

    protected SelfPresenter newPresenter() {
        return new SelfPresenter();
    }

    @Override
    public void showHeadPhoto(String data) {
        // data is the storage key returned by the upload; it is sent to the server, cached as
        // "img" and shown at once, without waiting for the server's reply.
        presenter.updateHeadPhoto(SpUtil.getString(getAppContext(), "worker_id"), data);
        SpUtil.putString(getAppContext(), "img", data);
        ImageLoader2.load(getAppContext(), "http://img.example/" + data, selfImg);
    }

    @Override
    public void showLoading() {
        super.showLoadingDialog();
        // The spinner follows the dialog, so a pull-to-refresh gesture ends when the request
        // finishes.
        selfRefresh.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        super.hideLoadingDialog();
        selfRefresh.setRefreshing(false);
    }

    @Override
    protected Context getAppContext() {
        return this;
    }

    @Override
    protected SelfPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // "result" holds the picked paths; request code 111 matches the code passed when the
            // selector was launched.
            ArrayList<String> images = data.getStringArrayListExtra("result");
            if (images.size() > 0) {
                switch (requestCode) {
                    // 发送图片
                    case 111:
                        presenter.uploadImage(images.get(0));
                        break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so returning from the examine or bank card screens
        // shows fresh data.
        presenter.selectBankUseStatus(SpUtil.getString(getAppContext(), "worker_id"));
        presenter.loadWorkerInfo(SpUtil.getString(getAppContext(), "worker_id"));
    }

    @OnClick({R.id.actionbar_back, R.id.self_submit, R.id.self_img_layout, R.id.account_bank_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_bank_layout: {
                Bundle bundle = new Bundle();
                bundle.putInt("ways", 2);
                openActivityForResult(BankCardActivity.class, bundle, 192);
            }
            break;
            case R.id.self_img_layout: {
                ImgSelActivity.startActivity(this, createImagePicker(), 111);
            }
            break;
            case R.id.actionbar_back: {
                finish();
            }
            break;
            case R.id.self_submit: { // 注销
                // Logging out clears the login flags, calls the push SDK's setAlias, closes every
                // activity in ActivityStack and then opens the login screen.
                SpUtil.putBoolean(getAppContext(), "loginStatus", false);
                SpUtil.putBoolean(getAppContext(), "loginOut", true);
                JPushInterface.setAlias(context, 1000, "");
                ActivityStack.getInstance().finishAllActivities();
                openActivity(LoginActivity.class);
            }
            break;
            default:
                break;
        }
    }
}
