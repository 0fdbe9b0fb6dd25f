/*
 * Uploads order photos to cloud storage and posts the worker's order or measurement data through
 * ApiService. Each upload needs a token fetched on demand. If uploadImage finds none, it saves its
 * path and slot in fields, and requestUploadToken stores the token and calls uploadImage again.
 * Each completed upload clears the token, so the next one fetches a new one. Images come back to
 * the view as storage keys with their slot index, and both submit methods carry a finishImages
 * string and report code 0 through onInfoSubmitted.
 */
package com.elvador.worker.activity.orderinfo;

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

public class OrderInfoPresenter extends Presenter<OrderInfoContract.OrderInfoView> {

	/**
	 * Created once in the constructor and reused for every upload.
	 */
	private UploadManager uploadManager;
	/**
	 * The path saved while a token is fetched; only the retry in requestUploadToken reads it.
	 */
	private String imagePath = "";
	/**
	 * Null or empty means a token must be fetched before uploading.
	 */
	private String uploadToken;
	/**
	 * Slot of the latest uploadImage call, used by the retry; a second call before the token
	 * arrives overwrites both this and imagePath.
	 */
	private int imageIndex;

	public OrderInfoPresenter() {
		uploadManager = new UploadManager();
	}

	/**
	 * The index goes back unchanged to onImageUploaded; for example, uploadImage(p, 2) with no
	 * token fetches one, re-enters as uploadImage(p, 2), and reports the key with index 2.
	 */
	public void uploadImage(final String imagePath, final int index) {
		getView().showLoading();
		imageIndex = index;
		if (uploadToken == null || "".equals(uploadToken)) {
			this.imagePath = imagePath;
			requestUploadToken();
			// the upload is retried once the token has arrived
			return;
		}
		try {
			// The compressed copy, not the original file, is uploaded and afterwards passed to
			// deleteFiles.
			final String path = FileUtils.compressImage(imagePath);
			final List<String> paths = new ArrayList<>();
			paths.add(path);
			// A null key lets the storage service name the object, and its reply carries that name
			// under "key"; the final null means default upload options.
			uploadManager.put(path, null, uploadToken, new UpCompletionHandler() {
				@Override
				public void complete(String key, ResponseInfo info, JSONObject response) {
					OrderInfoPresenter.this.getView().hideLoading();
					try {
						if (response != null) {
							OrderInfoPresenter.this.getView().onImageUploaded(response.getString("key"), index);
						} else {
							// No reply, as on a network error: the slot stays empty.
							OrderInfoPresenter.this.getView().showToast("上传失败，请重试");
						}
						uploadToken = "";
					} catch (JSONException e) {
						e.printStackTrace();
						OrderInfoPresenter.this.getView().showToast("上传失败，请重试");
					}
					// Runs after a success, a missing reply or a JSON error alike, so the
					// compressed copy is handed to deleteFiles in each of those outcomes.
					FileUtils.deleteFiles(paths);
				}
			}, null);
		} catch (IOException e) {
			// If compression fails, nothing is uploaded: the loading ends and the slot stays empty.
			e.printStackTrace();
			getView().hideLoading();
			getView().showToast("上传失败，请重试");
		}
	}

