/*
 * Runs the account page's server requests and the head photo upload, and reports results through
 * SelfView. Each request calls showLoading first and hideLoading in both its success and failure
 * paths. A server map is passed on only when its "code" parses to 0. Uploads need a single-use
 * token: when none is held, uploadImage remembers the path in imagePath, fetches a token, and
 * calls itself again once the token arrives.
 */
package com.elvador.worker.activity.self;

import com.app.lib.base.Presenter;
import com.elvador.worker.app.ApiService;
import com.elvador.worker.network.ApiFactory;
import com.elvador.worker.network.ResultSubscriber;
import com.elvador.worker.utils.FileUtils;
import com.app.lib.util.LogUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfPresenter extends Presenter<SelfContract.SelfView> {

    /**
     * Set by requestUploadToken and cleared after an upload that returned a JSON reply, so the
     * next upload fetches a fresh token.
     */
    private String uploadToken = null;
    private UploadManager uploadManager = new UploadManager();
    /**
     * Path of the image waiting for a token; read by the token request's success handler.
     */
    private String imagePath;

    private void requestUploadToken() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "#getUploadToken");
        params.put("project", "sample");
        getView().showLoading();
        subscribe(ApiFactory.createService(ApiService.class).postCommon(params), new ResultSubscriber<String>() {
            @Override
            public void onSuccess(String data) {
                getView().hideLoading();
                // Storing the token before the retry makes the repeated uploadImage call skip the
                // token branch and upload directly; if the token request fails, the pending path
                // is not retried.
                uploadToken = data;
                uploadImage(imagePath);
            }

            @Override
            public void onFailure(Throwable e) {
                getView().hideLoading();
                getView().showToast("网络错误，请稍后重试～～");
                LogUtil.logInfo(e.getMessage());
            }
        });
    }

    public void uploadImage(final String name) {
        getView().showLoading();
        if (uploadToken == null) {
            // 先获取上传凭证，获取成功后会再次调用上传
            imagePath = name;
            requestUploadToken();
            return;
        }
        try {
            // The image is compressed first, and the compressed path is what gets uploaded and
            // later deleted.
            String path = FileUtils.compressImage(name);
            final List<String> files = new ArrayList<>();
            files.add(path);
            // A null key lets the storage service choose the name; the key it returns in the JSON
            // reply becomes the head photo.
            uploadManager.put(path, null, uploadToken, new UpCompletionHandler() {
                @Override
                public void complete(String s, ResponseInfo info, JSONObject json) {
                    getView().hideLoading();
                    try {
                        if (json != null) {
                            // A null json reply shows nothing, but the token is still cleared.
                            getView().showHeadPhoto(json.getString("key"));
                        }
                        uploadToken = null;
                    } catch (JSONException e) {
                        getView().showToast("上传失败，请重试");
                        e.printStackTrace();
                    }
                    // Deletes the compressed copy whatever the outcome of the upload.
                    FileUtils.deleteFiles(files);
                }
            }, null);
        } catch (IOException e) {
            // A compression failure ends the upload before any network call is made.
            getView().hideLoading();
            getView().showToast("上传失败，请重试");
            e.printStackTrace();
        }
    }

    public void updateHeadPhoto(String workerId, String data) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "#updateHeadPhoto");
        params.put("headPhoto", data);
        params.put("workerId", workerId);
        getView().showLoading();
        subscribe(ApiFactory.createService(ApiService.class).postSimple(params), new ResultSubscriber<Map<String, Object>>() {
            @Override
            public void onFailure(Throwable e) {
                getView().hideLoading();
                getView().showToast("网络错误，请稍后重试～～");
                LogUtil.logInfo(e.getMessage());
            }

            @Override
            public void onSuccess(Map<String, Object> data) {
                getView().hideLoading();

                if (data != null) {
                    // A code of -1 takes this branch, since -1 + 1 = 0; 0 means success, and any
                    // other value gets the same error toast.
                    if ((Integer.parseInt("" + data.get("code")) + 1) == 0) {
                        LogUtil.logInfo("1");
                        getView().showToast("网络错误，请稍后重试～");
                    } else if (Integer.parseInt("" + data.get("code")) == 0) {
                        getView().showToast("上传成功");
                    } else {
                        LogUtil.logInfo("error");
                        getView().showToast("网络错误，请稍后重试～");
                    }
                }
            }
        });
    }

    public void selectBankUseStatus(String workerId) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "#selectBankUseStatusForWorker");
        params.put("workerId", workerId);
        getView().showLoading();
        subscribe(ApiFactory.createService(ApiService.class).postSimple(params), new ResultSubscriber<Map<String, Object>>() {
            @Override
            public void onFailure(Throwable e) {
                getView().hideLoading();
                getView().showToast("网络错误，请稍后重试～～");
                LogUtil.logInfo(e.getMessage());
            }

            @Override
            public void onSuccess(Map<String, Object> data) {
                getView().hideLoading();
                if (Integer.parseInt("" + data.get("code")) == 0) {
                    // On code 0 the "data" entry is cast, without a check, to a list of card maps;
                    // any other code leaves the view unchanged.
                    List<Map<String, Object>> list = (List<Map<String, Object>>) data.get("data");
                    getView().showBankCards(list);
                }
            }
        });
    }

    public void loadWorkerInfo(String workerId) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "#selectMyInfo");
        params.put("workerId", workerId);
        getView().showLoading();
        subscribe(ApiFactory.createService(ApiService.class).postSimple(params), new ResultSubscriber<Map<String, Object>>() {
            @Override
            public void onFailure(Throwable e) {
                getView().hideLoading();
                getView().showToast("网络错误，请稍后重试～～");
                LogUtil.logInfo(e.getMessage());
            }

            @Override
            public void onSuccess(Map<String, Object> data) {
                getView().hideLoading();
                // Only code 0 reaches the view; its "data" map becomes the input of
                // showWorkerInfo, which caches and renders it.
                if (Integer.parseInt("" + data.get("code")) == 0) {
                    Map<String, Object> map = (Map<String, Object>) data.get("data");
                    getView().showWorkerInfo(map);
                }
            }
        });
    }
}
