/* Part of the stand-in for the app's backend (see Backend.java): the actions of one area of the app. */
package backend;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The backend stand-in's account actions: version, log in, SMS codes, sign up, password reset and
 * change, activation (work types, districts), and uploads: the upload token, the hosts of the
 * upload SDK (zone query and form upload), and the picture hosts that answer what is stored.
 */
class Account {
	/** The upload account's keys: the token carries the access key and is signed with the secret. */
	static final String ACCESS_KEY = "standin-access-key";
	static final String SECRET_KEY = "standin-secret-key";
	/** The upload host that the zone query names; the SDK posts there over plain http. */
	static final String UPLOAD_HOST = "up.qiniup.com";
	/** The hosts that the app loads pictures from, each by the key that the URL's path names. */
	private static final String[] PICTURE_HOSTS = {"cdn.example", "images.example", "img.example", "app.worker.example", "cdn.worker.example"};
	private static final Random RANDOM = new Random();

	static void register(Backend backend) {
		backend.on("#selectVersion", form -> {
			Map<String, Object> current = backend.find("versions", "version_type", form.get("type"));
			return current != null && String.valueOf(current.get("version_name")).equals(form.get("version"))
					? Backend.ok("") : Backend.fail("1", "有新的版本发布了");
		});
		backend.on("#elvadorLogin", form -> {
			Map<String, Object> worker = backend.find("workers", "worker_phone", form.get("workerPhone"));
			if (worker == null || !String.valueOf(worker.get("worker_password")).equals(form.get("workerPassword"))) {
				return Backend.fail("-1", "手机号或密码错误");
			}
			List<Map<String, Object>> data = new ArrayList<>();
			data.add(publicView(worker));
			return Backend.ok(data);
		});
		backend.onText("code", form -> {
			if (!md5(form.get("timeStampJSPK")).equals(form.get("md5JSPK"))) {
				return "Sign error.";
			}
			String phone = form.get("phone");
			Map<String, Object> row = backend.find("smscodes", "phone", phone);
			if (row == null) {
				row = new LinkedHashMap<>();
				row.put("phone", phone);
				backend.table("smscodes").add(row);
			}
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			row.put("code", code);
			row.put("time", String.valueOf(System.currentTimeMillis()));
			Backend.log("SMS code for " + phone + ": " + code);
			return "success";
		});
		backend.on("#elvadorRegist", form -> {
			String phone = form.get("workerPhone");
			if (!codeMatches(backend, phone, form.get("userCode"))) {
				return Backend.fail("-1", "验证码错误");
			}
			if (backend.find("workers", "worker_phone", phone) != null) {
				return Backend.fail("-2", "该手机号已注册");
			}
			Map<String, Object> worker = new LinkedHashMap<>();
			worker.put("worker_id", backend.nextId("workers", "worker_id"));
			worker.put("worker_phone", phone);
			worker.put("worker_password", form.get("workerPassword"));
			worker.put("worker_status", "1");
			worker.put("worker_system", "1");
			for (String column : new String[] {"worker_name", "worker_card", "worker_address", "worker_headPhoto", "worker_storeId"}) {
				worker.put(column, "");
			}
			worker.put("worker_money", "0.00");
			worker.put("worker_workertypeId", "[]");
			backend.table("workers").add(worker);
			return Backend.ok("");
		});
		backend.on("#elvadorForgetPwd", form -> {
			String phone = form.get("workerPhone");
			if (!codeMatches(backend, phone, form.get("userCode"))) {
				return Backend.fail("-1", "验证码错误");
			}
			Map<String, Object> worker = backend.find("workers", "worker_phone", phone);
			if (worker == null) {
				return Backend.fail("-1", "该手机号未注册");
			}
			worker.put("worker_password", form.get("workerPassword"));
			return Backend.ok("");
		});
		backend.on("#updatePassword", form -> {
			Map<String, Object> worker = backend.find("workers", "worker_id", form.get("workerId"));
			if (worker == null || !String.valueOf(worker.get("worker_password")).equals(form.get("oldPassword"))) {
				return Backend.fail("-1", "原密码错误");
			}
			worker.put("worker_password", form.get("password"));
			return Backend.ok("");
		});
		backend.on("#selectWorkerType", form -> Backend.ok(backend.table("workertypes")));
		backend.on("#selectValidDistrict", form -> {
			List<Map<String, Object>> valid = new ArrayList<>();
			for (Map<String, Object> area : backend.table("areas")) {
				if ("1".equals(area.get("area_status"))) {
					valid.add(area);
				}
			}
			return Backend.ok(valid);
		});
		backend.on("#elvadorActivation", form -> {
			Map<String, Object> worker = backend.find("workers", "worker_id", form.get("workerId"));
			if (worker == null || !String.valueOf(worker.get("worker_phone")).equals(form.get("workerPhone"))) {
				return Backend.fail("-1", "账号信息有误");
			}
			List<Map<String, Object>> types = new ArrayList<>();
			for (String id : form.get("workerTypeId").split(",")) {
				Map<String, Object> type = backend.find("workertypes", "workertype_id", id);
				if (type == null) {
					return Backend.fail("-1", "工种不存在");
				}
				types.add(type);
			}
			worker.put("worker_name", form.get("workerName"));
			worker.put("worker_address", form.get("workerAddress"));
			worker.put("worker_card", form.get("cardId"));
			worker.put("worker_photo", form.get("workerPhoto"));
			worker.put("worker_coordinate", form.get("workerCoordinate"));
			worker.put("worker_provinceId", form.get("provinceId"));
			worker.put("worker_cityId", form.get("cityId"));
			worker.put("worker_districtId", form.get("districtId"));
			worker.put("worker_workertypeId", new Gson().toJson(types));
			worker.put("worker_status", "2");
			Map<String, Object> reply = Backend.ok("");
			reply.put("msg", "提交成功，请等待审核");
			return reply;
		});
		backend.onText("#getUploadToken", form -> uploadToken(form.get("project")));
		// The SDK's zone query: which host takes uploads for the token's bucket.
		backend.onHost("uc.qbox.me/v2/query", form -> {
			// This stub reads only the access key and names the same single upload host whatever
			// bucket is asked for, while the public zone query also takes the bucket and lists
			// backup hosts beside the main one.
			if (!ACCESS_KEY.equals(form.get("ak"))) {
				return error("unknown access key");
			}
			Map<String, Object> main = new LinkedHashMap<>();
			main.put("main", new String[] {UPLOAD_HOST});
			Map<String, Object> up = new LinkedHashMap<>();
			up.put("acc", main);
			up.put("src", main);
			Map<String, Object> zone = new LinkedHashMap<>();
			zone.put("ttl", 86400);
			zone.put("up", up);
			return zone;
		});
		// The form upload: fields token, key (optional), crc32, file.
		backend.onHost(UPLOAD_HOST, form -> {
			String bucket = bucketOf(form.get("token"));
			if (bucket == null) {
				// Here a bad or expired token gets status 200 with this error body, while the
				// upload service answers it with status 401.
				return error("bad token");
			}
			// The crc32 field is never checked here, while the upload service refuses a body whose
			// CRC-32 differs from the one sent.
			byte[] bytes = form.get("file").getBytes(StandardCharsets.ISO_8859_1);
			// Without a key field this stub makes a random key, while the upload service then
			// names the file by its hash, unless the token's policy sets a save key.
			String key = form.containsKey("key") ? form.get("key") : UUID.randomUUID().toString().replace("-", "");
			String hash = etag(bytes);
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("upload_key", key);
			row.put("upload_hash", hash);
			row.put("upload_bucket", bucket);
			row.put("upload_data", Base64.getEncoder().encodeToString(bytes));
			row.put("upload_time", String.valueOf(System.currentTimeMillis()));
			backend.table("uploads").add(row);
			Map<String, Object> reply = new LinkedHashMap<>();
			reply.put("key", key);
			reply.put("hash", hash);
			return reply;
		});
		// The stored bytes under the key, the path without its leading slashes; none is a 404.
		for (String host : PICTURE_HOSTS) {
			backend.onHost(host, form -> {
				Map<String, Object> upload = backend.find("uploads", "upload_key", form.get("path").replaceFirst("^/+", ""));
				return upload == null ? null : Base64.getDecoder().decode(String.valueOf(upload.get("upload_data")));
			});
		}
	}

