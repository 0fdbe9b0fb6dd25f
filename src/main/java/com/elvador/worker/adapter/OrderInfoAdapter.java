/*
 * Shows order items in a RecyclerView from a list of string-keyed maps. onCreateViewHolder and
 * onBindViewHolder forward to createHolder and bindItem. createHolder inflates the row and
 * captures the context. bindItem then fills the row's image and texts from map keys, choosing them
 * by productType and then by serviceType. Both type strings must be set through the setters before
 * binding.
 */
package com.elvador.worker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.lib.base.BaseRecyclerAdapter;
import com.elvador.worker.R;
import com.elvador.worker.utils.ImageLoader2;

import java.util.Map;

public class OrderInfoAdapter extends BaseRecyclerAdapter<Map<String, Object>, RecyclerView.ViewHolder> {

    /**
     * Set from the parent on every createHolder call and used by bindItem for image loading, so it
     * stays null until the first row is created.
     */
    private Context context;
    /**
     * Both types start empty, which matches no switch case, so rows bound before the setters run
     * get no image or text from bindItem.
     */
    private String serviceType = "";
    private String productType = "";

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Passing the parent with attachToRoot false keeps the row's layout params and leaves
        // attaching to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_order_info_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * productType picks the key family for the image and label, e.g. brand "A" and productName "B"
     * give "(A)B"; a missing key prints as "null". Values matching no case leave a recycled
     * holder's previous contents.
     */
    public void bindItem(ViewHolder holder, int position) {

        // The raw Map type makes get return Object; the concatenations below print each value with
        // String.valueOf.
        Map orderInfoBean = data.get(position);
        if (data != null && data.size() != 0) {
            switch (productType) {
                case "1":
                    ImageLoader2.loadImage(context, R.mipmap.ic_launcher, R.mipmap.ic_launcher, "http://images.example/" + data.get(position).get("order_securityDoor_image"), holder.orderInfoItemImg);
                    holder.orderInfoItemType.setText("(" + orderInfoBean.get("order_securityDoor_brand") + ")" + orderInfoBean.get("order_securityDoor_productName"));
                    // The count text is blanked in each productType case, so a recycled row never
                    // shows a stale count.
                    holder.orderInfoItemNum.setText("");
                    break;
                case "2":
                    ImageLoader2.loadImage(context, R.mipmap.ic_launcher, R.mipmap.ic_launcher, "http://images.example/" + data.get(position).get("order_indoor_image"), holder.orderInfoItemImg);
                    holder.orderInfoItemType.setText("(" + orderInfoBean.get("order_indoor_brand") + ")" + orderInfoBean.get("order_indoor_productName"));
                    holder.orderInfoItemNum.setText("");
                    break;
                case "3":
                    ImageLoader2.loadImage(context, R.mipmap.ic_launcher, R.mipmap.ic_launcher, "http://images.example/" + data.get(position).get("order_lock_image"), holder.orderInfoItemImg);
                    holder.orderInfoItemType.setText("(" + orderInfoBean.get("order_lock_brand") + ")" + orderInfoBean.get("order_lock_productName"));
                    holder.orderInfoItemNum.setText("");
                    break;
            }
            // Runs after the productType switch, so for serviceType "3" its image and maintain_ texts
            // replace the ones set above.
            switch (serviceType) {
                case "1":
                    // Serviceypes "1" and "2" blank the price; "3" leaves it untouched, so a
                    // recycled row keeps its earlier price.
                    holder.orderInfoItemPrice.setText("");
                    break;
                case "2":
                    holder.orderInfoItemPrice.setText("");
                    break;
                case "3":
                    // The image always comes from order_lock_image here, whatever productType
                    // chose above.
                    ImageLoader2.loadImage(context, R.mipmap.ic_launcher, R.mipmap.ic_launcher, "http://images.example/" + data.get(position).get("order_lock_image"), holder.orderInfoItemImg);
                    holder.orderInfoItemType.setText("(" + orderInfoBean.get("maintain_type2Content") + ")" + orderInfoBean.get("maintain_type1Content"));
                    holder.orderInfoItemNum.setText("");
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns this adapter's ViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter. The package-private fields
     * let the ButterKnife binding class assign them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.order_info_item_img)
        ImageView orderInfoItemImg;
        @BindView(R.id.order_info_item_type)
        TextView orderInfoItemType;
        @BindView(R.id.order_info_item_num)
        TextView orderInfoItemNum;
        @BindView(R.id.order_info_item_price)
        TextView orderInfoItemPrice;

        ViewHolder(View view) {
            super(view);
            // Fills the annotated fields through OrderInfoAdapter$ViewHolder_ViewBinding; the
            // returned Unbinder is not kept.
            ButterKnife.bind(this, view);
        }
    }
}
