/*
 * Serializable holder for one login record, with a username in u, a long time and a string p; the
 * getters and setters copy fields directly, with no validation or defaults.
 */
package com.fensatia.gamesdk.entity;

import java.io.Serializable;

public class LoginInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * 用户名
	 */
	private String u;
	private long time;
	private String p;

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
	public String getP() {
		return p;
	}
	

	public long getTime() {
		return time;
	}

	public String getU() {
		return u;
	}

	public void setP(String p) {
		this.p = p;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setU(String u) {
		this.u = u;
	}
}
