package com.fensatia.game.sdk.utils;

public class Arrays {
	
	/**
	 * Calls equals on each element, so a null element throws; a null obj is allowed and matches
	 * nothing.
	 */
	public static boolean contain(Object[] type, Object obj) {
		if (type == null || type.length == 0) {
			return false;
		}
		for (Object object : type) {
			if (object.equals(obj)) {
				return true;
			}
		}
		return false;
	}
}
