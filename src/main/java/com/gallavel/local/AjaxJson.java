/*
 * Holds the common response shape returned by the server: a success flag, a message, a numeric
 * status, a payload and an optional attribute map, read and written through plain getters and
 * setters.
 */
package com.gallavel.local;

import java.util.Map;

/**
 * 服务端统一返回结构
 */
public class AjaxJson {
	/**
	 * Starts as success with the default message until set otherwise.
	 */
	private boolean success = true;
	private String msg = "操作成功";
	private int status;
	private Object data;
	private Map<String, Object> attributes;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Map<String, Object> getAttributes() {
		return attributes;
	}

	public void setAttributes(Map<String, Object> attributes) {
		this.attributes = attributes;
	}
}
