/*
 * BzPluginFactory builds pay plugins as type 2, and FensatiaPay drives them.
 */
package com.fensatia.game.sdk;

/**
 * A pay plugin.
 */
public interface BzPay {
    void pay(BzPayParams data);

    boolean isSupportMethod(String methodName);
}
