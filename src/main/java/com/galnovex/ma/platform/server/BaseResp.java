/*
 * Result object for a server call: code and desc are set at construction, and data is filled in by
 * the caller. The success flag is separate from the code and stays false until setSuc is called.
 */
package com.galnovex.ma.platform.server;

/**
 * 服务端应答：结果代码、说明，成功时带上数据。
 */
public class BaseResp {
	public String code;
	public String desc;
	public Object data;

	/**
	 * Success is never taken from code: it is false until setSuc runs, whatever code holds.
	 */
	private boolean suc = false;

	public BaseResp(String code, String desc) {
		this.code = code;
		this.desc = desc;
	}

	public void setSuc() {
		suc = true;
	}

	public boolean isSuc() {
		return suc;
	}
}
