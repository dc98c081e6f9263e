/*
 * Linear membership test that returns true when any element equals obj; null or empty arrays give
 * false.
 */
package com.fensatia.game.sdk.utils;

public class Arrays {
	
	public static boolean contain(Object[] array, Object obj) {
		if (array == null || array.length == 0) {
			return false;
		}
		for (Object object : array) {
			if (object.equals(obj)) {
				return true;
			}
		}
		return false;
	}
}
