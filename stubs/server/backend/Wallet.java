/* Part of the stand-in for the app's backend (see Backend.java): the actions of one area of the app. */
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The backend stand-in's wallet actions: balance, withdrawals, bank cards, and the bank-card lookup host. */
class Wallet {
	/** Card-number prefix, bank name, card type, and the bank's service number (the app's bank icon name). */
	private static final String[][] BANKS = {
			{"622202", "中国工商银行", "借记卡", "95588"},
			{"621700", "中国建设银行", "借记卡", "95533"},
			{"622848", "中国农业银行", "借记卡", "95599"},
	};

	static void register(Backend backend) {
		backend.on("#selectDepositForWorkerOrder", form -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> deposit : backend.table("deposits")) {
				if (String.valueOf(deposit.get("worker_id")).equals(form.get("workerId"))) {
					rows.add(deposit);
				}
			}
			if (rows.isEmpty()) {
				return Backend.fail("-1", "暂无明细");
			}
			rows.sort(Comparator.comparing((Map<String, Object> row) -> Long.parseLong(String.valueOf(row.get("deposit_time")))).reversed());
			int current = form.get("current") == null || form.get("current").isEmpty() ? 1 : Integer.parseInt(form.get("current"));
			int size = Integer.parseInt(form.get("size"));
			int pageCount = (rows.size() + size - 1) / size;
			Map<String, Object> page = new LinkedHashMap<>();
			page.put("list", rows.subList(Math.min((current - 1) * size, rows.size()), Math.min(current * size, rows.size())));
			page.put("current", String.valueOf(current));
			page.put("next", String.valueOf(Math.min(current + 1, pageCount)));
			page.put("pageCount", String.valueOf(pageCount));
			return Backend.ok(page);
		});
		backend.on("#depositForWorkerOrder", form -> {
			Map<String, Object> worker = backend.find("workers", "worker_id", form.get("workerId"));
			Map<String, Object> card = backend.find("cards", "worker_bank_id", form.get("bankId"));
			if (worker == null || card == null || !String.valueOf(card.get("worker_id")).equals(form.get("workerId"))) {
				return Backend.fail("-1", "请选择银行卡");
			}
			BigDecimal money = String.valueOf(form.get("money")).matches("\\d+(\\.\\d*)?|\\.\\d+") ? new BigDecimal(form.get("money")).setScale(2, RoundingMode.HALF_UP) : BigDecimal.ZERO;
			BigDecimal balance = new BigDecimal(String.valueOf(worker.get("worker_money")));
			if (money.signum() <= 0) {
				return Backend.fail("-1", "请输入正确的提现金额");
			}
			if (money.compareTo(balance) > 0) {
				return Backend.fail("-1", "提现金额不能超过余额");
			}
			worker.put("worker_money", balance.subtract(money).toPlainString());
			Map<String, Object> deposit = new LinkedHashMap<>();
			deposit.put("deposit_id", backend.nextId("deposits", "deposit_id"));
			deposit.put("worker_id", form.get("workerId"));
			deposit.put("deposit_type", "1");
			deposit.put("deposit_money", money.toPlainString());
			deposit.put("deposit_status", "1");
			deposit.put("deposit_time", String.valueOf(System.currentTimeMillis()));
			deposit.put("worker_bank_id", card.get("worker_bank_id"));
			deposit.put("worker_bank_name", card.get("worker_bank_name"));
			deposit.put("worker_bank_number", card.get("worker_bank_number"));
			backend.table("deposits").add(deposit);
			return Backend.ok("");
		});
		backend.on("#selectBankUseStatusForWorker", form -> {
			List<Map<String, Object>> cards = cardsOf(backend, form.get("workerId"));
			cards.removeIf(card -> !"1".equals(card.get("worker_bank_useStatus")));
			return cards.isEmpty() ? Backend.fail("-1", "没有使用中的银行卡") : Backend.ok(cards);
		});
		backend.on("#selectBankForWorkerOrder", form -> {
			List<Map<String, Object>> cards = cardsOf(backend, form.get("workerId"));
			return cards.isEmpty() ? Backend.fail("-1", "没有银行卡") : Backend.ok(cards);
		});
		backend.on("#deleteBankUseForWorkerOrder", form -> {
			Map<String, Object> card = cardOf(backend, form.get("workerId"), form.get("bankId"));
			if (card == null) {
				return Backend.fail("-1", "删除失败");
			}
			backend.table("cards").remove(card);
			return Backend.ok("");
		});
		backend.on("#updateBankUseStatusForWorker", form -> {
			if (cardOf(backend, form.get("workerId"), form.get("bankId")) == null) {
				return Backend.fail("-1", "设置失败");
			}
			for (Map<String, Object> card : cardsOf(backend, form.get("workerId"))) {
				card.put("worker_bank_useStatus", String.valueOf(card.get("worker_bank_id")).equals(form.get("bankId")) ? "1" : "0");
			}
			return Backend.ok("");
		});
		backend.on("#insertBankForWorkerOrder", form -> {
			if (!Account.codeMatches(backend, form.get("phone"), form.get("userCode"))) {
				return Backend.fail("-1", "验证码错误");
			}
			List<Map<String, Object>> cards = cardsOf(backend, form.get("workerId"));
			for (Map<String, Object> card : cards) {
				if (String.valueOf(card.get("worker_bank_number")).equals(form.get("number"))) {
					return Backend.fail("-2", "该银行卡已添加");
				}
			}
			Map<String, Object> card = new LinkedHashMap<>();
			card.put("worker_bank_id", backend.nextId("cards", "worker_bank_id"));
			card.put("worker_id", form.get("workerId"));
			card.put("worker_bank_name", form.get("name"));
			card.put("worker_bank_number", form.get("number"));
			card.put("worker_bank_tel", form.get("tel"));
			card.put("worker_bank_userName", form.get("userName"));
			card.put("worker_bank_phone", form.get("phone"));
			card.put("worker_bank_useStatus", cards.isEmpty() ? "1" : "0");
			backend.table("cards").add(card);
			return Backend.ok("");
		});
		backend.onHost("route.showapi.com/30-7", form -> {
			String number = String.valueOf(form.get("kahao"));
			Map<String, Object> body = new LinkedHashMap<>();
			body.put("ret_code", -1);
			// Only three card-number prefixes are known here, so any other number gets ret_code -1
			// and no bank name, card type or tel, unlike the public bank-card lookup service,
			// which recognises cards of many banks.
			for (String[] bank : BANKS) {
				if (number.startsWith(bank[0])) {
					body.put("ret_code", 0);
					body.put("cardNum", number);
					body.put("bankName", bank[1]);
					body.put("cardType", bank[2]);
					body.put("tel", bank[3]);
				}
			}
			Map<String, Object> reply = new LinkedHashMap<>();
			reply.put("showapi_res_code", 0);
			reply.put("showapi_res_error", "");
			reply.put("showapi_res_body", body);
			return reply;
		});
	}

	/** The worker's cards, the one in use first. */
	private static List<Map<String, Object>> cardsOf(Backend backend, String workerId) {
		List<Map<String, Object>> cards = new ArrayList<>();
		for (Map<String, Object> card : backend.table("cards")) {
			if (String.valueOf(card.get("worker_id")).equals(workerId)) {
				cards.add("1".equals(card.get("worker_bank_useStatus")) ? 0 : cards.size(), card);
			}
		}
		return cards;
	}

	private static Map<String, Object> cardOf(Backend backend, String workerId, String bankId) {
		for (Map<String, Object> card : cardsOf(backend, workerId)) {
			if (String.valueOf(card.get("worker_bank_id")).equals(bankId)) {
				return card;
			}
		}
		return null;
	}
}
