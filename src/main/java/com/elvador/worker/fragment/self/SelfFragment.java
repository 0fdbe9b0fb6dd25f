/*
 * Shows a worker's profile screen: name, phone and a starting balance come from the JSON cached
 * under "userInfo", while order statistics and a fresh balance are fetched through SelfPresenter
 * and pushed back through showOrderStats and showBalance. Both fetches run in lazyLoadData and
 * again each time the fragment is shown after being hidden, and both use the cached "worker_id".
 * Taps on the menu rows arrive through onClick, which opens other screens, clears the cache,
 * starts an upgrade check, or checks permissions before opening feedback. The shared main-thread
 * handler delays the cache clear and the feedback screen by 500 ms.
 */
package com.elvador.worker.fragment.self;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.lib.base.BaseLazyFragment;
import com.app.lib.base.Presenter;
import com.app.lib.util.GsonUtil;
import com.app.lib.util.SpUtil;
import com.elvador.worker.R;
import com.elvador.worker.activity.about.AboutActivity;
import com.elvador.worker.activity.advice.AdviceActivity;
import com.elvador.worker.activity.bind.BindActivity;
import com.elvador.worker.activity.changepwd.ChangePasswordActivity;
import com.elvador.worker.activity.evaluate.EvaluateActivity;
import com.elvador.worker.activity.self.SelfActivity;
import com.elvador.worker.ui.CircleImageView;
import com.elvador.worker.utils.CacheUtils;
import com.elvador.worker.utils.ImageLoader2;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.beta.Beta;

import java.util.Map;

/**
 * 个人中心的fragment
 */

public class SelfFragment extends BaseLazyFragment implements SelfContract.SelfView {


