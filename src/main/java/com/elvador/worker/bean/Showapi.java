/*
 * Maps the reply of ApiService.queryBankCard: an outer envelope with a result code, an error text
 * and a body, and a nested body type carrying card number, card type, brand, bank name, area,
 * telephone and a link. Both classes implement Serializable, so a whole result can travel through
 * Java serialization, for example as a Bundle extra.
 */
package com.elvador.worker.bean;

import java.io.Serializable;

public class Showapi  implements Serializable{

	private String showapi_res_error;
	private ShowapiResBodyBean showapi_res_body;
	/**
	 * Envelope-level status; the body carries its own separate ret_code, so each level has a
	 * status to check.
	 */
	private int showapi_res_code;

	public String getShowapi_res_error() {
		return showapi_res_error;
	}

	public ShowapiResBodyBean getShowapi_res_body() {
		return showapi_res_body;
	}

	public int getShowapi_res_code() {
		return showapi_res_code;
	}

	public void setShowapi_res_error(String showapi_res_error) {
		this.showapi_res_error = showapi_res_error;
	}

	public void setShowapi_res_body(ShowapiResBodyBean showapi_res_body) {
		this.showapi_res_body = showapi_res_body;
	}

	public void setShowapi_res_code(int showapi_res_code) {
		this.showapi_res_code = showapi_res_code;
	}

	/**
	 * Static, so it is created without any enclosing Showapi; it implements Serializable because
	 * the outer class holds it as a field, and serializing a non-null field of a non-serializable
	 * type throws NotSerializableException.
	 */
	public static class ShowapiResBodyBean implements Serializable{

		private String area;
		private String tel;
		private int ret_code;
		private String cardNum;
		private String brand;
		private String cardType;
		private String bankName;
		private String url;

		public String getArea() {
			return area;
		}

		public String getTel() {
			return tel;
		}

		public int getRet_code() {
			return ret_code;
		}

		public String getCardNum() {
			return cardNum;
		}

		public String getBrand() {
			return brand;
		}

		public String getCardType() {
			return cardType;
		}

		public String getBankName() {
			return bankName;
		}

		public String getUrl() {
			return url;
		}

		public void setArea(String area) {
			this.area = area;
		}

		public void setTel(String tel) {
			this.tel = tel;
		}

		public void setRet_code(int ret_code) {
			this.ret_code = ret_code;
		}

		public void setCardNum(String cardNum) {
			this.cardNum = cardNum;
		}

		public void setBrand(String brand) {
			this.brand = brand;
		}

		public void setCardType(String cardType) {
			this.cardType = cardType;
		}

		public void setBankName(String bankName) {
			this.bankName = bankName;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
