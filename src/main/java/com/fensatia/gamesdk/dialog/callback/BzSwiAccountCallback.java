/*
 * Declares two callbacks, swiAccount and timeOutLogin, that take no arguments and return nothing.
 */
package com.fensatia.gamesdk.dialog.callback;

public interface BzSwiAccountCallback {

    void swiAccount();

    void timeOutLogin();
}
