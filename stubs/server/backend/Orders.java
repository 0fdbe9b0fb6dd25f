/* Part of the stand-in for the app's backend (see Backend.java): the actions of one area of the app. */
package backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend stand-in's order actions: home, order lists, the day view, order detail and its actions.
 * An order row holds its items in order_product. Seeded times may be written relative to the day the
 * data is seeded ("today 10:00", "today-3 09:00"); they are turned into epoch ms on first use.
 */
class Orders {
	private static final Pattern RELATIVE_TIME = Pattern.compile("today([+-]\\d+)? (\\d{1,2}):(\\d{2})");

	static void register(Backend backend) {
		backend.on("#selectAdvertise", form -> backend.table("adverts").isEmpty()
				? Backend.fail("-1", "暂无广告") : Backend.ok(backend.table("adverts")));
		backend.on("#selectOrderForWorker", form -> {
			List<Map<String, Object>> found = new ArrayList<>();
			String time = value(form, "time");
			String lastTime = value(form, "lastTime");
			long from = time.isEmpty() ? Long.MIN_VALUE : dayStart(Long.parseLong(time), 0);
			long to = time.isEmpty() && lastTime.isEmpty() ? Long.MAX_VALUE
					: dayStart(Long.parseLong(lastTime.isEmpty() ? time : lastTime), 1);
			String nature = value(form, "nature");
			String keyword = value(form, "phone");
			for (Map<String, Object> order : orders(backend)) {
				long goTime = Long.parseLong(String.valueOf(order.get("order_goTime")));
				if (is(order, "order_workerId", form.get("workerId"))
						&& (value(form, "status").isEmpty() || is(order, "order_status", form.get("status")))
						&& (value(form, "orderType").isEmpty() || is(order, "order_serviceId", form.get("orderType")))
						&& (nature.isEmpty() || "0".equals(nature) || is(order, "order_nature", nature))
						&& goTime >= from && goTime < to
						&& (keyword.isEmpty() || (order.get("order_userPhone") + " " + order.get("order_userName")
								+ " " + order.get("order_address")).contains(keyword))) {
					found.add(order);
				}
			}
			found.sort(Comparator.comparingLong(o -> Long.parseLong(String.valueOf(o.get("order_goTime")))));
			return page(found, value(form, "current"), value(form, "size"));
		});
		backend.on("#getOrderByTime", form -> {
			long monthStart = monthStart(Long.parseLong(form.get("time")), 0);
			long monthEnd = monthStart(Long.parseLong(form.get("time")), 1);
			Map<Long, String> days = new LinkedHashMap<>();
			for (Map<String, Object> order : orders(backend)) {
				long goTime = Long.parseLong(String.valueOf(order.get("order_goTime")));
				if (is(order, "order_workerId", form.get("workerId")) && goTime >= monthStart && goTime < monthEnd) {
					days.putIfAbsent(dayStart(goTime, 0), String.valueOf(goTime));
				}
			}
			return Backend.ok(new ArrayList<>(days.values()));
		});
		backend.on("#getOneOrderInfo", form -> {
			Map<String, Object> order = order(backend, form);
			if (order == null) {
				return Backend.fail("-1", "订单不存在");
			}
			List<Map<String, Object>> data = new ArrayList<>();
			data.add(order);
			return Backend.ok(data);
		});
		backend.on("#entrueServiceTime", form -> {
			Map<String, Object> order = order(backend, form);
			if (order == null || !is(order, "order_workerId", form.get("workerId")) || !is(order, "order_status", "2")) {
				return Backend.fail("-1", "该订单已不能预约");
			}
			order.put("order_status", "3");
			return Backend.ok("");
		});
		backend.on("#updatetOrderTime", form -> {
			Map<String, Object> order = order(backend, form);
			if (order == null || !is(order, "order_workerId", form.get("workerId"))) {
				return Backend.fail("-1", "您已被更换");
			}
			if (!is(order, "order_status", "2") || !value(form, "newTime").matches("\\d+")) {
				return Backend.fail("-2", "该订单已不能修改时间");
			}
			order.put("order_goTime", form.get("newTime"));
			order.put("order_changeReason", value(form, "reason"));
			return Backend.ok("");
		});
		backend.on("#submitInfoForOrder", form -> {
			Map<String, Object> order = order(backend, form);
			if (order == null || !is(order, "order_workerId", form.get("workerId"))) {
				return Backend.fail("-1", "您已被更换");
			}
			Map<String, Object> item = item(order, form.get("id"));
			if (!is(order, "order_status", "3") || item == null) {
				return Backend.fail("-2", "订单不在服务中");
			}
			if (!value(form, "finishImages").matches("[^,]+,[^,]+,[^,]+")) {
				return Backend.fail("-2", "请上传3张照片");
			}
			finish(order, item, form);
			return Backend.ok("");
		});
		backend.on("#updateMeatureOrder", form -> {
			Map<String, Object> order = order(backend, form);
			if (order == null || !is(order, "order_workerId", form.get("workerId"))) {
				return Backend.fail("-1", "您已被更换");
			}
			Map<String, Object> item = item(order, form.get("id"));
			String[] spec = value(form, "spec").split("\\*");
			if (!is(order, "order_status", "3") || item == null || spec.length != 3
					|| !value(form, "finishImages").matches("[^,]+,[^,]+,[^,]+")
					|| ("2".equals(form.get("productType")) && value(form, "roomNum").isEmpty())) {
				return Backend.fail("-2", "测量信息不完整");
			}
			String prefix = prefix(order);
			item.put(prefix + "width", spec[0]);
			item.put(prefix + "height", spec[1]);
			item.put(prefix + "thickness", spec[2]);
			item.put(prefix + "install", value(form, "install"));
			item.put(prefix + "wall", value(form, "wall"));
			item.put(prefix + "doorDirection", value(form, "doorDirection"));
			item.put(prefix + "doorCillDisTance", value(form, "doorCillDisTance"));
			if ("2".equals(form.get("productType"))) {
				item.put(prefix + "roomNum", form.get("roomNum"));
			}
			finish(order, item, form);
			return Backend.ok("");
		});
		backend.on("#submitOrder", form -> {
			Map<String, Object> order = order(backend, form);
			if (order == null || !is(order, "order_workerId", form.get("workerId"))) {
				return Backend.fail("-3", "您已被更换");
			}
			if (is(order, "order_status", "4")) {
				return Backend.fail("-2", "该订单已提交验收");
			}
			if (!is(order, "order_status", "3")) {
				return Backend.fail("-1", "订单状态异常");
			}
			for (Map<String, Object> item : products(order)) {
				if (!"1".equals(item.get(prefix(order) + "finishStatus"))) {
					return Backend.fail("-1", "请先完成所有项目");
				}
			}
			order.put("order_status", "4");
			return Backend.ok("");
		});
	}

