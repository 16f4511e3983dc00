/*
 * Contract for an in-app store backend. StoreHandler calls Initialise and the Iap methods on its
 * worker thread, while Java calls onActivityResult and onDestroy directly.
 */
package com.zaldatec.start;

import android.content.Intent;

public interface StoreWrapper
{
  int NOWT   = 0;
  int GOOGLE = 1;
  int AMAZON = 2;
  int GetStoreType();
  String GetStoreName();
  boolean   onActivityResult(int requestCode, int resultCode, Intent data);
  void  onDestroy();
  void  IapInventoryPrices();
  void  IapRestore();
  void  IapBuy(String aName);
  void  IapConsume(String aName);
  void  Initialise();
}
