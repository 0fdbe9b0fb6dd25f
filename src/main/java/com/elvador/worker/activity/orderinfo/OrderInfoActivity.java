/*
 * Shows one sub-order in a list that never scrolls by itself, lets a worker attach three site
 * photos and, for measurement orders, enter install way, wall type, door direction and sizes, then
 * submits them through OrderInfoPresenter. initData reads the service type, product type, status,
 * order id and order JSON from the intent extras, and initView uses those fields to set
 * visibility, fill the list and pre-fill photos and measurement fields from the parsed map. Each
 * photo slot is picked through ImgSelActivity, uploaded by the presenter, and reported back
 * through onImageUploaded with its request code. Editing works only when status is "3". A
 * successful submit marks the order's finish status and returns the map to the caller.
 */
package com.elvador.worker.activity.orderinfo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.lib.base.BaseActivity;
import com.app.lib.base.Presenter;
import com.app.lib.util.GsonUtil;
import com.app.lib.util.OnItemClickListener;
import com.app.lib.util.SpaceItemDecoration;
import com.elvador.worker.R;
import com.elvador.worker.adapter.OrderDetailAdapter;
import com.elvador.worker.utils.EditTextUtils;
import com.elvador.worker.utils.ImageLoader2;
import com.app.lib.util.LogUtil;
import com.app.lib.util.SpUtil;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Serves as the OrderInfoView of the contract: the presenter calls back showToast, onImageUploaded
 * and onInfoSubmitted, and the views bound by ButterKnife below hold the form state.
 */
public class OrderInfoActivity extends BaseActivity implements OrderInfoContract.OrderInfoView {
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;

    /**
     * Install-way choices. setRadioListeners turns the checked one into a code from "1" to "4",
     * stored in installWay.
     */
    @BindView(R.id.order_info_measure_inner)
    RadioButton orderInfoMeasureInner;
    @BindView(R.id.order_info_measure_out)
    RadioButton orderInfoMeasureOut;
    @BindView(R.id.order_info_measure_install_way)
    RadioGroup orderInfoMeasureInstallWay;
    @BindView(R.id.order_info_room_num)
    EditText orderInfoRoomNum;

    /**
     * Wall-style choices, turned into the codes stored in wallType.
     */
    @BindView(R.id.order_info_measure_style_T)
    RadioButton orderInfoMeasureStyleT;
    @BindView(R.id.order_info_measure_style_L)
    RadioButton orderInfoMeasureStyleL;
    @BindView(R.id.order_info_measure_style_double)
    RadioButton orderInfoMeasureStyleDouble;
    @BindView(R.id.order_info_measure_style_right)
    RadioButton orderInfoMeasureStyleRight;
    @BindView(R.id.order_info_measure_style)
    RadioGroup orderInfoMeasureStyle;

    /**
     * Door-direction choices, turned into the codes stored in doorDirection.
     */
    @BindView(R.id.order_info_measure_left_in)
    RadioButton orderInfoMeasureLeftIn;
    @BindView(R.id.order_info_measure_left_out)
    RadioButton orderInfoMeasureLeftOut;
    @BindView(R.id.order_info_measure_right_in)
    RadioButton orderInfoMeasureRightIn;
    @BindView(R.id.order_info_measure_right_out)
    RadioButton orderInfoMeasureRightOut;
    @BindView(R.id.order_info_measure_ways)
    RadioGroup orderInfoMeasureWays;

    /**
     * Width, height and thickness are joined as W*H*T on submit; the cill distance is sent as a
     * separate value.
     */
    @BindView(R.id.order_info_width)
    EditText orderInfoWidth;
    @BindView(R.id.order_info_high)
    EditText orderInfoHigh;
    @BindView(R.id.order_info_space)
    EditText orderInfoSpace;
    @BindView(R.id.order_info_cill_distance)
    EditText orderInfoCillDistance;

    /**
     * This container is visible only when serviceType is "2".
     */
    @BindView(R.id.order_info_measure_layout)
    LinearLayout orderInfoMeasureLayout;