	/**
	 * Code 0 calls onInfoSubmitted, codes -1 and 5 show toasts, and other codes show nothing.
	 */
	public void submitOrderInfo(String finishImages, String remark, String productType, String id, String workerId,
			String orderId) {
		Map<String, String> params = new HashMap<>();
		params.put("action", "#submitInfoForOrder");
		params.put("finishImages", finishImages);
		params.put("remark", remark);
		params.put("productType", productType);
		params.put("id", id);
		params.put("workerId", workerId);
		params.put("orderId", orderId);
		getView().showLoading();
		ApiService service = ApiFactory.createService(ApiService.class);
		subscribe(service.postSimple(params), new ResultSubscriber<Map<String, Object>>() {
			@Override
			public void onFailure(Throwable e) {
				OrderInfoPresenter.this.getView().hideLoading();
				OrderInfoPresenter.this.getView().showToast("网络错误，请稍后重试～～");
				LogUtil.logError(e.getMessage());
			}

			@Override
			public void onSuccess(Map<String, Object> result) {
				OrderInfoPresenter.this.getView().hideLoading();
				if (result != null) {
					if (Integer.parseInt("" + result.get("code")) == 0) {
						OrderInfoPresenter.this.getView().onInfoSubmitted();
					} else {
						if (Integer.parseInt("" + result.get("code")) == -1) {
							OrderInfoPresenter.this.getView().showToast("您已被更换,请不要操作此订单!");
						}
						if (Integer.parseInt("" + result.get("code")) == 5) {
							OrderInfoPresenter.this.getView().showToast("服务器内部错误,请稍后重试!");
						}
					}
				}
			}
		});
	}

	/**
	 * Ends in the same onInfoSubmitted as submitOrderInfo, but code 5 is the only failure that
	 * gets a toast.
	 */
	public void updateMeasureOrder(String doorDirection, String doorCillDistance, String wall, String productType,
			String id, String spec, String install, String roomNum, String finishImages, String remark, String workerId,
			String orderId) {
		Map<String, String> params = new HashMap<>();
		params.put("action", "#updateMeatureOrder");
		params.put("doorDirection", doorDirection);
		// The key string is what the server receives, so renaming a Java parameter changes
		// nothing, but editing a key such as doorCillDisTance changes the request.
		params.put("doorCillDisTance", doorCillDistance);
		params.put("wall", wall);
		params.put("productType", productType);
		params.put("id", id);
		params.put("spec", spec);
		params.put("install", install);
		params.put("roomNum", roomNum);
		params.put("finishImages", finishImages);
		params.put("remark", remark);
		params.put("workerId", workerId);
		params.put("orderId", orderId);
		getView().showLoading();
		ApiService service = ApiFactory.createService(ApiService.class);
		subscribe(service.postSimple(params), new ResultSubscriber<Map<String, Object>>() {
			@Override
			public void onFailure(Throwable e) {
				OrderInfoPresenter.this.getView().hideLoading();
				OrderInfoPresenter.this.getView().showToast("网络错误，请稍后重试～～");
				LogUtil.logError(e.getMessage());
			}

			@Override
			public void onSuccess(Map<String, Object> result) {
				OrderInfoPresenter.this.getView().hideLoading();
				if (result != null) {
					if (Integer.parseInt("" + result.get("code")) == 0) {
						OrderInfoPresenter.this.getView().onInfoSubmitted();
					} else {
						if (Integer.parseInt("" + result.get("code")) == 5) {
							OrderInfoPresenter.this.getView().showToast("服务器内部错误,请稍后重试!");
						}
					}
				}
			}
		});
	}

	/**
	 * The token comes through postCommon as a plain string, not a map as from postSimple, and the
	 * whole string becomes the token.
	 */
	private void requestUploadToken() {
		Map<String, String> params = new HashMap<>();
		params.put("action", "#getUploadToken");
		params.put("project", "elvador");
		getView().showLoading();
		ApiService service = ApiFactory.createService(ApiService.class);
		subscribe(service.postCommon(params), new ResultSubscriber<String>() {
			@Override
			public void onSuccess(String result) {
				OrderInfoPresenter.this.getView().hideLoading();
				uploadToken = result;
				// Resumes the upload saved by uploadImage; on failure below, nothing resumes until
				// uploadImage is called again.
				uploadImage(imagePath, imageIndex);
			}

			@Override
			public void onFailure(Throwable e) {
				OrderInfoPresenter.this.getView().hideLoading();
				OrderInfoPresenter.this.getView().showToast("网络错误，请稍后重试～～");
				LogUtil.logError(e.getMessage());
			}
		});
	}
}
