/*
 * Drives the account-activation form. The worker's stored phone number is shown read-only, and the
 * user enters a name, an ID number and a detailed address, picks a province, city and district,
 * uploads front and back ID photos and ticks work types. The presenter loads work types during
 * setup and loads areas on demand. Its callbacks fill the adapter, build the three-level picker
 * from a flat area list, and record the keys of uploaded images. Picking a region also starts an
 * async geocode that stores coordinates. Submit checks the fields in a fixed order before passing
 * them to the presenter, and skip goes straight to the main screen.
 */
package com.elvador.worker.activity.examine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bigkoo.pickerview.OptionsPickerView;
import com.app.lib.base.BaseActivity;
import com.app.lib.util.ActivityStack;
import com.app.lib.util.OnItemClickListener;
import com.app.lib.util.SpUtil;
import com.elvador.worker.R;
import com.elvador.worker.activity.main.MainActivity;
import com.elvador.worker.adapter.ExamineAdapter;
import com.elvador.worker.bean.AreaModel;
import com.elvador.worker.utils.EditTextUtils;
import com.elvador.worker.utils.ImageLoader2;
import com.app.lib.util.LogUtil;
import com.elvador.worker.utils.PhoneUtils;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ExamineActivity extends BaseActivity implements ExamineContract.ExamineView {

    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.actionbar_right)
    TextView actionbarRight;
    @BindView(R.id.examine_name)
    EditText examineName;
    @BindView(R.id.examine_phone)
    EditText examinePhone;
    @BindView(R.id.examine_choose_address)
    TextView examineChooseAddress;
    @BindView(R.id.examine_edit_address)
    AutoCompleteTextView examineEditAddress;
    @BindView(R.id.examine_card_1)
    ImageView examineCard1;
    @BindView(R.id.examine_card_2)
    ImageView examineCard2;
    @BindView(R.id.examine_worker)
    RecyclerView examineWorker;
    @BindView(R.id.examine_submit)
    TextView examineSubmit;
    @BindView(R.id.examine_card)
    EditText examineCard;

    /**
     * Shows the work types; its click events add ids to selectedWorkers and remove them.
     */
    private ExamineAdapter workerAdapter;
    /**
     * provinces, cityNames, districtNames, cityIds and districtIds are parallel lists: index
     * [p][c][d] points to the same area in the name lists and in the id lists, so picker positions
     * work directly as indexes into the id lists. All five are null until onAreasLoaded first
     * runs.
     */
    private LinkedList<AreaModel> provinces;
    private LinkedList<LinkedList<String>> cityNames;
    private LinkedList<LinkedList<LinkedList<String>>> districtNames;
    private LinkedList<LinkedList<String>> cityIds;
    private LinkedList<LinkedList<LinkedList<String>>> districtIds;
    /**
     * Set together with cityId and provinceId, and only when the picked city and district have
     * real ids rather than "-1".
     */
    private String districtId;
    private String cityId;
    private String provinceId;
    private OptionsPickerView addressPicker;
    /**
     * Upload keys returned through onImageUploaded; submit sends them as "front,back".
     */
    private String frontCardKey;
    private String backCardKey;
    /**
     * Both flags must be true before submit is accepted.
     */
    private boolean frontCardUploaded = false;
    private boolean backCardUploaded = false;
    /**
     * Ids of ticked work types, stored as strings in tick order and sent comma-joined.
     */
    private List<String> selectedWorkers = new ArrayList<>();
    /**
     * Set by a valid region pick and never cleared, so a later refused pick keeps the previous
     * region.
     */
    private boolean addressSelected = false;
    /**
     * Filled as "lat,lon" by a successful geocode, otherwise null; submit sends it as it stands.
     */
    private String coordinates;//经纬度


    @Override
    protected Context getAppContext() {
        return this;
    }

    @Override
    protected void initView() {
        actionbarTitle.setText("账号激活");
        actionbarRight.setText("跳过");
        // Removing the key listener makes the phone field read-only; its text is the phone number
        // saved in shared preferences.
        examinePhone.setKeyListener(null);
        examinePhone.setText(SpUtil.getString(getAppContext(), "phone"));

        //初始化省市级联
        addressPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            // The three positions are the picked province, city and district and index the
            // parallel lists built in onAreasLoaded.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
//查询出来的id有可能有问题，做一下处理
                if (cityIds.get(options1).get(option2).equals("-1") || districtIds.get(options1).get(option2).get(options3).equals("-1")) {
                    // "-1" marks the "暂无地区" placeholder added for a city or district with no name
                    // or no children; such a pick is refused and the earlier selection stays.
                    Snackbar.make(findViewById(R.id.examine_root_view), "当前地区暂不支持，请等待管理员添加", Snackbar.LENGTH_LONG).show();
                } else {
                    ExamineActivity.this.provinceId = provinces.get(options1).getArea_id();
                    //上面选择的省份市份和区对应查询出来的id
                    ExamineActivity.this.cityId = cityIds.get(options1).get(option2);
                    ExamineActivity.this.districtId = districtIds.get(options1).get(option2).get(options3);
                    //返回的分别是三个级别的选中位置
                    String tx = provinces.get(options1).getPickerViewText()
                            + cityNames.get(options1).get(option2)
                            + districtNames.get(options1).get(option2).get(options3);
                    // The shown region is the three names joined with no separator, e.g. "A" + "B"
                    // + "C" gives "ABC". Submit puts this text in front of the detailed address.
                    examineChooseAddress.setText(tx);
                    addressSelected = true;
                    // Geocoding runs only here, so the coordinates reflect the detailed-address
                    // text as it was when the region was picked; later edits to it do not update
                    // them.
                    geocodeAddress(examineChooseAddress.getText().toString() + examineEditAddress.getText().toString());
                }
            }
        })
                .setContentTextSize(21)
                .setTitleText("选择常驻地址").build();

        //初始化工种列表
        workerAdapter = new ExamineAdapter();
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getAppContext());
        flexboxLayoutManager.setFlexDirection(0);
        flexboxLayoutManager.setFlexWrap(1);
        flexboxLayoutManager.setJustifyContent(4);
        examineWorker.setLayoutManager(flexboxLayoutManager);
        examineWorker.setAdapter(workerAdapter);
        // Event codes other than 109 and 110 are ignored. The work-type load started at the end of
        // initView answers through onWorkersLoaded.
        workerAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int eventCode, Object t, int position) {
                // 109：选中工种，110：取消选中
                switch (eventCode) {
                    case 109:
                        selectedWorkers.add(String.valueOf(t));
                        break;
                    case 110:
                        // List.remove(Object) drops only the first equal entry, so each 109 for an
                        // item needs its own 110 to undo it.
                        selectedWorkers.remove(String.valueOf(t));
                        break;
                }
            }
        });

        ((ExaminePresenter) presenter).loadWorkerTypes();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Sets the layout holding every id that the bound fields and click handlers look up.
        setContentView(R.layout.activity_examine);
    }

    @Override
    protected ExaminePresenter createPresenter() {
        // The activity casts presenter to this type wherever it calls presenter methods.
        return new ExaminePresenter();
    }

    @Override
    public void showLoading() {
        super.showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        super.hideLoadingDialog();
    }


    @Override
    public void showToast(String tip) {
        showShortToast(tip);
    }

    @Override
    public void openMain() {
        // The skip button calls this too. After opening the main screen it asks the activity stack
        // to finish every activity except MainActivity, which includes this form.
        openActivity(MainActivity.class);
        ActivityStack.getInstance().finishOthersExcept(MainActivity.class);
    }

    @Override
    public void onImageUploaded(String key, int eventCode) {
        // The event code is the request code that was passed to uploadImage, so it tells which of
        // the two slots the key belongs to. The preview is loaded from the image host with the key
        // as its path.
        if (ExamineActivity.IMAGE_CARD_FRONT_REQUEST_CODE == eventCode) {
            ImageLoader2.load(getAppContext(), "http://img.example/" + key, examineCard1);
            frontCardKey = key;
            frontCardUploaded = true;
        }
        if (eventCode == ExamineActivity.IMAGE_CARD_BACK_REQUEST_CODE) {
            ImageLoader2.load(getAppContext(), "http://img.example/" + key, examineCard2);
            backCardKey = key;
            backCardUploaded = true;
        }

    }

    @Override
    public void onAreasLoaded(ArrayList<AreaModel> allAreas) {
        // Roots are areas whose parent id is "0"; when there are none, buildAreaTree returns null
        // and the error toast below is shown.
        ArrayList<AreaModel> areas = buildAreaTree("0", allAreas);
        // Each call rebuilds all five lists from scratch, so loading areas again replaces the
        // picker data instead of appending to it.
        provinces = new LinkedList<>();
        cityNames = new LinkedList<>();
        districtNames = new LinkedList<>();
        cityIds = new LinkedList<>();
        districtIds = new LinkedList<>();

        //遍历获取省市区节点
        if (areas != null) {
            for (int i = 0; i < areas.size(); i++) {
                // 遍历省下面的所有市节点
                LinkedList<String> cityList = new LinkedList<>();
                LinkedList<String> cityIdList = new LinkedList<>();
                LinkedList<LinkedList<String>> cityArgList = new LinkedList<>(); // 该省的所有地区列表（第三极）
                LinkedList<LinkedList<String>> cityArgIdList = new LinkedList<>();
                // A province with no cities is left out of the picker; the others are still shown.
                if (areas.get(i).getChild() == null) {
                    // Skipping before anything is added keeps the five lists aligned, because a
                    // province is added with its city and district lists only at the end of its
                    // pass.
                    continue;
                }
                for (int j = 0; j < areas.get(i).getChild().size(); j++) { // 遍历省下面的所有市的数据
                    LinkedList<String> cityArgItem = new LinkedList<>();// 该城市的所有地区列表
                    LinkedList<String> cityArgItemId = new LinkedList<>();
                    // A city with no name still gets a slot, filled with "暂无地区" and id "-1", so
                    // positions in the name list and the id list match.
                    if (areas.get(i).getChild().get(j).getArea_name() != null) {
                        cityList.add(areas.get(i).getChild().get(j).getArea_name());
                        cityIdList.add(areas.get(i).getChild().get(j).getArea_id());
                    } else {
                        cityList.add("暂无地区");
                        cityIdList.add("-1");
                    }
                    // Every city gets at least one district entry, and a city with no children
                    // gets a single "-1" placeholder, so the picker's third column is never empty.
                    if (areas.get(i).getChild().get(j).getChild() != null) {
                        for (int k = 0; k < areas.get(i).getChild().get(j).getChild().size(); k++) {// 该城市对应地区所有数据
                            String districtName = areas.get(i).getChild().get(j).getChild().get(k).getArea_name();
                            String districtId = areas.get(i).getChild().get(j).getChild().get(k).getArea_id();
                            if (districtName != null) {
                                cityArgItem.add(districtName);
                                cityArgItemId.add(districtId);
                            } else {
                                cityArgItem.add("暂无地区");
                                cityArgItemId.add("-1");
                            }

                        }
                    } else {
                        cityArgItem.add("暂无地区");
                        cityArgItemId.add("-1");
                    }
                    cityArgList.add(cityArgItem);
                    cityArgIdList.add(cityArgItemId);
                }
                provinces.add(areas.get(i));

                cityNames.add(cityList);
                cityIds.add(cityIdList);

                districtNames.add(cityArgList);
                districtIds.add(cityArgIdList);
            }

            // The picker receives names only; on select, ids are looked up by position in the
            // parallel id lists.
            addressPicker.setPicker(provinces, cityNames, districtNames);
            addressPicker.show();
        } else {
            showToast("数据异常，请联系管理员");
        }
    }

    @Override
    public void onWorkersLoaded(List<Map<String, Object>> types) {
        LogUtil.logInfo(types.toString());
        workerAdapter.setData(types);
    }


    @OnClick({R.id.actionbar_back, R.id.examine_choose_address, R.id.examine_card_1, R.id.examine_card_2, R.id.examine_submit, R.id.actionbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            // Each tap reloads areas through the presenter; the picker opens only when
            // onAreasLoaded receives them.
            case R.id.examine_choose_address:
                //弹出省市区选择框
                ((ExaminePresenter) presenter).loadAreas();
                break;
            case R.id.examine_card_1:
                //身份证正面,选择相册或相机上传图片
                pickImage(IMAGE_CARD_FRONT_REQUEST_CODE);
                break;
            case R.id.examine_card_2:
                //身份证反面,选择相册或相机上传图片
                pickImage(IMAGE_CARD_BACK_REQUEST_CODE);
                break;
            // The checks run in a fixed order and only the first failure is shown. The name is
            // rejected when blank or equal to the placeholder "姓名", the ID number must pass
            // PhoneUtils.isIdCardNumber, and the detailed address is rejected when empty or equal
            // to "详细地址". If every check passes, activateWorker receives the worker id stored under
            // "worker_id", the region plus the detailed address, "front,back" card keys, the
            // comma-joined work types, the coordinates and the three region ids.
            case R.id.examine_submit:
                //表格提交
                if ("姓名".equals(examineName.getText().toString()) || "".equals(examineName.getText().toString().trim())) {
                    Snackbar.make(findViewById(R.id.examine_root_view), "请输入姓名", Snackbar.LENGTH_LONG).show();
                } else if (EditTextUtils.isEmpty(examineCard) || !PhoneUtils.isIdCardNumber(examineCard.getText().toString())) {
                    Snackbar.make(findViewById(R.id.examine_root_view), "请正确输入身份证号码", Snackbar.LENGTH_LONG).show();
                } else if ("详细地址".equals(examineEditAddress.getText().toString()) || examineEditAddress.getText().length() == 0) {
                    Snackbar.make(findViewById(R.id.examine_root_view), "请填写详细地址", Snackbar.LENGTH_LONG).show();
                } else if (!addressSelected) {
                    Snackbar.make(findViewById(R.id.examine_root_view), "请选择所在地区", Snackbar.LENGTH_LONG).show();
                } else if (!(frontCardUploaded && backCardUploaded)) {
                    Snackbar.make(findViewById(R.id.examine_root_view), "请上传身份证证件照", Snackbar.LENGTH_LONG).show();
                } else if (selectedWorkers.size() <= 0) {
                    Snackbar.make(findViewById(R.id.examine_root_view), "请选择工种", Snackbar.LENGTH_LONG).show();
                } else {
                    ((ExaminePresenter) presenter).activateWorker(SpUtil.getString(getAppContext(), ExamineActivity.WORKER_ID)
                            , examinePhone.getText().toString(),
                            examineName.getText().toString(),
                            examineChooseAddress.getText().toString() + examineEditAddress.getText().toString(),
                            frontCardKey + "," + backCardKey,
                            joinWithCommas(selectedWorkers),coordinates,districtId,cityId,provinceId, examineCard.getText().toString().trim());
                }

                break;
            case R.id.actionbar_right:
                openMain();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data is used, and only its first path is uploaded. The request
        // code doubles as the event code that onImageUploaded later receives.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<String> paths = data.getStringArrayListExtra("result");
                if (paths.size() > 0) {
                    if (requestCode == IMAGE_CARD_FRONT_REQUEST_CODE) {
                        // 上传图片
                        ((ExaminePresenter) presenter).uploadImage(paths.get(0), IMAGE_CARD_FRONT_REQUEST_CODE);

                    }
                    if (requestCode == IMAGE_CARD_BACK_REQUEST_CODE) {
                        // 上传图片
                        ((ExaminePresenter) presenter).uploadImage(paths.get(0), IMAGE_CARD_BACK_REQUEST_CODE);
                    }

                }
            }
        }
    }


    /**
     * Lets the image selector draw thumbnails through the app's own loader.
     */
    private ImageLoader imageLoader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            ImageLoader2.load(context, path, imageView);
        }
    };
    /**
     * Request codes for the selector; they are also passed to uploadImage and come back as event
     * codes.
     */
    private static final int IMAGE_CARD_FRONT_REQUEST_CODE = 101;
    private static final int IMAGE_CARD_BACK_REQUEST_CODE = 102;
    /**
     * Shared-preferences key of the worker id sent on submit.
     */
    private static final String WORKER_ID = "worker_id";

    /**
     * Callback for the runtime request made in requestPermissions.
     */
    private PermissionListener permissionCallback = new PermissionListener() {

        @Override
        public void onSucceed(int i, List<String> list) {
            if (i != 291) {
                ExamineActivity.this.showShortToast("权限申请成功");
            }
        }

        @Override
        public void onFailed(int i, List<String> list) {
            // If a permission was denied permanently, the library's dialog offers to open app
            // settings; any other failure gives no message.
            if (AndPermission.hasAlwaysDeniedPermission(ExamineActivity.this, list)) {
                AndPermission.defaultSettingDialog(ExamineActivity.this, 100).setTitle("温馨提示").setMessage("我们需要获取您的相机以及存储权限来上传图片")
                        .setPositiveButton("好，去设置").show();
            }
        }
    };

    private void pickImage(int code) {
        // All three permissions must be held. If any is missing, only the request is made and the
        // selector does not open, so the user has to tap the card again after granting.
        if (!hasPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestPermissions();
        } else {
            ImgSelActivity.startActivity(this, buildImageOptions(), code);
        }
    }

    // 是否已经授予了权限
    private boolean hasPermissions(String... perm) {
        // 第二个参数是需要申请的权限
        return AndPermission.hasPermission(ExamineActivity.this, perm);
    }

    /**
     * Puts "," between items and none at the ends: ["3","7"] gives "3,7", an empty list gives "",
     * and null gives null.
     */
    private static String joinWithCommas(List<String> myList) {
        String result = null;
        if (myList != null) {
            StringBuilder commaSeparatedList = new StringBuilder();
            boolean addComma = false;
            for (String item : myList) {
                if (addComma) {
                    commaSeparatedList.append(",");
                } else {
                    addComma = true;
                }
                commaSeparatedList.append(item);
            }
            result = commaSeparatedList.toString();
        }
        return result;
    }

    // 单张图片选择的配置
    private ImgSelConfig buildImageOptions() {
        // Allows one image, which is the single path onActivityResult uploads; the camera option
        // lets the user take a photo instead of picking one.
        return new ImgSelConfig.Builder(getAppContext(), imageLoader)
                .multiSelect(true)
                .rememberSelected(false)
                .btnBgColor(Color.GRAY)
                .btnTextColor(Color.WHITE)
                .statusBarColor(getResources().getColor(R.color.colorPrimaryDark))
                .backResId(R.mipmap.ic_back)
                .title("图片")
                .titleColor(Color.WHITE)
                .titleBgColor(Color.GRAY)
                .needCamera(true)
                .maxNum(1)
                .build();
    }

    // 请求相机、文件读写权限
    private void requestPermissions() {
        AndPermission.with(this).requestCode(291)
                .permission(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(permissionCallback).start();
    }

    // 地理编码：根据地址查询经纬度
    private void geocodeAddress(String address) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(getAppContext());
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                // Only reply code 1000 with at least one result sets coordinates; any other code
                // changes nothing and shows no message.
                if (rCode == 1000) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
                            && geocodeResult.getGeocodeAddressList().size() > 0) {
                        // The first match is used, e.g. latitude 30.5 and longitude 104.1 give
                        // "30.5,104.1".
                        GeocodeAddress geocode = geocodeResult.getGeocodeAddressList().get(0);
                        double latitude = geocode.getLatLonPoint().getLatitude();
                        double longitude = geocode.getLatLonPoint().getLongitude();
                        geocode.getAdcode();
                        LogUtil.logInfo("地理编码" + geocode.getAdcode());
                        LogUtil.logInfo("纬度latitude" + latitude);
                        LogUtil.logInfo("经度longititude" + longitude);
                        coordinates = latitude + "," + longitude;
                    } else {
                        showShortToast("地址未查到,请联系管理员");
                    }
                }
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
            }
        });
        // 第二个参数为查询所在的城市
        geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(address.trim(), "29"));
    }

    /**
     * 根据父节点ID过滤数据
     *
     * @param id 父节点ID
     */
    public ArrayList<AreaModel> filterByParentId(String id, ArrayList<AreaModel> array) {
        // Linear scan that keeps items whose parent id equals id, in input order; an item with a
        // null parent id never matches.
        ArrayList<AreaModel> result = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            if (id.equals(array.get(i).getArea_parentId())) {
                result.add(array.get(i));
            }
        }
        return result;
    }


    /**
     * 构建树形数据
     *
     * @param parentId 父节点ID
     * @return 树形结构数据，没有下级数据时返回null
     */
    public ArrayList<AreaModel> buildAreaTree(String parentId, ArrayList<AreaModel> array) {
        //查询子区或者省份等
        ArrayList<AreaModel> subAreaList = filterByParentId(parentId, array);
        // Each level scans the whole list again, and the recursion relies on parent ids forming a
        // tree. Example: A (id 1, parent 0) and B (id 2, parent 1) with parentId "0" give [A] with
        // child list [B]; B gets no setChild call because it has no children.
        if (subAreaList.size() == 0) { //没有下级数据时返回null
            return null;
        } else {
            for (int i = 0; i < subAreaList.size(); i++) { //遍历所有子节点
                //递归调用，以当前的子节点作为父id。把最终获取到的子节点，加到此节点中
                ArrayList<AreaModel> childrenNode = buildAreaTree(subAreaList.get(i).getArea_id(), array);
                if (childrenNode != null) {
                    // The AreaModel objects from the input list are changed in place, so the tree
                    // shares them with the list passed in.
                    subAreaList.get(i).setChild(childrenNode);    //如果有子节点，就设置它
                }
            }
        }
        return subAreaList;
    }
}
