/*
 * Payment adapter that hands each pay request to the JinkeSDK singleton and reports no optional
 * method as supported.
 */
package com.fensatia.gamesdk.jinke;

import com.fensatia.game.sdk.BzPay;
import com.fensatia.game.sdk.BzPayParams;

public class JinkePay implements BzPay {


  @Override
  public void pay(BzPayParams data) {
    JinkeSDK.getInstance().pay(data);
  }

  @Override
  public boolean isSupportMethod(String methodName) {
    return false;
  }

}