    @BindView(R.id.order_info_goods)
    RecyclerView orderInfoGoods;

    /**
     * Three photo slots. Taps map them to request codes 1501, 1502 and 1503, and those codes
     * follow each image through picking and uploading.
     */
    @BindView(R.id.order_info_1)
    ImageView orderInfo1;
    @BindView(R.id.order_info_2)
    ImageView orderInfo2;
    @BindView(R.id.order_info_3)
    ImageView orderInfo3;

    /**
     * Shown only when status is "3", so read-only orders cannot be submitted.
     */
    @BindView(R.id.order_info_submit)
    TextView orderInfoSubmit;
    @BindView(R.id.order_info_measure_other)
    RadioButton orderInfoMeasureOther;
    @BindView(R.id.order_info_measure_center)
    RadioButton orderInfoMeasureCenter;

    @BindView(R.id.order_info_remark)
    EditText remark;

    /**
     * Made visible in initView only for productType "2".
     */
    @BindView(R.id.order_info_room_num_layout)
    TextInputLayout orderInfoRoomNumLayout;

    /**
     * The parsed order map. It comes from the intent JSON directly, or from the first element of
     * orderList when tag is "3". onInfoSubmitted writes the finish flag into it and sends it back
     * to the caller.
     */
    private Map<String, Object> orderData;

    /**
     * "1" and "3" submit photos and a remark only, "2" submits measurements too, and "3" also
     * takes its sub-order id and images from the maintain keys.
     */
    private String serviceType = "";
    private String productType = "";
    /**
     * Built by string concatenation with +"", so an absent id key becomes the text "null".
     */
    private String subOrderId = "";

    /**
     * Keys returned by the upload, or read back from the saved finish images. They are joined with
     * commas on submit.
     */
    private String uploadedImage1;
    private String uploadedImage2;
    private String uploadedImage3;

    /**
     * Comma-separated image keys stored in the order map. loadFinishImages splits them into the
     * three slots.
     */
    private String finishImages;

    /**
     * These flags gate submission: each slot must be filled, either by an upload or by saved
     * images, before the presenter is called.
     */
    private boolean hasImage1 = false;
    private boolean hasImage2 = false;
    private boolean hasImage3 = false;

    /**
     * An empty string means nothing has been chosen yet. The measurement submit rejects
     * installWay, wallType or doorDirection while it is empty.
     */
    private String installWay = "";
    private String orderId = "";
    private String wallType = "";
    private String doorDirection = "";
    /**
     * "3" is the only status that makes the form editable.
     */
    private String status ="";
    /**
     * A non-null tag means the data extra holds a JSON list instead of a single map. "3" also
     * makes initView take the list's first element as orderData.
     */
    private String tag="";
    /**
     * The list handed to the adapter. Depending on tag, it is either parsed from the intent or
     * built from orderData.
     */
    private List<Map<String, Object>> orderList = new ArrayList<>();

    @Override
    public void showToast(String msg) {
        showShortToast(msg);
    }

    /**
     * Presenter callback after an upload. It hides the loading dialog that onActivityResult
     * showed, displays the image from the CDN prefix plus key, and records the key and flag for
     * that slot. For example, code 1502 with key k fills the second slot. Any other code only logs
     * and hides loading.
     */
    @Override
    public void onImageUploaded(String key, int requestCode) {
        LogUtil.logInfo(key);
        hideLoading();
        if (1501 == requestCode) {
            ImageLoader2.load(getAppContext(), "http://cdn.example/" + key, orderInfo1);
            uploadedImage1 = key;
            hasImage1 = true;
        }
        if (1502 == requestCode) {
            ImageLoader2.load(getAppContext(), "http://cdn.example/" + key, orderInfo2);
            uploadedImage2 = key;
            hasImage2 = true;
        }
        if (1503 == requestCode) {
            ImageLoader2.load(getAppContext(), "http://cdn.example/" + key, orderInfo3);
            uploadedImage3 = key;
            hasImage3 = true;
        }
    }

