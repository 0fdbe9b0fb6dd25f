/*
 * A generic reply envelope; Gson fills its fields directly, so it needs only getters.
 */
package com.elvador.worker.bean;

/**
 * The server's reply envelope read as a typed bean: code 0 is success and data holds the
 * answer.
 */
public class ResultInfo<T> {
	private int code;
	private T data;

	public int getCode() {
		return code;
	}

	public T getData() {
		return data;
	}
}