	/** The worker as the app sees it: every column but the password. */
	static Map<String, Object> publicView(Map<String, Object> worker) {
		Map<String, Object> view = new LinkedHashMap<>(worker);
		view.remove("worker_password");
		return view;
	}

	/** Whether the code is the last one sent to the phone by the `code` action. */
	static boolean codeMatches(Backend backend, String phone, String code) {
		Map<String, Object> row = backend.find("smscodes", "phone", phone);
		return row != null && String.valueOf(row.get("code")).equals(code);
	}

	/** The hex MD5 digest that the app's Md5Utils.md5 signs the timestamp with. */
	static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	/** access key : signature : put policy, the policy naming the bucket and a deadline an hour on. */
	static String uploadToken(String bucket) throws Exception {
		String policy = "{\"scope\":\"" + bucket + "\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
		String encoded = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
		return ACCESS_KEY + ":" + sign(encoded) + ":" + encoded;
	}

	/** The bucket of a token that this stand-in signed and that has not expired, else null. */
	static String bucketOf(String token) throws Exception {
		String[] parts = String.valueOf(token).split(":");
		if (parts.length != 3 || !ACCESS_KEY.equals(parts[0]) || !sign(parts[2]).equals(parts[1])) {
			return null;
		}
		Map<?, ?> policy = new Gson().fromJson(
				new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8), Map.class);
		return ((Number) policy.get("deadline")).longValue() * 1000 < System.currentTimeMillis()
				? null : String.valueOf(policy.get("scope"));
	}

	private static String sign(String data) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
		return Base64.getUrlEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
	}

	/** The upload service's content hash: 0x16 and the SHA-1 of the bytes, URL-safe Base64. */
	private static String etag(byte[] bytes) throws Exception {
		// The upload service uses this 0x16 form only for a body of at most one 4 MB block; a
		// larger body gets 0x96 and the SHA-1 of its blocks' SHA-1 digests, which this stub never
		// computes.
		byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(bytes);
		byte[] tagged = new byte[sha1.length + 1];
		tagged[0] = 0x16;
		System.arraycopy(sha1, 0, tagged, 1, sha1.length);
		return Base64.getUrlEncoder().encodeToString(tagged);
	}

	private static Map<String, Object> error(String message) {
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("error", message);
		return reply;
	}
}