    /**
     * Runs after the presenter reports success. productType selects which finish-status key is set
     * to "1": for example, "2" sets order_indoor_finishStatus. Any other value leaves the map
     * unchanged.
     */
    @Override
    public void onInfoSubmitted() {
        switch (productType) {
            case "1":
                orderData.put("order_securityDoor_finishStatus", "1");
                break;
            case "2":
                orderData.put("order_indoor_finishStatus", "1");
                break;
            case "3":
                orderData.put("order_lock_finishStatus", "1");
                break;
            case "4":
                orderData.put("order_maintain_finishStatus", "1");
                break;
        }
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        // The caller receives the updated map as JSON under "data", together with the service
        // type.
        bundle.putString("data", GsonUtil.createGson().toJson(orderData));
        bundle.putString("service",serviceType);
        intent.putExtras(bundle);
        // Result code 2017 is what the calling screen receives together with this bundle.
        setResult(2017, intent);
        showToast("提交成功!");
        OrderInfoActivity.this.finish();
    }

    /**
     * Reads the fields that initData filled from the intent. It decides which parts are visible
     * and editable, binds the goods list, and restores saved photos and measurements into the
     * form.
     */
    @Override
    protected void initView() {
        if ("2".equals(serviceType)) {
            orderInfoMeasureLayout.setVisibility(View.VISIBLE);
            // Listeners are attached only when the form is editable. Because they are attached
            // before the pre-fill below, the setChecked calls there also fire them, so installWay,
            // wallType and doorDirection get the saved codes.
            if("3".equals(status)) {
                setRadioListeners();
            }
        } else {
            orderInfoMeasureLayout.setVisibility(View.GONE);
        }
        // The submit button follows the same editable rule as the photo slots and the listeners.
        if("3".equals(status)){
            orderInfoSubmit.setVisibility(View.VISIBLE);
        }else{
            orderInfoSubmit.setVisibility(View.GONE);
        }
        actionbarTitle.setText("提交订单信息");
        detailAdapter = new OrderDetailAdapter();
        // Vertical scrolling is disabled on the layout manager, so the list never scrolls on its
        // own.
        orderInfoGoods.setLayoutManager(new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Adds a spacing decoration with value 12 between items.
        orderInfoGoods.addItemDecoration(new SpaceItemDecoration(12));
        orderInfoGoods.setAdapter(detailAdapter);
        // The adapter learns the product and service type before the data is set.
        detailAdapter.setItemType(productType);
        detailAdapter.setCategory(serviceType);
        // Without tag "3", the single parsed map becomes the only list row. With tag "3", the
        // parsed list is kept and its first row becomes orderData. That path needs a non-empty
        // list.
        if(!"3".equals(tag)){
            orderList.add(orderData);
        }else{
            orderData = orderList.get(0);
        }
        detailAdapter.setData(orderList);
        detailAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data, int childPosition) {

            }
        });
        // Maintenance orders take their sub-order id and images from the maintain keys. The
        // product branches below skip their own id and image lookup when serviceType is "3".
        if("3".equals(serviceType)){
            subOrderId = orderData.get("order_maintain_id") + "";
            // The cast needs the finish image value to be a JSON string or absent.
            finishImages = (String) orderData.get("order_maintain_finishImage");
            if (!"".equals(finishImages) && finishImages != null) {
                loadFinishImages(finishImages);
            }
        }
        // Each product type reads its own prefixed keys. Measurement fields are restored only when
        // saved finish images exist and serviceType is "2".
        switch (productType) {
            case "1":
                if(!"3".equals(serviceType)){
                    subOrderId = orderData.get("order_securityDoor_id") + "";
                    finishImages = (String) orderData.get("order_securityDoor_finishImage");
                }
                if (!"".equals(finishImages) && finishImages != null) {
                    loadFinishImages(finishImages);
                    if ("2".equals(serviceType)) {
                        // Install codes map back to radios the same way setRadioListeners maps
                        // radios to codes: 1 center, 2 inner, 3 out, 4 other. Unknown codes check
                        // nothing.
                        if (orderData.get("order_securityDoor_install") != null && !"".equals(orderData.get("order_securityDoor_install"))) {
                            switch (orderData.get("order_securityDoor_install") + "") {
                                case "1":
                                    orderInfoMeasureCenter.setChecked(true);
                                    break;
                                case "2":
                                    orderInfoMeasureInner.setChecked(true);
                                    break;
                                case "3":
                                    orderInfoMeasureOut.setChecked(true);
                                    break;
                                case "4":
                                    orderInfoMeasureOther.setChecked(true);
                                    break;
                            }
                        }
                        // Wall codes: 1 T, 2 L, 3 double, 4 right, matching the wallType listener.
                        if (orderData.get("order_securityDoor_wall") != null && !"".equals(orderData.get("order_securityDoor_wall"))) {
                            switch (orderData.get("order_securityDoor_wall") + "") {
                                case "2":
                                    orderInfoMeasureStyleL.setChecked(true);
                                    break;
                                case "1":
                                    orderInfoMeasureStyleT.setChecked(true);
                                    break;
                                case "3":
                                    orderInfoMeasureStyleDouble.setChecked(true);
                                    break;
                                case "4":
                                    orderInfoMeasureStyleRight.setChecked(true);
                                    break;
                            }
                        }
                        // The code first becomes an index, which then picks the radio. For
                        // example, "3" gives i = 2, which checks right-in. Any other value keeps i
                        // at -1, so nothing is checked.
                        if (orderData.get("order_securityDoor_doorDirection") != null && !"".equals(orderData.get("order_securityDoor_doorDirection"))) {
                            int i = -1;
                            switch (orderData.get("order_securityDoor_doorDirection") + ""){
                                case "1":i=0;
                                break;
                                case "2":i=1;
                                break;
                                case "3":i=2;
                                break;
                                case "4":i=3;
                                break;
                            }
                            switch (i){
                                case 0:
                                    orderInfoMeasureLeftIn.setChecked(true);
                                    break;
                                case 1:
                                    orderInfoMeasureLeftOut.setChecked(true);
                                    break;
                                case 2:
                                    orderInfoMeasureRightIn.setChecked(true);
                                    break;
                                case 3:
                                    orderInfoMeasureRightOut.setChecked(true);
                                    break;
                            }
                        }
                        // Each saved size is copied into its field only when it is present and not
                        // empty. Otherwise the field keeps its current text.
                        if(orderData.get("order_securityDoor_width")!=null && !"".equals(orderData.get("order_securityDoor_width"))){
                            orderInfoWidth.setText(orderData.get("order_securityDoor_width")+"");
                        }
                        if(orderData.get("order_securityDoor_height")!=null && !"".equals(orderData.get("order_securityDoor_height"))){
                            orderInfoHigh.setText(orderData.get("order_securityDoor_height")+"");
                        }
                        if(orderData.get("order_securityDoor_thickness")!=null && !"".equals(orderData.get("order_securityDoor_thickness"))){
                            orderInfoSpace.setText(orderData.get("order_securityDoor_thickness")+"");
                        }
                        if(orderData.get("order_securityDoor_doorCillDisTance")!=null && !"".equals(orderData.get("order_securityDoor_doorCillDisTance"))){
                            orderInfoCillDistance.setText(orderData.get("order_securityDoor_doorCillDisTance")+"");
                        }
                    }
                }
                break;
            case "2":
                // Indoor orders also show the room-number field, the "other" install option and
                // the L wall style.
                orderInfoRoomNumLayout.setVisibility(View.VISIBLE);
                orderInfoMeasureOther.setVisibility(View.VISIBLE);
                orderInfoMeasureStyleL.setVisibility(View.VISIBLE);
                if(!"3".equals(serviceType)){
                    subOrderId = orderData.get("order_indoor_id") + "";
                    finishImages = (String) orderData.get("order_indoor_finishImage");
                }
                if (!"".equals(finishImages) && finishImages != null) {
                    loadFinishImages(finishImages);
                    if ("2".equals(serviceType)) {
                        if (orderData.get("order_indoor_install") != null && !"".equals(orderData.get("order_indoor_install"))) {
                            switch (orderData.get("order_indoor_install") + "") {
                                case "1":
                                    orderInfoMeasureCenter.setChecked(true);
                                    break;
                                case "2":
                                    orderInfoMeasureInner.setChecked(true);
                                    break;
                                case "3":
                                    orderInfoMeasureOut.setChecked(true);
                                    break;
                                case "4":
                                    orderInfoMeasureOther.setChecked(true);
                                    break;
                            }
                        }
                        if (orderData.get("order_indoor_wall") != null && !"".equals(orderData.get("order_indoor_wall"))) {
                            switch (orderData.get("order_indoor_wall") + "") {
                                case "2":
                                    orderInfoMeasureStyleL.setChecked(true);
                                    break;
                                case "1":
                                    orderInfoMeasureStyleT.setChecked(true);
                                    break;
                                case "3":
                                    orderInfoMeasureStyleDouble.setChecked(true);
                                    break;
                                case "4":
                                    orderInfoMeasureStyleRight.setChecked(true);
                                    break;
                            }
                        }
                        // Indoor direction codes map straight to radios: 1 left-in, 2 left-out, 3
                        // right-in, 4 right-out.
                        if(orderData.get("order_indoor_doorDirection")!=null && !"".equals(orderData.get("order_indoor_doorDirection"))){
                            switch (orderData.get("order_indoor_doorDirection")+""){
                                case "1":
                                    orderInfoMeasureLeftIn.setChecked(true);
                                    break;
                                case "2":
                                    orderInfoMeasureLeftOut.setChecked(true);
                                    break;
                                case "3":
                                    orderInfoMeasureRightIn.setChecked(true);
                                    break;
                                case "4":
                                    orderInfoMeasureRightOut.setChecked(true);
                                    break;
                            }
                        }
                        if(orderData.get("order_indoor_width")!=null && !"".equals(orderData.get("order_indoor_width"))){
                            orderInfoWidth.setText(orderData.get("order_indoor_width")+"");
                        }
                        if(orderData.get("order_indoor_height")!=null && !"".equals(orderData.get("order_indoor_height"))){
                            orderInfoHigh.setText(orderData.get("order_indoor_height")+"");
                        }
                        if(orderData.get("order_indoor_thickness")!=null && !"".equals(orderData.get("order_indoor_thickness"))){
                            orderInfoSpace.setText(orderData.get("order_indoor_thickness")+"");
                        }
                        if(orderData.get("order_indoor_doorCillDisTance")!=null && !"".equals(orderData.get("order_indoor_doorCillDisTance"))){
                            orderInfoCillDistance.setText(orderData.get("order_indoor_doorCillDisTance")+"");
                        }
                        // The room number is restored only for indoor orders, matching the submit
                        // rule that requires it only for productType "2".
                        if(orderData.get("order_indoor_roomNum")!=null && !"".equals(orderData.get("order_indoor_roomNum"))){
                            orderInfoRoomNum.setText(orderData.get("order_indoor_roomNum")+"");
                        }
                    }
                }
                break;
            // Lock orders only restore photos. They have no measurement fields to fill.
            case "3":
                if(!"3".equals(serviceType)){
                    subOrderId = orderData.get("order_lock_id") + "";
                    finishImages = (String) orderData.get("order_lock_finishImage");
                }
                if (!"".equals(finishImages) && finishImages != null) {
                    loadFinishImages(finishImages);
                }
                break;
        }
    }

    /**
     * Splits the comma-separated keys and fills the slots in order. For example, "a,b" fills slots
     * one and two and leaves the third slot's flag false. Slot three is filled only when there are
     * exactly three keys. Each filled slot also sets its flag, so saved images satisfy the submit
     * checks.
     */
    private void loadFinishImages(String finishImages) {
        if (finishImages != null) {
            List<String> imageKeys = Arrays.asList(finishImages.split(","));
            if (imageKeys.size() >= 1) {
                uploadedImage1 = imageKeys.get(0);
                hasImage1 = true;
                ImageLoader2.load(getAppContext(), "http://cdn.example/" + imageKeys.get(0), orderInfo1);
                if (imageKeys.size() >= 2) {
                    ImageLoader2.load(getAppContext(), "http://cdn.example/" + imageKeys.get(1), orderInfo2);
                    uploadedImage2 = imageKeys.get(1);
                    hasImage2 = true;
                    if (imageKeys.size() == 3) {
                        ImageLoader2.load(getAppContext(), "http://cdn.example/" + imageKeys.get(2), orderInfo3);
                        uploadedImage3 = imageKeys.get(2);
                        hasImage3 = true;
                    }
                }
            }
        }
    }

    /**
     * Copies the extras into fields before the layout is set. The data extra is parsed as a list
     * when a tag is present and as a single map otherwise.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without extras, the screen shows a message and closes, and the content view is never
        // set.
        if (getIntent().getExtras() == null) {
            showShortToast("数据异常,请稍后重试或联系管理员");
            finish();
        } else {
            serviceType = getIntent().getExtras().getString("service");
            productType = getIntent().getExtras().getString("productType");
            status = getIntent().getExtras().getString("status");
            orderId = getIntent().getExtras().getString("orderId");
            String data = getIntent().getExtras().getString("data");
            // The tag is assigned only when present, so a missing tag keeps its empty default.
            if(getIntent().getExtras().getString("tag")!=null){
                tag = getIntent().getExtras().getString("tag");
                orderList = GsonUtil.createGson().fromJson(data, new TypeToken<List<Map<String, Object>>>() {
                }.getType());
            }else {
                orderData = GsonUtil.createGson().fromJson(data, new TypeToken<Map<String, Object>>() {
                }.getType());
            }
            LogUtil.logInfo(orderData+"");
            // The layout is set only after the fields are filled from valid extras.
            setContentView(R.layout.activity_order_info);
        }
    }

    @Override
    protected Context getAppContext() {
        return this;
    }

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * Adapts the picker library's loader interface to ImageLoader2, so the picker shows thumbnails
     * the same way as the rest of the screen.
     */
    private ImageLoader imageLoader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            ImageLoader2.load(context, path, imageView);
        }
    };
    protected OrderInfoPresenter newPresenter() {
        return new OrderInfoPresenter();
    }

    /**
     * Opens the picker only when camera and storage permissions are all granted. Otherwise it
     * requests them. The grant callback does not open the picker, so the user taps the slot again.
     */
    private void pickImage(int reqCode) {
        if (hasPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ImgSelActivity.startActivity(this, createImagePickerConfig(), reqCode);
        } else {
            requestCameraPermissions();
        }
    }

    private boolean hasPermissions(String... permissions) {
        return AndPermission.hasPermission(this, permissions);
    }

    /**
     * Each group turns the checked radio id into a code string. Ids not listed leave the stored
     * code unchanged.
     */
    private void setRadioListeners() {
        orderInfoMeasureInstallWay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.order_info_measure_inner:
                        installWay = "2";
                        break;
                    case R.id.order_info_measure_out:
                        installWay = "3";
                        break;
                    case R.id.order_info_measure_center:
                        installWay = "1";
                        break;
                    case R.id.order_info_measure_other:
                        installWay = "4";
                        break;
                }
            }
        });
        orderInfoMeasureStyle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.order_info_measure_style_T:
                        wallType = "1";
                        break;
                    case R.id.order_info_measure_style_L:
                        wallType = "2";
                        break;
                    case R.id.order_info_measure_style_double:
                        wallType = "3";
                        break;
                    case R.id.order_info_measure_style_right:
                        wallType = "4";
                        break;
                }
            }
        });
        orderInfoMeasureWays.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.order_info_measure_left_in:
                        doorDirection = "1";
                        break;
                    case R.id.order_info_measure_left_out:
                        doorDirection = "2";
                        break;
                    case R.id.order_info_measure_right_in:
                        doorDirection = "3";
                        break;
                    case R.id.order_info_measure_right_out:
                        doorDirection = "4";
                        break;
                }
            }
        });
    }

    /**
     * Only a RESULT_OK result with data goes on. The picker returns paths under "result", and
     * since maxNum is 1, the first path is the chosen image. Loading shown here is hidden by
     * onImageUploaded, or at once when the list is empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            showLoading();
            ArrayList<String> pathList = data.getStringArrayListExtra("result");
            if (pathList.size() <= 0) {
                hideLoading();
                return;
            }
            // Request codes 1501-1503 stand for the three photo slots
            if (requestCode == 1501)
                ((OrderInfoPresenter) presenter).uploadImage(pathList.get(0), 1501);
            if (requestCode == 1502)
                ((OrderInfoPresenter) presenter).uploadImage(pathList.get(0), 1502);
            if (requestCode == 1503)
                ((OrderInfoPresenter) presenter).uploadImage(pathList.get(0), 1503);
        }
    }

    @Override
    public void showLoading() {
        super.showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        super.hideLoadingDialog();
    }


    /**
     * Builds the picker config. maxNum(1) caps selection at one image even with multiSelect on,
     * and needCamera lets the user take a new photo.
     */
    private ImgSelConfig createImagePickerConfig() {
        // Picker appearance: colours, back icon and the "图片" label
        ImgSelConfig.Builder config = new ImgSelConfig.Builder(getAppContext(), imageLoader)
                .multiSelect(true)
                .rememberSelected(false)
                .btnBgColor(Color.GRAY)
                .btnTextColor(Color.WHITE)
                .statusBarColor(getResources().getColor(R.color.colorPrimaryDark))
                .backResId(R.mipmap.ic_back)
                .title("图片")
                .titleColor(Color.WHITE)
                .titleBgColor(Color.GRAY)
                .needCamera(true);

        // A limit of one matches onActivityResult, which uploads only pathList.get(0).
        config.maxNum(1);
        return config.build();
    }

    /**
     * Requests all three permissions under code 290, with results going to permissionCallback.
     */
    private void requestCameraPermissions() {
        AndPermission.with(this)
                .requestCode(290)
                .permission(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(permissionCallback)
                .start();
    }

    private PermissionListener permissionCallback = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // Code 100 is the one given to the settings dialog below, and it gets no toast.
            if (requestCode != 100)
                showShortToast("权限申请成功");
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // Only permissions that are denied permanently lead to the settings dialog. Other
            // denials do nothing, and the next tap asks again.
            if (AndPermission.hasAlwaysDeniedPermission(OrderInfoActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(OrderInfoActivity.this, 100)
                        .setTitle("温馨提示")
                        .setMessage("我们需要获取您的相机以及存储权限来上传图片")
                        .setPositiveButton("好，去设置")
                        .show();
            }
        }
    };
    /**
     * Created in initView and given the order rows, product type and service type there.
     */
    private OrderDetailAdapter detailAdapter;

    /**
     * Handles the back button, the three photo slots and submit.
     */
    @OnClick({R.id.actionbar_back, R.id.order_info_1, R.id.order_info_2, R.id.order_info_3, R.id.order_info_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.order_info_1:
                // Photo slots open the picker only when status is "3", so read-only orders just
                // display their images.
                if("3".equals(status)) {
                    pickImage(1501);
                }
                break;
            case R.id.order_info_2:
                if("3".equals(status)) {
                    pickImage(1502);
                }
                break;
            case R.id.order_info_3:
                if("3".equals(status)) {
                    pickImage(1503);
                }
                break;
            case R.id.order_info_submit:
                // Only service types "1", "2" and "3" are handled; any other type makes submit do
                // nothing. Checks run in order and stop at the first failure, showing a snackbar
                // on the order_info view.
                switch (serviceType){
                    case "1":
                    case "3":
                        // Photo-only submissions need all three slots. The keys are sent as
                        // "k1,k2,k3" with the remark, product type, sub-order id, stored worker id
                        // and order id.
                        if(!hasImage1){
                            Snackbar.make(findViewById(R.id.order_info), "请上传现场照片", Snackbar.LENGTH_LONG).show();
                            return;
                        }
                        if(!hasImage2){
                            Snackbar.make(findViewById(R.id.order_info), "请上传现场完成后图片", Snackbar.LENGTH_LONG).show();
                            return;
                        }
                        if(!hasImage3){
                            Snackbar.make(findViewById(R.id.order_info), "请上传现场卫生图片", Snackbar.LENGTH_LONG).show();
                            return;
                        }
                        ((OrderInfoPresenter)presenter).submitOrderInfo(uploadedImage1+","+uploadedImage2+","+uploadedImage3,
                                remark.getText().toString(),
                                productType,
                                subOrderId,
                                SpUtil.getString(getAppContext(), "worker_id"),
                                orderId);
                        break;
                    case "2":
                        // These codes are set only by the radio listeners, including through the
                        // saved-data pre-fill, so a fresh form needs an explicit choice in each
                        // group.
                        if("".equals(installWay)){
                            Snackbar.make(findViewById(R.id.order_info), "请选择安装方式", Snackbar.LENGTH_LONG).show();
                            return;
                        }
                        if("".equals(wallType)){
                            Snackbar.make(findViewById(R.id.order_info), "请选择墙体类型", Snackbar.LENGTH_LONG).show();
                            return;
                        }
                        if("".equals(doorDirection)){
                            Snackbar.make(findViewById(R.id.order_info), "请选择开门方向", Snackbar.LENGTH_LONG).show();
                            return;
                        }
                        // Width, height and thickness are required and the cill distance is
                        // optional. For example, 90, 210 and 8 are sent as the size "90*210*8".
                        if(EditTextUtils.isEmpty(orderInfoWidth)||
                                EditTextUtils.isEmpty(orderInfoHigh)||
                                EditTextUtils.isEmpty(orderInfoSpace)){
                            Snackbar.make(findViewById(R.id.order_info), "请填写宽高厚(cm)", Snackbar.LENGTH_LONG).show();
                            return;
                        }
                        // The room number is required only for productType "2", the only case
                        // where its field is shown.
                        if (EditTextUtils.isEmpty(orderInfoRoomNum)&&"2".equals(productType)){
                            Snackbar.make(findViewById(R.id.order_info), "请填写房号", Snackbar.LENGTH_LONG).show();
                            return;
                        }
                        // The measurement form needs the same three photos after its field checks
                        // pass. The presenter then receives all values in one updateMeasureOrder
                        // call.
                        if(!hasImage1){
                            Snackbar.make(findViewById(R.id.order_info), "请上传现场照片", Snackbar.LENGTH_LONG).show();
                            return;
                        }
                        if(!hasImage2){
                            Snackbar.make(findViewById(R.id.order_info), "请上传现场完成后图片", Snackbar.LENGTH_LONG).show();
                            return;
                        }
                        if(!hasImage3){
                            Snackbar.make(findViewById(R.id.order_info), "请上传现场卫生图片", Snackbar.LENGTH_LONG).show();
                            return;
                        }
                        ((OrderInfoPresenter)presenter).updateMeasureOrder(doorDirection,
                                orderInfoCillDistance.getText().toString(),
                                wallType,
                                productType,
                                subOrderId,
                                orderInfoWidth.getText().toString()+"*"+orderInfoHigh.getText().toString()+"*"+orderInfoSpace.getText().toString(),
                                installWay,
                                orderInfoRoomNum.getText().toString(),
                                uploadedImage1+","+uploadedImage2+","+uploadedImage3,
                                remark.getText().toString(),
                                SpUtil.getString(getAppContext(), "worker_id"),
                                orderId);
                        break;
                }
               break;
        }
    }
}
