/*
 * Turns the inherited list of string-keyed maps into order detail rows, each with an image, a
 * title, a submission status, a price line and a scrolling detail line. bindItem runs two switches
 * in order. itemType picks the key prefix (order_securityDoor_, order_indoor_ or order_lock_) and
 * builds the detail text in the shared detailText field. category then decides click handling and
 * may overwrite what the first switch wrote. A status of "2" removes row clicks, and setStatus
 * rebinds the whole list, while setCategory and setItemType only affect later binds. Clicks go to
 * the inherited itemClickListener with the category number, the row map and the position.
 */
package com.elvador.worker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.lib.base.BaseRecyclerAdapter;
import com.elvador.worker.R;
import com.elvador.worker.ui.MarqueeText;
import com.elvador.worker.utils.ImageLoader2;

import java.util.Map;

/**
 * 订单详情列表适配器类。
 */
public class OrderDetailAdapter extends BaseRecyclerAdapter<Map<String, Object>, RecyclerView.ViewHolder> {
    /**
     * Taken from the parent in createItemHolder and used by every image load in bindItem. It is
     * null until the first holder is created.
     */
    private Context context;
    /**
     * 门类分类：1：安防门；2：入户门；3：锁
     */
    private String itemType = "";

    /**
     * Chooses the click handling and extra row data in the second switch of bindItem. "1" and "2"
     * attach listeners that report 1 or 2, and "3" shows maintenance data. Any other value changes
     * nothing there.
     */
    private String category = "";
    /**
     * When this is "2", the category switch attaches no click listener and clears any earlier one.
     */
    private String status = "";
    /**
     * Scratch text built during one bindItem call and reset to empty at its end. It is shared by
     * all rows, so each bind starts from empty text only because the previous bind cleared it.
     */
    private String detailText = "";

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout, and viewType is passed along but not used to choose one.
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only produces this adapter's ViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    /**
     * 创建对象
     */
    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Refreshed on each creation so that bindItem loads images with the context of the list
        // hosting the rows.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_order_detail_item, null);
        return new ViewHolder(view);
    }

    /**
     * 绑定对象
     */
    public void bindItem(ViewHolder holder, int position) {
        // Values come back as Object. Each code field is switched on as "" + value, so a number 2
        // and the text "2" pick the same case.
        Map data = this.data.get(position);
        if (this.data == null || this.data.size() == 0) {
            return;
        }
        // A recycled holder may still show another row's detail line, and the switch below writes
        // one only for a submitted row.
        holder.orderDetailItemInstall.setText("");
        /**
         * 按门类分类拼接详情文字
         */
        switch (itemType) {
            // Security door row. Fields are appended in a fixed order: install, wall, direction,
            // width, height, thickness, sill distance. With install 2, wall 1, width 900 and
            // height 2050, the text is 安装方式:内包内装|墙体形状:T型墙体| 宽:900mm 高:2050mm. A code outside 1 to
            // 4 adds nothing.
            case "1":
                // The stored image name is appended to a fixed base URL, and the launcher icon is
                // passed for both drawable arguments.
                ImageLoader2.loadImage(context, R.mipmap.ic_launcher, R.mipmap.ic_launcher,
                        "http://img.example/" + this.data.get(position).get("order_securityDoor_image"),
                        holder.orderInfoItemImg);
                // The title has the form (brand)productName.
                holder.orderInfoItemType.setText("("+data.get("order_securityDoor_brand") + ")" + data.get("order_securityDoor_productName"));
                // Null and empty values are both skipped, so an unset field adds no label and no
                // separator.
                if (data.get("order_securityDoor_install") != null && !"".equals(data.get("order_securityDoor_install"))) {
                    switch ("" + data.get("order_securityDoor_install")) {
                        case "1":
                            detailText += "安装方式:居中安装|";
                            break;
                        case "2":
                            detailText += "安装方式:内包内装|";
                            break;
                        case "3":
                            detailText += "安装方式:外包外装|";
                            break;
                        case "4":
                            detailText += "安装方式:其他|";
                            break;
                        default:
                            break;
                    }
                }
                if (data.get("order_securityDoor_wall") != null && !"".equals(data.get("order_securityDoor_wall"))) {
                    switch ("" + data.get("order_securityDoor_wall")) {
                        case "1":
                            detailText += "墙体形状:T型墙体|";
                            break;
                        case "2":
                            detailText += "墙体形状:L型墙体|";
                            break;
                        case "3":
                            detailText += "墙体形状:双面墙体|";
                            break;
                        case "4":
                            detailText += "墙体形状:直筒墙体|";
                            break;
                        default:
                            break;
                    }
                }
                if (data.get("order_securityDoor_doorDirection") != null && !"".equals(data.get("order_securityDoor_doorDirection"))) {
                    switch ("" + data.get("order_securityDoor_doorDirection")) {
                        case "1":
                            detailText += "开门方向:左内开|";
                            break;
                        case "2":
                            detailText += "开门方向:左外开|";
                            break;
                        case "3":
                            detailText += "开门方向:右内开|";
                            break;
                        case "4":
                            detailText += "开门方向:右外开|";
                            break;
                        default:
                            break;
                    }
                }
                // Sizes are appended as given with a mm suffix and only a leading space, so they
                // follow the last | written by the code fields.
                if (data.get("order_securityDoor_width") != null && !"".equals(data.get("order_securityDoor_width"))) {
                    detailText += " 宽:" + data.get("order_securityDoor_width") + "mm";//宽度
                }
                if (data.get("order_securityDoor_height") != null && !"".equals(data.get("order_securityDoor_height"))) {
                    detailText += " 高:" + data.get("order_securityDoor_height") + "mm";//高度
                }
                if (data.get("order_securityDoor_thickness") != null && !"".equals(data.get("order_securityDoor_thickness"))) {
                    detailText += " 厚:" + data.get("order_securityDoor_thickness") + "mm";//厚度
                }
                // The sill distance is preceded by | to set it apart from the size group.
                if (data.get("order_securityDoor_doorCillDisTance") != null && !"".equals(data.get("order_securityDoor_doorCillDisTance"))) {
                    detailText += "| 下埋距离:" + data.get("order_securityDoor_doorCillDisTance") + "mm";//下埋距离
                }
                // finishStatus is checked with equals, so only the String "1" or "0" matches. The
                // detail text is written here only for "1"; other rows keep the empty line set above.
                if ("1".equals(data.get("order_securityDoor_finishStatus"))) {
                    holder.orderInfoItemNum.setText("资料已提交");
                    holder.orderDetailItemInstall.setText(detailText);
                } else if ("0".equals(data.get("order_securityDoor_finishStatus"))) {
                    holder.orderInfoItemNum.setText("资料未提交");
                } else {
                    holder.orderInfoItemNum.setText("");
                }
                break;
            // Indoor door row: the same fields and labels as case 1 under the order_indoor_
            // prefix, plus a room number at the end.
            case "2":
                ImageLoader2.loadImage(context, R.mipmap.ic_launcher, R.mipmap.ic_launcher,
                        "http://img.example/" + this.data.get(position).get("order_indoor_image"),
                        holder.orderInfoItemImg);
                holder.orderInfoItemType.setText("("+data.get("order_indoor_brand") + ")" + data.get("order_indoor_productName"));
                if (data.get("order_indoor_install") != null && !"".equals(data.get("order_indoor_install"))) {
                    switch ("" + data.get("order_indoor_install")) {
                        case "1":
                            detailText += "安装方式:居中安装|";
                            break;
                        case "2":
                            detailText += "安装方式:内包内装|";
                            break;
                        case "3":
                            detailText += "安装方式:外包外装|";
                            break;
                        case "4":
                            detailText += "安装方式:其他|";
                            break;
                        default:
                            break;
                    }
                }
                if (data.get("order_indoor_wall") != null && !"".equals(data.get("order_indoor_wall"))) {
                    switch ("" + data.get("order_indoor_wall")) {
                        case "1":
                            detailText += "墙体形状:T型墙体|";
                            break;
                        case "2":
                            detailText += "墙体形状:L型墙体|";
                            break;
                        case "3":
                            detailText += "墙体形状:双面墙体|";
                            break;
                        case "4":
                            detailText += "墙体形状:直筒墙体|";
                            break;
                        default:
                            break;
                    }
                }
                if (data.get("order_indoor_doorDirection") != null && !"".equals(data.get("order_indoor_doorDirection"))) {
                    switch ("" + data.get("order_indoor_doorDirection")) {
                        case "1":
                            detailText += "开门方向:左内开|";
                            break;
                        case "2":
                            detailText += "开门方向:左外开|";
                            break;
                        case "3":
                            detailText += "开门方向:右内开|";
                            break;
                        case "4":
                            detailText += "开门方向:右外开|";
                            break;
                        default:
                            break;
                    }
                }
                if (data.get("order_indoor_width") != null && !"".equals(data.get("order_indoor_width"))) {
                    detailText += " 宽:" + data.get("order_indoor_width") + "mm";//宽度
                }
                if (data.get("order_indoor_height") != null && !"".equals(data.get("order_indoor_height"))) {
                    detailText += " 高:" + data.get("order_indoor_height") + "mm";//高度
                }
                if (data.get("order_indoor_thickness") != null && !"".equals(data.get("order_indoor_thickness"))) {
                    detailText += " 厚:" + data.get("order_indoor_thickness") + "mm";//厚度
                }
                if (data.get("order_indoor_doorCillDisTance") != null && !"".equals(data.get("order_indoor_doorCillDisTance"))) {
                    detailText += "| 下埋距离:" + data.get("order_indoor_doorCillDisTance") + "mm";//下埋距离
                }
                // For example, room 1201 adds | 房号:1201 with no unit.
                if (data.get("order_indoor_roomNum") != null && !"".equals(data.get("order_indoor_roomNum"))) {
                    detailText += "| 房号:" + data.get("order_indoor_roomNum");//房号
                }

                // The same status rule as case 1 applies: only "1" writes the detail line here.
                if ("1".equals(data.get("order_indoor_finishStatus"))) {
                    holder.orderInfoItemNum.setText("资料已提交");
                    holder.orderDetailItemInstall.setText(detailText);
                } else if ("0".equals(data.get("order_indoor_finishStatus"))) {
                    holder.orderInfoItemNum.setText("资料未提交");
                } else {
                    holder.orderInfoItemNum.setText("");
                }
                break;
            // Lock row. The guide plate size is written first with no check, then plate shape,
            // door direction, hook, door thickness, model and brand, each after " | ". With dxpL
            // 50, dxpW 20, dxp 1, tdg 0 and no direction, the text starts 导向片50*20mm | 直角双孔导向片 |
            // 无天地钩.
            case "3":
                ImageLoader2.loadImage(context, R.mipmap.ic_launcher, R.mipmap.ic_launcher,
                        "http://img.example/" + this.data.get(position).get("order_lock_image"),
                        holder.orderInfoItemImg);
                holder.orderInfoItemType.setText("("+data.get("order_lock_brand") + ")" + data.get("order_lock_productName"));
                detailText += "导向片" + data.get("order_lock_dxpL") + "*" + data.get("order_lock_dxpW") + "mm";
                if (data.get("order_lock_dxp") != null && !"".equals(data.get("order_lock_dxp"))) {
                    switch ("" + data.get("order_lock_dxp")) {
                        case "1":
                            detailText += " | 直角双孔导向片";
                            break;
                        case "2":
                            detailText += " | 直角单孔导向片";
                            break;
                        case "3":
                            detailText += " | 圆角双孔导向片";
                            break;
                        case "4":
                            detailText += " | 圆角单孔导向片";
                            break;
                        default:
                            break;
                    }
                }
                if (data.get("order_lock_direction") != null && !"".equals(data.get("order_lock_direction"))) {
                    switch ("" + data.get("order_lock_direction")) {
                        case "1":
                            detailText += " | 门左内开";
                            break;
                        case "2":
                            detailText += " | 门左外开";
                            break;
                        case "3":
                            detailText += " | 门右内开";
                            break;
                        case "4":
                            detailText += " | 门右外开";
                            break;
                        default:
                            break;
                    }
                }
                // Only codes 0 and 1 are matched here; any other code adds nothing.
                if (data.get("order_lock_tdg") != null && !"".equals(data.get("order_lock_tdg"))) {
                    switch ("" + data.get("order_lock_tdg")) {
                        case "0":
                            detailText += " | 无天地钩";
                            break;
                        case "1":
                            detailText += " | 有天地钩";
                            break;
                        default:
                            break;
                    }
                }
                if (data.get("order_lock_doorHickness") != null && !"".equals(data.get("order_lock_doorHickness"))) {
                    detailText += " | 门厚度:" + data.get("order_lock_doorHickness") + "mm";
                }
                if (data.get("order_lock_model") != null && !"".equals(data.get("order_lock_model"))) {
                    detailText += " | 型号:" + data.get("order_lock_model");
                }
                // The brand also appears in the title set above, so it can show twice for this
                // row.
                if (data.get("order_lock_brand") != null && !"".equals(data.get("order_lock_brand"))) {
                    detailText += " | 品牌:" + data.get("order_lock_brand");
                }

                if ("1".equals(data.get("order_lock_finishStatus"))) {
                    holder.orderInfoItemNum.setText("资料已提交");
                    holder.orderDetailItemInstall.setText(detailText);
                } else if ("0".equals(data.get("order_lock_finishStatus"))) {
                    holder.orderInfoItemNum.setText("资料未提交");
                } else {
                    holder.orderInfoItemNum.setText("");
                }
                break;
            // Any other itemType leaves the image, title and status text as a recycled holder had
            // them.
            default:
                break;
        }
        // Runs after the itemType switch, so its writes replace those made by the first switch.
        switch (category) {
            // Category 1 writes the detail line here whatever the finish status, replacing the
            // choice made above, and clears the price text.
            case "1":
                // Status "2" makes the row not clickable. Any other status, including the empty
                // default, attaches a listener.
                if (!"2".equals(status)) {
                    holder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports category 1, the row's map as read from the list at click
                            // time, and the position captured at bind time.
                            itemClickListener.onItemClick(1, OrderDetailAdapter.this.data.get(position), position);
                        }
                    });
                } else {
                    // A recycled holder may still carry the listener of an earlier bind.
                    holder.rootView.setOnClickListener(null);
                }
                holder.orderDetailItemInstall.setText(detailText);
                holder.orderInfoItemPrice.setText("");
                break;
            // Category 2 keeps the detail line as the first switch left it and only clears the
            // price; clicks report 2.
            case "2":
                if (!"2".equals(status)) {
                    holder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickListener.onItemClick(2, OrderDetailAdapter.this.data.get(position), position);
                        }
                    });
                } else {
                    holder.rootView.setOnClickListener(null);
                }
                holder.orderInfoItemPrice.setText("");
                break;
            // Category 3 replaces the image and title with maintenance data, giving a title of the
            // form (type2)type1, and takes the status from order_maintain_finishStatus. It does
            // not set or clear the click listener.
            case "3":
                ImageLoader2.loadImage(context, R.mipmap.ic_launcher, R.mipmap.ic_launcher,
                        "http://img.example/" + this.data.get(position).get("order_lock_image"),
                        holder.orderInfoItemImg);
                holder.orderInfoItemType.setText("("+data.get("maintain_type2Content") + ")" + data.get("maintain_type1Content"));
                if ("1".equals(data.get("order_maintain_finishStatus"))) {
                    holder.orderInfoItemNum.setText("资料已提交");
                } else if ("0".equals(data.get("order_maintain_finishStatus"))) {
                    holder.orderInfoItemNum.setText("资料未提交");
                } else {
                    holder.orderInfoItemNum.setText("");
                }
                break;
        }
        // Cleared after both switches so the next row's bind starts from empty text. Without this,
        // each row would append to the previous row's details.
        detailText="";
    }


    /**
     * 设置订单类别
     */
    public void setCategory(String category) {
        // Does not refresh the list, so rows bound earlier keep their old category until they are
        // rebound.
        this.category = category;
    }

    /**
     * 设置订单状态并刷新列表
     */
    public void setStatus(String status) {
        this.status = status;
        // Rebinding every row is what adds or removes click listeners for the new status.
        notifyDataSetChanged();
    }

    /**
     * 设置门类分类
     */
    public void setItemType(String type) {
        // Like setCategory, this takes effect only on the next bind.
        this.itemType = type;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    /**
     * The fields are package-private so the generated binding class can assign them.
     * ButterKnife.bind fills all six in the constructor and throws if any id is missing from the
     * layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.order_detail_root_view)
        RelativeLayout rootView;
        @BindView(R.id.order_detail_item_img)
        ImageView orderInfoItemImg;
        @BindView(R.id.order_detail_item_type)
        TextView orderInfoItemType;
        @BindView(R.id.order_detail_item_num)
        TextView orderInfoItemNum;
        @BindView(R.id.order_detail_item_price)
        TextView orderInfoItemPrice;
        @BindView(R.id.order_detail_item_install)
        MarqueeText orderDetailItemInstall;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