	/** The orders table, with seeded relative times turned into epoch ms. */
	private static List<Map<String, Object>> orders(Backend backend) {
		List<Map<String, Object>> orders = backend.table("orders");
		for (Map<String, Object> order : orders) {
			for (String column : new String[] {"order_goTime", "order_time"}) {
				Matcher m = RELATIVE_TIME.matcher(String.valueOf(order.get(column)));
				if (m.matches()) {
					Calendar day = Calendar.getInstance();
					day.setTimeInMillis(dayStart(System.currentTimeMillis(), m.group(1) == null ? 0 : Integer.parseInt(m.group(1))));
					day.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(2)));
					day.set(Calendar.MINUTE, Integer.parseInt(m.group(3)));
					order.put(column, String.valueOf(day.getTimeInMillis()));
				}
			}
		}
		return orders;
	}

	private static Map<String, Object> order(Backend backend, Map<String, String> form) {
		orders(backend);
		return backend.find("orders", "order_id", form.get("orderId"));
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> products(Map<String, Object> order) {
		return (List<Map<String, Object>>) order.get("order_product");
	}

	/** The item columns' prefix: repair orders hold maintain items, the others one kind of product. */
	private static String prefix(Map<String, Object> order) {
		if (is(order, "order_serviceId", "3")) {
			return "order_maintain_";
		}
		switch (String.valueOf(order.get("order_productType"))) {
			case "1":
				return "order_securityDoor_";
			case "2":
				return "order_indoor_";
			default:
				return "order_lock_";
		}
	}

	private static Map<String, Object> item(Map<String, Object> order, String id) {
		for (Map<String, Object> item : products(order)) {
			if (String.valueOf(id).equals(String.valueOf(item.get(prefix(order) + "id")))) {
				return item;
			}
		}
		return null;
	}

	private static void finish(Map<String, Object> order, Map<String, Object> item, Map<String, String> form) {
		item.put(prefix(order) + "finishImage", form.get("finishImages"));
		item.put(prefix(order) + "remark", value(form, "remark"));
		item.put(prefix(order) + "finishStatus", "1");
	}

	/** data = {list, current, next, pageCount}; an empty result is code -1, as the list callers expect. */
	private static Map<String, Object> page(List<Map<String, Object>> rows, String current, String size) {
		if (rows.isEmpty()) {
			return Backend.fail("-1", "暂无订单");
		}
		int per = size.isEmpty() ? 10 : Integer.parseInt(size);
		int pageCount = (rows.size() + per - 1) / per;
		int at = Math.min(current.isEmpty() ? 1 : Integer.parseInt(current), pageCount);
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("list", new ArrayList<>(rows.subList((at - 1) * per, Math.min(rows.size(), at * per))));
		data.put("current", String.valueOf(at));
		data.put("next", String.valueOf(Math.min(at + 1, pageCount)));
		data.put("pageCount", String.valueOf(pageCount));
		return Backend.ok(data);
	}

	private static boolean is(Map<String, Object> row, String column, Object value) {
		return String.valueOf(value).equals(String.valueOf(row.get(column)));
	}

	private static String value(Map<String, String> form, String key) {
		return form.get(key) == null ? "" : form.get(key);
	}

	/** The start of the day holding the time, moved by a number of days. */
	private static long dayStart(long time, int days) {
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(time);
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		day.add(Calendar.DAY_OF_MONTH, days);
		return day.getTimeInMillis();
	}

	private static long monthStart(long time, int months) {
		Calendar month = Calendar.getInstance();
		month.setTimeInMillis(dayStart(time, 0));
		month.set(Calendar.DAY_OF_MONTH, 1);
		month.add(Calendar.MONTH, months);
		return month.getTimeInMillis();
	}
}
