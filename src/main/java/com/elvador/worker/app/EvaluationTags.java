/*
 * Evaluation labels indexed 1 to 9; index 0 is empty.
 */
package com.elvador.worker.app;

public class EvaluationTags {
	public static final String[] labels = {"", "提前预约", " 上门服务及时", " 收费合理", "技术好",
			" 服务态度好", "未预约", "收费不合理", "技术差", "上门服务不及时"};
}
