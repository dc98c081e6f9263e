/*
 * Plain holder for an age and a real-name flag, each with a getter and setter.
 */
package com.fensatia.game.sdk.verify;

public class BzRealNameInfo {
	private int age;
	private boolean isRealName;
	public int getAge() {
		return age;
	}
	public boolean isRealName() {
		return isRealName;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public void setRealName(boolean isRealName) {
		this.isRealName = isRealName;
	}
}
