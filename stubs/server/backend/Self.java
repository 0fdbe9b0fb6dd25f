package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The backend stand-in's self actions: profile, avatar, bound store, evaluations, suggestions. */
class Self {
	static void register(Backend backend) {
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
	}
}
