/*
 * BzConnectSDK.initSDK calls init after BzSDK has the activity, which the factory needs for an
 * (Activity) constructor. Calling init again replaces the stored plugin with a newly created one.
 */
package com.fensatia.game.sdk.plugin;

import com.fensatia.game.sdk.BzPay;
import com.fensatia.game.sdk.BzPayParams;
import com.fensatia.game.sdk.BzPluginFactory;

/**
 * Lazily created singleton that hands payments to the pay plugin chosen in init(); with no plugin,
 * a payment is a silent no-op.
 */
public class FensatiaPay {
    private static FensatiaPay instance = null;
    private BzPay payPlugin;

    private FensatiaPay() {
    }

    public static FensatiaPay getInstance() {
        if (instance == null) {
            instance = new FensatiaPay();
        }
        return instance;
    }

    public void init() {
        // plugin type 2 is the pay plugin
        payPlugin = (BzPay) BzPluginFactory.getInstance().initPlugin(2);
    }

    public void pay(BzPayParams data) {
        if (payPlugin == null) {
            return;
        }
        payPlugin.pay(data);
    }
}
