/*
 * Reads any JSON value into plain Java types by recursion: arrays to ArrayList, objects to
 * LinkedTreeMap in key order, and strings, booleans and null as they are, while numbers become
 * Long or Double.
 */
package com.app.lib.util;

import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ObjectTypeAdapter extends TypeAdapter<Object> {
	@Override
	public Object read(JsonReader in) throws IOException {
		JsonToken token = in.peek();
		switch (token) {
		case BEGIN_ARRAY:
			List<Object> list = new ArrayList<Object>();
			in.beginArray();
			while (in.hasNext()) {
				list.add(read(in));
			}
			in.endArray();
			return list;

		case BEGIN_OBJECT:
			Map<String, Object> map = new LinkedTreeMap<String, Object>();
			in.beginObject();
			while (in.hasNext()) {
				map.put(in.nextName(), read(in));
			}
			in.endObject();
			return map;

		case STRING:
			return in.nextString();

		case NUMBER:
			// 能用 long 精确表示的数字以 Long 返回，其余以 Double 返回
			double db = in.nextDouble();
			// For example, 3.0 returns Long 3, 2.5 returns Double 2.5, and 1e20 exceeds
			// Long.MAX_VALUE, so it returns a Double before any cast.
			if (db > (double) Long.MAX_VALUE) {
				return db;
			}
			long lg = (long) db;
			if (db == (double) lg) {
				return lg;
			} else {
				return db;
			}

		case BOOLEAN:
			return in.nextBoolean();

		case NULL:
			in.nextNull();
			return null;

		default:
			// The remaining tokens (END_ARRAY, END_OBJECT, NAME, END_DOCUMENT) never start a
			// value, so the reader is out of step here.
			throw new IllegalStateException();
		}
	}

	@Override
	public void write(JsonWriter out, Object value) throws IOException {
	}
}
