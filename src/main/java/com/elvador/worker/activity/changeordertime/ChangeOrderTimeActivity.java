/*
 * Lets a worker move an order's planned home-visit time. The screen reads orderId, the old time as
 * a millisecond timestamp and storeId from the launching intent, and shows the old time. The
 * worker picks a new hour in a date picker, and submitting requires both a picked time and a
 * reason. A confirmation dialog then sends all of these, with the stored worker id, to
 * ChangeOrderTimePresenter. On success the new timestamp goes back to the caller and the screen
 * closes.
 */
package com.elvador.worker.activity.changeordertime;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.TimePickerView;
import com.app.lib.base.BaseActivity;
import com.app.lib.util.DateUtil;
import com.elvador.worker.R;
import com.elvador.worker.utils.EditTextUtils;
import com.app.lib.util.SpUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChangeOrderTimeActivity extends BaseActivity<ChangeOrderTimeContract.ChangeOrderTimeView, ChangeOrderTimePresenter> implements ChangeOrderTimeContract.ChangeOrderTimeView {


    @BindView(R.id.change_old_time)
    TextView changeOldTime;
    @BindView(R.id.change_time)
    TextView changeTime;
    @BindView(R.id.change_time_reasen)
    EditText changeTimeReasen;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;

    /**
     * A millisecond timestamp held as decimal text. initView parses it for display, and it is sent
     * to the server unchanged as the old time.
     */
    private String oldTime;//订单的计划上门服务时间
    private String orderId;
    /**
     * Set only by the picker, as the picked date's millisecond timestamp in text. The server
     * receives it, and onChangeSuccess hands it back to the caller.
     */
    private String newTime;

    private String storeId;


    /**
     * date转String（年月日时）
     *
     * @param date 日期
     * @return 年月日时
     */
    private String formatTime(Date date) {
        // Hour precision matches the picker's columns, so a time at 9 in the morning prints its
        // hour as 09 followed by the hour character. A new formatter is made on each call and uses
        // the default locale and time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH时");
        return df.format(date);
    }

    private void showTimePicker() {

        Calendar selectedDate = Calendar.getInstance();

        // The earliest choice is one hour after the moment the picker opens, and the latest is one
        // year after it.
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(new Date());
        startDate.add(Calendar.HOUR_OF_DAY, 1);

        Calendar endDate = Calendar.getInstance();
        endDate.setTime(new Date());
        endDate.add(Calendar.YEAR, 1);
        // Builds and shows a new picker on every call, with only the year, month, day and hour
        // columns visible.
        new TimePickerView.Builder(getAppContext(),new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Stores the full timestamp of the picked date, while the label shows only the
                // hour-level text. onClick later treats an empty label as meaning that no time has
                // been picked.
                newTime = String.valueOf(date.getTime());
                changeTime.setText(String.valueOf(formatTime(date)));
            }
        })
                .setType(new boolean[]{true, true, true, true, false, false})
                .setLabel("年", "月", "日", "时", "", "")
                .isCenterLabel(false)
                .isCyclic(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setTitleText("选择上门时间")
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0x00FFFFFF)
                .build()
                .show();
    }


    @Override
    protected void initView() {
        actionbarTitle.setText("修改预约上门时间");

        // Without extras the screen cannot tell which order to change, so it closes at once.
        if (getIntent().getExtras()==null){
            showShortToast("数据异常,请联系管理员");
            finish();
        }else {
            orderId = getIntent().getExtras().getString("orderId");
            oldTime = getIntent().getExtras().getString("time");
            storeId = getIntent().getExtras().getString("storeId");
            // The time extra must be decimal millisecond text, because it is parsed with
            // Long.parseLong.
            changeOldTime.setText(DateUtil.formatTime(Long.parseLong(oldTime), "yyyy-MM-dd HH时"));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Sets the layout that the bound view fields are looked up in.
        setContentView(R.layout.activity_change_order_time);
    }

    @Override
    public void showToast(String msg) {
        showShortToast(msg);
    }

    @OnClick({R.id.actionbar_back, R.id.change_time, R.id.change_time_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.change_time:
                showTimePicker();
                break;
            case R.id.change_time_submit:
                // An empty label means the picker has not produced a time, so newTime is still
                // unset. The picker is opened again.
                if ("".equals(changeTime.getText().toString())) {
                    showShortToast("请选择修改后的时间");
                    showTimePicker();
                    return;
                }

                if (EditTextUtils.isEmpty(changeTimeReasen)) {
                    showShortToast("请输入修改原因");
                    return;
                }
                    // The prompt quotes the label, which holds the hour-level time the worker
                    // picked.
                    AlertView alertView = new AlertView("温馨提示", "确认在" + changeTime.getText().toString() + "上门服务?", "我再想想", new String[]{"确定"}, null, getAppContext(), AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // AlertView reports the cancel button as -1, so only the confirm
                            // button submits.
                            if (position != -1) {
                                // The worker id is read through SpUtil under "worker_id".
                                presenter.submitChange(SpUtil.getString(getAppContext(), "worker_id"),
                                        orderId,
                                        oldTime,
                                        newTime,
                                        changeTimeReasen.getText().toString(),storeId);
                            }
                        }
                    });
                    alertView
                            .show();
                break;
        }
    }

    @Override
    protected Context getAppContext() {
        return this;
    }

    @Override
    protected ChangeOrderTimePresenter createPresenter() {
        return new ChangeOrderTimePresenter();
    }

    @Override
    public void onChangeSuccess() {
        showShortToast("修改成功");
        //最后一个修改成功的时间的时间戳
        Intent intent =new Intent();
        Bundle bundle =new Bundle();
        // The caller receives the new millisecond timestamp under order_goTime, along with result
        // code 410.
        bundle.putString("order_goTime", newTime);
        intent.putExtras(bundle);
        setResult(410,intent);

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
