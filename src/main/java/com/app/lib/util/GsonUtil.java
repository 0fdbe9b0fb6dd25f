/*
 * Builds a Gson that reads Date fields from JSON numbers taken as epoch milliseconds, and reads
 * Map<String, Object> through ObjectTypeAdapter, so nested objects become LinkedTreeMap, arrays
 * become ArrayList and whole numbers become Long instead of Double.
 */
package com.app.lib.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.Map;

public class GsonUtil {

	public static Gson createGson() {
		GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
			public Date toDate(JsonElement json, Type typeOfT,
					JsonDeserializationContext context)
					throws JsonParseException {
				return json == null ? null : new Date(json.getAsLong());
			}

			@Override
			public Date deserialize(JsonElement json, Type typeOfT,
					JsonDeserializationContext context)
					throws JsonParseException {
				return toDate(json, typeOfT, context);
			}
		});
		builder.registerTypeAdapter(new TypeToken<Map<String, Object>>() {
		}.getType(), new ObjectTypeAdapter());
		
		return builder.create();
	}

}
