/*
 * Pairs an int code with a BzToken in data, both read and written through plain accessors.
 */
package com.fensatia.game.sdk.verify;

public class BzTokenBean {
	private int code;
	private BzToken data;
	public int getCode() {
		return code;
	}
	public BzToken getData() {
		return data;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setData(BzToken data) {
		this.data = data;
	}
}
