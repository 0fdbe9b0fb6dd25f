/*
 * Binds the home menu item holder's four view fields (the clickable container, icon, dot indicator
 * and title) to their widgets by id, and nulls them on unbind.
 */
package com.elvador.worker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvador.worker.R;
import com.elvador.worker.ui.DotLayout;

public class HomeMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeMenuAdapter.ViewHolder target;

  @UiThread
  public HomeMenuAdapter$ViewHolder_ViewBinding(HomeMenuAdapter.ViewHolder target, View source) {
    this.target = target;

    target.menuItem = Utils.findRequiredViewAsType(source, R.id.menu_item, "field 'menuItem'", RelativeLayout.class);
    target.menuItemIv = Utils.findRequiredViewAsType(source, R.id.menu_item_iv, "field 'menuItemIv'", ImageView.class);
    target.menuItemDot = Utils.findRequiredViewAsType(source, R.id.menu_item_dot, "field 'menuItemDot'", DotLayout.class);
    target.menuItemName = Utils.findRequiredViewAsType(source, R.id.menu_item_name, "field 'menuItemName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMenuAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind fails the null check above instead of running
    // again.
    this.target = null;

    target.menuItem = null;
    target.menuItemIv = null;
    target.menuItemDot = null;
    target.menuItemName = null;
  }
}
