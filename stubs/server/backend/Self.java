/* Part of the stand-in for the app's backend (see Backend.java): the actions of one area of the app. */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's self actions: order counts, balance (also read by the wallet screens),
 * profile, avatar, bound store, evaluations, suggestions.
 */
class Self {
	static void register(Backend backend) {
		backend.on("#selectCountOrders", form -> {
			if (backend.find("workers", "worker_id", form.get("workerId")) == null) {
				return Backend.fail("-1", "没有该工人");
			}
			int count = 0;
			double price = 0;
			for (Map<String, Object> order : backend.table("orders")) {
				if (String.valueOf(order.get("order_workerId")).equals(form.get("workerId")) && "5".equals(order.get("order_status"))) {
					count++;
					price += order.get("order_price") == null ? 0 : Double.parseDouble(String.valueOf(order.get("order_price")));
				}
			}
			double score = 0;
			List<Map<String, Object>> evaluations = evaluations(backend, form.get("workerId"));
			for (Map<String, Object> evaluation : evaluations) {
				score += Double.parseDouble(String.valueOf(evaluation.get("evaluate_score"))) / evaluations.size();
			}
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("order_allPrice", String.format("%.2f", price));
			data.put("order_count", String.valueOf(count));
			data.put("order_score", String.format("%.1f", score));
			return Backend.ok(data);
		});
		backend.on("#selectMoneyForWorker", form -> {
			Map<String, Object> worker = backend.find("workers", "worker_id", form.get("workerId"));
			if (worker == null) {
				return Backend.fail("-1", "没有该工人");
			}
			Map<String, Object> money = new LinkedHashMap<>();
			money.put("worker_money", worker.get("worker_money"));
			List<Map<String, Object>> data = new ArrayList<>();
			data.add(money);
			return Backend.ok(data);
		});
		backend.on("#selectMyInfo", form -> {
			Map<String, Object> worker = backend.find("workers", "worker_id", form.get("workerId"));
			return worker == null ? Backend.fail("-1", "没有该工人") : Backend.ok(Account.publicView(worker));
		});
		backend.on("#updateHeadPhoto", form -> {
			Map<String, Object> worker = backend.find("workers", "worker_id", form.get("workerId"));
			if (worker == null || backend.find("uploads", "upload_key", form.get("headPhoto")) == null) {
				return Backend.fail("-1", "修改失败");
			}
			worker.put("worker_headPhoto", form.get("headPhoto"));
			return Backend.ok("");
		});
		backend.on("#selectStoreToWorker", form -> {
			Map<String, Object> worker = backend.find("workers", "worker_id", form.get("workerId"));
			Map<String, Object> store = worker == null ? null : backend.find("stores", "store_id", worker.get("worker_storeId"));
			return store == null ? Backend.fail("-1", "没有绑定商家") : Backend.ok(store);
		});
		backend.on("#workerUnbindForStore", form -> {
			Map<String, Object> worker = backend.find("workers", "worker_id", form.get("workerId"));
			if (worker == null || String.valueOf(worker.get("worker_storeId")).isEmpty()) {
				return Backend.fail("-1", "没有绑定商家");
			}
			worker.put("worker_storeId", "");
			return Backend.ok("");
		});
		backend.on("#selectMyEvaluate", form -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> evaluation : evaluations(backend, form.get("workerId"))) {
				Map<String, Object> order = backend.find("orders", "order_id", evaluation.get("evaluate_orderId"));
				Map<String, Object> row = new LinkedHashMap<>(evaluation);
				for (String column : new String[] {"order_userName", "order_serviceId", "order_productType"}) {
					row.put(column, order == null ? "" : order.get(column));
				}
				double score = Double.parseDouble(String.valueOf(evaluation.get("evaluate_score")));
				// scorer: "1" good (4 or 5), "2" middling (3), "3" bad (below 3)
				String level = score >= 4 ? "1" : score >= 3 ? "2" : "3";
				String keywords = form.getOrDefault("keywords", "");
				if (matches(form.get("orderType"), row.get("order_serviceId")) && matches(form.get("productType"), row.get("order_productType"))
						&& matches(form.get("scorer"), level)
						&& (keywords.isEmpty() || (row.get("order_userName") + " " + row.get("evaluate_toType") + " " + row.get("evaluate_otherComment")).contains(keywords))) {
					rows.add(row);
				}
			}
			return Backend.ok(Messages.page(rows, "evaluate_time", form));
		});
		backend.on("#insertSuggestion", form -> {
			String content = form.get("content");
			if (backend.find("workers", "worker_id", form.get("workerId")) == null || content == null || content.length() < 20) {
				return Backend.fail("-1", "请至少输入20字以上的意见");
			}
			Map<String, Object> suggestion = new LinkedHashMap<>();
			suggestion.put("suggestion_id", backend.nextId("suggestions", "suggestion_id"));
			suggestion.put("suggestion_workerId", form.get("workerId"));
			suggestion.put("suggestion_content", content);
			suggestion.put("suggestion_userPhone", form.getOrDefault("userPhone", ""));
			suggestion.put("suggestion_time", String.valueOf(System.currentTimeMillis()));
			backend.table("suggestions").add(suggestion);
			return Backend.ok("");
		});
	}

	/** The evaluations of the worker's work. */
	private static List<Map<String, Object>> evaluations(Backend backend, String workerId) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> evaluation : backend.table("evaluations")) {
			if (String.valueOf(evaluation.get("evaluate_workerId")).equals(workerId)) {
				rows.add(evaluation);
			}
		}
		return rows;
	}

	/** An empty filter takes every value. */
	private static boolean matches(String filter, Object value) {
		return filter == null || filter.isEmpty() || filter.equals(String.valueOf(value));
	}
}
