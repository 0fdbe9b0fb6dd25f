/*
 * Drives the examine screen's network work: it loads the district list and the worker types,
 * uploads a compressed photo, and submits the activation form, each reporting back through the
 * view's loading, toast and result callbacks. A photo upload needs an upload token held in
 * uploadToken. When none is held, uploadImage parks the path and type in filePath and imageType,
 * fetchUploadToken requests a token, and its success handler re-enters uploadImage with those
 * parked values. The token is cleared in the upload callback, so every photo costs a fresh token
 * round-trip. Server replies are sorted by a numeric code, where -1 means failure and 0 means
 * success.
 */
package com.elvador.worker.activity.examine;

import com.app.lib.base.Presenter;
import com.elvador.worker.app.ApiService;
import com.elvador.worker.bean.AreaModel;
import com.elvador.worker.bean.ResultInfo;
import com.elvador.worker.network.ApiFactory;
import com.elvador.worker.network.ResultSubscriber;
import com.elvador.worker.utils.FileUtils;
import com.app.lib.util.LogUtil;
import com.qiniu.android.storage.UploadManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ExaminePresenter extends Presenter<ExamineContract.ExamineView> {
    /**
     * Set only by fetchUploadToken and emptied inside the upload callback, so a token serves one
     * upload; null or empty means one must be fetched first.
     */
    private String uploadToken;
    private UploadManager uploadManager;
    /**
     * Path parked while a token is being fetched; only fetchUploadToken's success handler reads it
     * back.
     */
    private String filePath = "";
    /**
     * Type tag stored on every uploadImage call, passed back unchanged to onImageUploaded and
     * replayed after the token round-trip.
     */
    private int imageType;
    public ExaminePresenter(){
        uploadManager = new UploadManager();
    }

    /**
     * Private because it relies on uploadImage having set filePath and imageType first. On success
     * it stores the token and replays the parked upload; on failure the parked upload is dropped
     * and the user only sees a toast.
     */
    private void fetchUploadToken() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "#getUploadToken");
        params.put("project", "elvador");
        getView().showLoading();
        subscribe(ApiFactory.createService(ApiService.class).postCommon(params),
                new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String result) {
                        getView().hideLoading();
                        uploadToken = result;
                        uploadImage(filePath, imageType);
                    }

                    @Override
                    public void onFailure(Throwable cause) {
                        getView().hideLoading();
                        getView().showToast("网络错误，请稍后重试～～");
                        LogUtil.logInfo(cause.getMessage());
                    }
                });
    }

    public void loadAreas(){
        Map<String, String> params = new HashMap<>();
        params.put("action", "#selectValidDistrict");
        getView().showLoading();
        subscribe(ApiFactory.createService(ApiService.class).getAreas(params),
                new ResultSubscriber<ResultInfo<ArrayList<AreaModel>>>() {
                    @Override
                    public void onSuccess(ResultInfo<ArrayList<AreaModel>> result) {
                        getView().hideLoading();
                        // A null result only hides the loading dialog and shows nothing else.
                        if(result != null){
                            // Adding one and comparing with zero singles out code -1: code -1
                            // gives 0 and takes this branch, while code 0 gives 1 and falls
                            // through to the success test.
                            if ((result.getCode() + 1) == 0) {   //error
                                LogUtil.logInfo("1");
                                getView().showToast("网络错误，请稍后重试～");
                            } else {
                                // Any other code, or code 0 with no data, also ends in the error
                                // toast.
                                if(result.getCode() == 0 && result.getData() != null) { //success
                                    getView().onAreasLoaded(result.getData());
                                } else { //error
                                    LogUtil.logInfo("error");
                                    getView().showToast("网络错误，请稍后重试～");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable cause) {
                        getView().hideLoading();
                        getView().showToast("网络错误，请稍后重试～～");
                        LogUtil.logInfo(cause.getMessage());
                    }
                });
    }

    /**
     * Loading is shown here and shown again by fetchUploadToken when a token is missing; it is
     * hidden by each network callback or by the compression failure path below.
     */
    public void uploadImage(String path, final int type) {
        getView().showLoading();
        this.imageType = type;
        if(uploadToken == null || "".equals(uploadToken)) {
            filePath = path;
            fetchUploadToken();
            // the upload is restarted once the token has arrived
            return;
        }
        try {
            // The value compressImage returns is used both as the source handed to put and as the
            // entry deleteFiles removes afterwards; an IOException here skips the upload and lands
            // in the catch below.
            String key = FileUtils.compressImage(path);
            final List<String> fileList = new ArrayList<>();  //存储上传文件的key值，用以删除
            fileList.add(key);

            // The storage key argument is null, so the key the view receives is the one read from
            // the server response res.
            uploadManager.put(key, null, uploadToken, (k, info, res) -> {
                getView().hideLoading();
                try {
                    if (res != null) {
                        getView().onImageUploaded(res.getString("key"), type);
                    } else {
                        getView().showToast("上传失败，请重试");
                    }
                    // Runs whether res is null or not, so the next call fetches a new token; if
                    // reading key throws, this line is skipped and the old token stays.
                    uploadToken = "";
                } catch (JSONException e) {
                    e.printStackTrace();
                    getView().showToast("上传失败，请重试");
                }
                // Reached after success, a null response or a parse failure, so the compressed
                // copy is removed in every callback outcome.
                FileUtils.deleteFiles(fileList);    //上传完后删除相应的图片
            }, null);
        } catch (IOException e) {
            e.printStackTrace();
            getView().hideLoading();
            getView().showToast("上传失败，请重试");
        }
    }

    /**
     * Maps each argument to its request field one to one; photos is sent as a single string
     * exactly as given.
     */
    public void activateWorker(String workerId, String phone, String workerName, String address, String photos, String workerTypeId, String coordinate, String districtId, String cityId, String provinceId, String cardId){
        Map<String, String> params = new HashMap<>();
        params.put("action", "#elvadorActivation");
        params.put("workerId", workerId);
        params.put("workerPhone", phone);
        params.put("workerName", workerName);
        params.put("workerAddress", address);
        params.put("workerPhoto", photos);
        params.put("workerTypeId", workerTypeId);
        params.put("workerCoordinate", coordinate);
        params.put("districtId", districtId);
        params.put("cityId", cityId);
        params.put("provinceId", provinceId);
        params.put("cardId", cardId);
        getView().showLoading();
        subscribe(ApiFactory.createService(ApiService.class).postSimple(params),
                new ResultSubscriber<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> result) {
                        getView().hideLoading();
                        if(result != null) {
                            // The code is turned into text and parsed as an int: -1 shows the
                            // server's msg, 0 shows msg and opens the main screen, and any other
                            // code only hides the loading dialog.
                            if ((Integer.parseInt("" + result.get("code")) + 1) == 0) {   //error
                                getView().showToast(result.get("msg") + "");
                            } else {
                                if(Integer.parseInt("" + result.get("code")) == 0) { //success
                                    getView().showToast(result.get("msg") + "");
                                    getView().openMain();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable cause) {
                        getView().hideLoading();
                        getView().showToast("网络错误，请稍后重试～～");
                        LogUtil.logInfo(cause.getMessage());
                    }
                });
    }

    /**
     * Hands the data entry to onWorkersLoaded as an untyped List, so its elements are whatever the
     * response map holds.
     */
    public void loadWorkerTypes(){
        Map<String, String> params = new HashMap<>();
        params.put("action", "#selectWorkerType");
        getView().showLoading();
        subscribe(ApiFactory.createService(ApiService.class).postSimple(params),
                new ResultSubscriber<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> result) {
                        getView().hideLoading();
                        if(result != null) {
                            // Same code handling as loadAreas: -1, any other non-zero code, or a
                            // missing data entry all end in a toast.
                            if ((Integer.parseInt("" + result.get("code")) + 1) == 0) {   //error
                                LogUtil.logInfo("1");
                                getView().showToast("网络错误，请稍后重试～");
                            } else {
                                if(Integer.parseInt("" + result.get("code")) == 0 && result.get("data") != null) { //success
                                    getView().onWorkersLoaded((List) result.get("data"));
                                } else { //error
                                    LogUtil.logInfo("error");
                                    getView().showToast("网络错误，请稍后重试～");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable cause) {
                        getView().hideLoading();
                        getView().showToast("网络错误，请稍后重试～～");
                        LogUtil.logInfo(cause.getMessage());
                    }

                });
    }
}
