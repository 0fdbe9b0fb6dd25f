/*
 * Shows the stores a worker is bound to and lets the worker unbind from one. The screen loads the
 * list through BindPresenter when it starts and on pull-to-refresh, passing the worker id stored
 * in SpUtil. The presenter reports back through showBinds, the loading callbacks, showToast and
 * onUnbindSuccess. Tapping a row opens a confirmation dialog whose confirm button asks the
 * presenter to unbind, and a successful unbind closes the screen.
 */
package com.elvador.worker.activity.bind;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.app.lib.base.BaseActivity;
import com.app.lib.util.OnItemClickListener;
import com.app.lib.util.SpUtil;
import com.app.lib.util.SpaceItemDecoration;
import com.elvador.worker.R;
import com.elvador.worker.adapter.BindAdapter;

import java.util.List;
import java.util.Map;

public class BindActivity extends BaseActivity<BindContract.BindView, BindPresenter> implements BindContract.BindView {


    /**
     * Filled by showBinds. Each row entity is a map that carries at least store_company and
     * store_id.
     */
    private BindAdapter adapter;

    @BindView(R.id.bind_list)
    RecyclerView bindList;

    @BindView(R.id.bind_refresh)
    SwipeRefreshLayout bindRefresh;

    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;

    @Override
    protected void initView() {

        actionbarTitle.setText("绑定的商户");

        bindRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the swipe spinner at once, because the presenter shows its own loading
                // dialog while the reload runs.
                bindRefresh.setRefreshing(false);
                presenter.loadBoundStore(SpUtil.getString(getAppContext(), "worker_id"));
            }
        });
        adapter = new BindAdapter();
        bindList.setLayoutManager(new LinearLayoutManager(getAppContext()));
        bindList.addItemDecoration(new SpaceItemDecoration(2));
        bindList.setAdapter(adapter);

        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object entity, int action) {
                // Row entities are the maps passed to showBinds, so this cast holds for the
                // presenter's data. store_company fills the prompt and store_id is sent on unbind.
                final Map<String, Object> data = (Map<String, Object>) entity;
                AlertView alertView = new AlertView("温馨提示", "确定与" + data.get("store_company") + "商户解绑?", "取消", new String[]{"确定"}, null, BindActivity.this.getAppContext(), AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // AlertView reports the cancel button as -1, so only the confirm button
                        // starts the unbind request.
                        if (position != -1) {
                            //解绑
                            presenter.unbindStore(SpUtil.getString(getAppContext(), "worker_id"), data.get("store_id") + "");
                        }
                    }
                });
                alertView
                        .show();
            }
        });
        // The first load starts only after the adapter is created and attached, so a reply that
        // calls showBinds never finds adapter still null.
        presenter.loadBoundStore(SpUtil.getString(getAppContext(), "worker_id"));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Sets the layout that the bound view fields are looked up in.
        setContentView(R.layout.activity_bind);
    }

    @Override
    public void showToast(String msg) {
        showShortToast(msg);
    }

    @OnClick({R.id.actionbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
        }
    }

    @Override
    protected Context getAppContext() {
        return this;
    }

    @Override
    protected BindPresenter createPresenter() {
        return new BindPresenter();
    }

    @Override
    public void showBinds(List<Map<String, Object>> data) {
        // Replaces the adapter's rows. The presenter always passes a one-element list built from
        // the reply's single store map.
        adapter.setData(data);
    }

    @Override
    public void onUnbindSuccess() {
        showShortToast("解绑成功");
        // After an unbind the screen closes instead of reloading the list.
        finish();
    }

    @Override
    public void hideLoading() {
        super.hideLoadingDialog();
    }

    @Override
    public void showLoading() {
        super.showLoadingDialog();
    }
}
