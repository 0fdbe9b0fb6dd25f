/* Part of the stand-in for the app's backend (see Backend.java): the actions of one area of the app. */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The backend stand-in's message actions: news and notices. */
class Messages {
	private static final long DAY = 24L * 60 * 60 * 1000;
	/** Ages in days that #deleteInfo's types 1, 2 and 3 clear: a month, half a year, a year. */
	private static final long[] CLEAR_DAYS = {0, 30, 182, 365};

	static void register(Backend backend) {
		backend.on("#selectPushInfo", form -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> push : pushes(backend)) {
				if (String.valueOf(push.get("record_workerId")).equals(form.get("workerId"))) {
					rows.add(push);
				}
			}
			return Backend.ok(page(rows, "record_time", form));
		});
		backend.on("#deleteInfo", form -> {
			String type = String.valueOf(form.get("type"));
			if (!type.matches("[0-3]")) {
				return Backend.fail("-1", "删除失败");
			}
			long cutoff = System.currentTimeMillis() - CLEAR_DAYS[Integer.parseInt(type)] * DAY;
			boolean removed = pushes(backend).removeIf(push -> String.valueOf(push.get("record_workerId")).equals(form.get("workerId"))
					&& (type.equals("0") ? String.valueOf(push.get("record_id")).equals(form.get("id"))
							: Long.parseLong(String.valueOf(push.get("record_time"))) < cutoff));
			return removed || !type.equals("0") ? Backend.ok("") : Backend.fail("-1", "删除失败");
		});
		backend.on("#selectPublicInfo", form -> Backend.ok(page(backend.table("notices"), "publicinfo_time", form)));
	}

	/**
	 * The push records, their times set from their age: seed.json gives each an age in days
	 * (record_daysAgo), so the clear types keep their meaning whenever the data is seeded.
	 */
	private static List<Map<String, Object>> pushes(Backend backend) {
		List<Map<String, Object>> pushes = backend.table("pushes");
		for (Map<String, Object> push : pushes) {
			Object days = push.remove("record_daysAgo");
			if (days != null) {
				push.put("record_time", String.valueOf(System.currentTimeMillis() - Long.parseLong(String.valueOf(days)) * DAY));
			}
		}
		return pushes;
	}

	/**
	 * One page of rows, newest first by the time column: {list, current, next, pageCount}, next
	 * staying at pageCount on the last page. No rows on the page answer the text "[]".
	 */
	static Object page(List<Map<String, Object>> rows, String timeColumn, Map<String, String> form) {
		List<Map<String, Object>> sorted = new ArrayList<>(rows);
		sorted.sort(Comparator.comparing((Map<String, Object> row) -> Long.parseLong(String.valueOf(row.get(timeColumn)))).reversed());
		String currentText = form.get("current");
		int current = currentText == null || currentText.isEmpty() ? 1 : Integer.parseInt(currentText);
		int size = Integer.parseInt(form.getOrDefault("size", "10"));
		int pageCount = (sorted.size() + size - 1) / size;
		if (current < 1 || current > pageCount) {
			return "[]";
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("list", new ArrayList<>(sorted.subList((current - 1) * size, Math.min(current * size, sorted.size()))));
		data.put("current", String.valueOf(current));
		data.put("next", String.valueOf(Math.min(current + 1, pageCount)));
		data.put("pageCount", String.valueOf(pageCount));
		return data;
	}
}
