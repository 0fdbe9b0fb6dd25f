/*
 * Declares Retrofit endpoints, each a form-encoded POST that sends the caller's map as body fields
 * and returns an RxJava Observable of the converted reply. postSimple, getAreas and postList share
 * one servlet path and differ only in the reply type asked for, so requests to it are told apart
 * by the fields the caller puts in the map, such as the action key the home presenter sets.
 */
package com.elvador.worker.app;

import com.elvador.worker.bean.AreaModel;
import com.elvador.worker.bean.ResultInfo;
import com.elvador.worker.bean.Showapi;

import java.util.ArrayList;
import java.util.Map;

import rx.Observable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiService {
	@FormUrlEncoded
	@POST("cooperation/homefix/servlet.jspx")
	@Headers("Cache-Control: no-store")
	Observable<Map<String, Object>> postSimple(@FieldMap Map<String, String> map);

	@FormUrlEncoded
	@POST("cooperation/homefix/servlet.jspx")
	@Headers("Cache-Control: no-store")
	Observable<ResultInfo<ArrayList<AreaModel>>> getAreas(@FieldMap Map<String, String> map);

	@FormUrlEncoded
	@POST("http://route.showapi.com/30-7")
	@Headers("Cache-Control: no-store")
	Observable<Showapi> queryBankCard(@FieldMap Map<String, String> map);

	@FormUrlEncoded
	@POST("projects/tradeline/common_servlet.jspx")
	@Headers("Cache-Control: no-store")
	Observable<String> postCommon(@FieldMap Map<String, String> map);

	@FormUrlEncoded
	@POST("projects/tradeline/main_servlet.jspk")
	@Headers("Cache-Control: no-store")
	Observable<String> postMain(@FieldMap Map<String, String> map);

	@FormUrlEncoded
	@POST("cooperation/homefix/servlet.jspx")
	@Headers("Cache-Control: no-store")
	Observable<Map<String, Object>> postList(@FieldMap Map<String, String> map);
}
