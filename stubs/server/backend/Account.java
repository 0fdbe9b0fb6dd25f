package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The backend stand-in's account actions: version, log in. */
class Account {
	/** The app version that the server takes as current. */
	static final String CURRENT_VERSION = "1.0";

	static void register(Backend backend) {
		backend.on("#selectVersion", form -> CURRENT_VERSION.equals(form.get("version"))
				? Backend.ok("") : Backend.fail("1", "有新的版本发布了"));
		backend.on("#elvadorLogin", form -> {
			Map<String, Object> worker = backend.find("workers", "worker_phone", form.get("workerPhone"));
			if (worker == null || !String.valueOf(worker.get("worker_password")).equals(form.get("workerPassword"))) {
				return Backend.fail("-1", "手机号或密码错误");
			}
			List<Map<String, Object>> data = new ArrayList<>();
			data.add(publicView(worker));
			return Backend.ok(data);
		});
	}

	/** The worker as the app sees it: every column but the password. */
	static Map<String, Object> publicView(Map<String, Object> worker) {
		Map<String, Object> view = new LinkedHashMap<>(worker);
		view.remove("worker_password");
		return view;
	}
}
