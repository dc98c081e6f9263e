/*
 * Makes a random decimal string from 0 to 2147483646, using a new Random on each call.
 */
package com.fensatia.gamesdk.utils;

import java.util.Random;

public class Utils {

    public static String getRandom() {
        return String.valueOf(new Random().nextInt(Integer.MAX_VALUE));
    }
}
