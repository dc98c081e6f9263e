/*
 * Resolves Android resource values from dotted names split into at most three parts, where the
 * second part is the resource type and the third the entry name. getIdentifier asks
 * Resources.getIdentifier, while getResource and getResouceArray find the matching public field of
 * the app's R nested class by reflection through getResourceId. Names without three parts, or
 * lookups that fail, yield 0 or an empty array.
 */
package com.fensatia.game.sdk.utils;

import android.content.Context;

import java.lang.reflect.Field;

public class BzResourceHelper {

	public static int getIdentifier(Context context, String name) {
		if (name == null) {
			return 0;
		}
		// For example "R.drawable.icon" gives type drawable and name icon; the limit of 3 keeps
		// "R.string.a.b" as name "a.b".
		String[] array = name.split("\\.", 3);
		if (array.length == 3) {
			return context.getResources().getIdentifier(array[2], array[1], context.getPackageName());
		}
		return 0;
	}

	public static int[] getResouceArray(Context context, String groupName) {
		String[] strs = groupName.split("\\.", 3);
		if (strs.length == 3) {
			Object obj = getResourceId(context, strs[2], strs[1]);
			if (obj == null) {
				return new int[0];
			} else {
				return (int[]) obj;
			}
		}
		return new int[0];
	}

	public static int getResource(Context context, String name) {
		String[] strs = name.split("\\.", 3);
		if (strs.length == 3) {
			Object obj = getResourceId(context, strs[2], strs[1]);
			if (obj == null) {
				return 0;
			} else {
				return (Integer) obj;
			}
		}
		return 0;
	}

	private static Object getResourceId(Context context, String name, String cls) {
		String packageName = context.getPackageName();
		Class<?> rClass;
		try {
			rClass = Class.forName(packageName + ".R");
			Class<?> subClass = null;
			for (Class<?> typeClass : rClass.getClasses()) {
				if (typeClass.getSimpleName().equals(cls)) {
					subClass = typeClass;
					break;
				}
			}
			if (subClass == null) {
				return null;
			}
			for (Field field : subClass.getFields()) {
				if (field.getName().equals(name)) {
					return field.get(null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
