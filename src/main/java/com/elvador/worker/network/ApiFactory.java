/*
 * Keeps one Retrofit instance for the whole app and hands out ApiService proxies from it.
 */
package com.elvador.worker.network;

import com.app.lib.util.GsonUtil;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the ApiService. Plain-text replies (postCommon, postMain) go through the scalars
 * converter, every other reply through GsonUtil's Gson, so a code in a Map reads as a whole number.
 */
public class ApiFactory {
	/** The backend's address: the one setting that points the app at its server. */
	public static final String BASE_URL = "http://localhost:8089/";

	/**
	 * Converter factories are tried in the order they were added. Scalars claims only String and
	 * primitive types, so it goes first, and Gson, which accepts any type, takes everything else.
	 */
	private static final Retrofit retrofit = new Retrofit.Builder()
			.baseUrl(BASE_URL)
			.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
			.addConverterFactory(ScalarsConverterFactory.create())
			.addConverterFactory(GsonConverterFactory.create(GsonUtil.createGson()))
			.build();

	public static <T> T createService(Class<T> service) {
		return retrofit.create(service);
	}
}