    /**
     * Filled in by SelfFragment_ViewBinding from the inflated layout; all seven views are null
     * before binding and again after unbind.
     */
    @BindView(R.id.self_img)
    CircleImageView selfImg;//头像
    @BindView(R.id.self_name)
    TextView selfName;//名字
    @BindView(R.id.self_phone)
    TextView selfPhone;//电话
    @BindView(R.id.self_money)
    TextView selfMoney;//金额
    @BindView(R.id.self_order_num)
    TextView selfOrderNum;//个人订单量
    @BindView(R.id.self_order_money)
    TextView selfOrderMoney;//订单总价
    @BindView(R.id.self_order_appraise)
    TextView selfOrderAppraise;//订单总分
    /**
     * Bound to the main looper, so the delayed runnables below touch views and start activities on
     * the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 请求权限
     */
    private void requestFeedbackPermission(boolean open) {
        // All four permissions must already be granted to open feedback. If any one is missing,
        // all four are requested together under request code 2 and nothing opens here, so a later
        // tap runs this check again.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            openFeedbackDelayed(open);
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[] {
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO }, 2);
        }
    }

    /**
     * Waits 500 ms before starting AdviceActivity; with open false the posted runnable does
     * nothing.
     */
    private void openFeedbackDelayed(final boolean open) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (open) {
                    openActivity(AdviceActivity.class);
                }
            }
        }, 500);
    }


    private void clearCache() {
        try {
            // The size is read before clearing, so the toast reports how much was freed rather
            // than what is left.
            final String size = CacheUtils.getCacheSize(getAppContext());
            // The clear runs 500 ms later on the main thread; an exception thrown inside this
            // runnable is outside the try block, which only covers measuring the size and posting.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CacheUtils.clearCache(getAppContext());
                    showShortToast("已清理" + size);
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public View createView(LayoutInflater inflater) {
        // Inflated without a parent, so no layout parameters from a container are applied to the
        // root.
        return inflater.inflate(R.layout.fragment_self, null);
    }



    protected SelfPresenter newPresenter() {
        return new SelfPresenter();
    }

    @Override
    public void showToast(String s) {
        showShortToast(s);
    }

    @Override
    public void showOrderStats(Map<String,Object> map) {
        // Values are joined as they are, so a score of 3.5 shows as "3.5分", and a key missing from
        // the map shows the text "null".
        selfOrderMoney.setText(map.get("order_allPrice")+"元");
        selfOrderNum.setText(map.get("order_count")+"");
        selfOrderAppraise.setText(map.get("order_score")+"分");
    }

    /**
     * Both requests read the same cached worker id and run independently, so either view update
     * can arrive first.
     */
    @Override
    public void lazyLoadData() {
        //工人id
        ((SelfPresenter) presenter).loadOrderCount(SpUtil.getString(getAppContext(), "worker_id"));
        //请求余额
        ((SelfPresenter) presenter).loadBalance(SpUtil.getString(getAppContext(), "worker_id"));
    }




    @Override
    public void showBalance(String data) {
        // Prefixes the yuan sign to whatever text the presenter supplies, including the fixed
        // "0.00" for code -1.
        selfMoney.setText("￥"+data);
    }
    @Override
    public void hideLoading() {
        super.hideLoadingDialog();
    }

    @Override
    public void showLoading() {
        super.showLoadingDialog();
    }

    @Override
    public void initView() {
        // Uses only the cached login data, so the balance shows the stored worker_money until
        // loadBalance replaces it.
        String userInfo = SpUtil.getString(getAppContext(), "userInfo");
        //得到Map
        workerInfo = GsonUtil.createGson()
                .fromJson(userInfo, new TypeToken<Map<String, Object>>(){}.getType());
        //名字
        selfName.setText(""+workerInfo.get("worker_name"));
        //余额
        selfMoney.setText("￥"+workerInfo.get("worker_money"));
        selfPhone.setText(""+workerInfo.get("worker_phone"));
    }
    /**
     * Parsed user info map, assigned in initView and read only there.
     */
    private Map<String, Object> workerInfo;

    @Override
    protected Context getAppContext() {
        return getActivity();
    }

    @Override
    protected Presenter createPresenter() {
        // Delegates to newPresenter, so lazyLoadData and onHiddenChanged can cast presenter
        // to SelfPresenter.
        return newPresenter();
    }


    @OnClick({R.id.self_banner, R.id.self_bind, R.id.self_change,R.id.self_advice,R.id.clear_cache,R.id.check_update,
            R.id.about_us,R.id.self_evaluate,R.id.self_order_appraise_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            // Falls through: the score row and the evaluation row both open EvaluateActivity.
            case R.id.self_order_appraise_layout:
            case R.id.self_evaluate://我的评价
                openActivity(EvaluateActivity.class);
                break;
            case R.id.self_banner://个人设置
                openActivity(SelfActivity.class);
                break;
            case R.id.self_bind://绑定
                openActivity(BindActivity.class);
                break;
            case R.id.self_change://修改密码
                openActivity(ChangePasswordActivity.class);
                break;
            case R.id.self_advice://意见反馈
                requestFeedbackPermission(true);//请求权限
                break;
            case R.id.clear_cache:
                clearCache();//清除缓存
                break;
            case R.id.check_update:
                // Starts an upgrade check through the Beta class.
                Beta.checkUpgrade();
                Beta.getUpgradeInfo();
                break;
            case R.id.about_us:
                openActivity(AboutActivity.class);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fetches statistics and balance again whenever the fragment becomes visible after being
        // hidden, so new values appear without recreating the view.
        if (!hidden) {
            ((SelfPresenter) presenter).loadOrderCount(SpUtil.getString(getAppContext(),
                    "worker_id"));
            //余额
            ((SelfPresenter) presenter).loadBalance(SpUtil.getString(getAppContext(), "worker_id"));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置头像
        String img = SpUtil.getString(getAppContext(), "img");
        // Reloaded on every start, so a changed "img" value in shared preferences shows when the
        // screen returns to the foreground.
        ImageLoader2.load(getAppContext(), "http://img.example/"+img, selfImg);
    }
}
