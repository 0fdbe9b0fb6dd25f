/*
 * Turns JPush broadcasts into app events. An opened notification launches MainActivity, and every
 * other broadcast action is posted on the default EventBus.
 */
package com.elvador.worker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvador.worker.activity.main.MainActivity;
import com.elvador.worker.bean.MainEvent;

import org.greenrobot.eventbus.EventBus;

import cn.jpush.android.api.JPushInterface;

/**
 * Receives JPush's broadcasts. A message or a notification that arrives is posted as a MainEvent;
 * an opened notification starts the main screen on its message tab ("id" 1).
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent main = new Intent(context, MainActivity.class);
            main.putExtra("id", 1);
            // A receiver's context is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(main);
        } else {
            EventBus.getDefault().post(new MainEvent());
        }
    }
}
