/*
 * Holds the result of a token check: uid, user names and ids on both sides, an access token, ext
 * and the suc flag. Which constructor is used decides suc, and setSuc can overwrite it later.
 */
package com.fensatia.game.sdk.verify;

public class BzToken {
	private String access_token;
	private String ext;// 自定义key
	private String partner_uid;// 渠道用户id
	private String partner_uname;// 渠道用户名
	private int uid;// 白泽sdk用户id
	private String uname;// 用户名
	private boolean suc = false;// 验证token是否成功

	/**
	 * Leaves suc false, marking a failed or unfilled check even if the setters fill every field
	 * later.
	 */
	public BzToken() {
		suc = false;
	}

	/**
	 * Sets every field from the arguments and marks the token as verified by setting suc true.
	 */
	public BzToken(int uid, String partner_uid, String uname, String partner_uname, String access_token, String ext) {
		this.uid = uid;
		this.partner_uid = partner_uid;
		this.uname = uname;
		this.partner_uname = partner_uname;
		this.access_token = access_token;
		this.ext = ext;
		suc = true;
	}

	public String getAccess_token() {
		return access_token;
	}

	public String getExt() {
		return ext;
	}

	public String getPartner_uid() {
		return partner_uid;
	}

	public String getPartner_uname() {
		return partner_uname;
	}

	public int getUid() {
		return uid;
	}

	public String getUname() {
		return uname;
	}

	public boolean isSuc() {
		return suc;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public void setPartner_uid(String partner_uid) {
		this.partner_uid = partner_uid;
	}

	public void setPartner_uname(String partner_uname) {
		this.partner_uname = partner_uname;
	}

	public void setSuc(boolean suc) {
		this.suc = suc;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

}
