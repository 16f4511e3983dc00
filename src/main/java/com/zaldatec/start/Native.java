/*
 * Declares the static native entry points the Java layer calls. Java.onCreate calls BT, pause,
 * resume and focus changes call AU, OP and OR, and Java.ML calls AC. StoreHandler calls SI, SB and
 * SC with false when it has no store. The _CONFIG_ constants are plain int keys.
 */
package com.zaldatec.start;

import android.app.Activity;

public class Native
{
  /**
   * Keys run from 0 to 11 with no gaps or repeats.
   */
  public static final int  _CONFIG_GLK               = 0;
  public static final int  _CONFIG_VERSION_STRING    = 1;
  public static final int  _CONFIG_CHARTBOOST_APP_ID = 2;
  public static final int  _CONFIG_CHARTBOOST_SIGNATURE = 3;
  public static final int _CONFIG_DELTADNA_KEY            = 4;
  public static final int _CONFIG_DELTADNA_COLLECT_HOST   = 5;
  public static final int _CONFIG_DELTADNA_ENGAGE_HOST    = 6;
  public static final int _CONFIG_KOCHAVA_APP_ID          = 7;
  public static final int _CONFIG_ADCOLONY_APP_ID         = 8;
  public static final int _CONFIG_ADCOLONY_ZONE_ID        = 9;
  public static final int _CONFIG_ADCOLONY_KEY            = 10;
  public static final int _CONFIG_FLURRY_APP_ID           = 11;
  

  public static native void    RS(int aWidth, int aHeight);
  public static native void    BT(Activity anActivity, String anApkName, String aFilesDir);
  public static native void    SR(int aWidth, int aHeight);
  /**
   * Java.ML passes the value of Display.getRotation and the four s_attitude entries in index
   * order.
   */
  public static native void    AC(int aRotation, float qw, float qx, float qy, float qz);
  public static native void    ST();
  public static native boolean ONIL(long aType);
  
  /**
   * SB is overloaded, and StoreHandler uses the two-argument form, passing false when it has no
   * store.
   */
  public static native void SB(String aName, boolean success);
  public static native void SB(String aName, boolean success, String aTransactionId);
  public static native void SC(String aName, boolean success);
  public static native void SI(boolean success);
  public static native void SP(String aName, String aPrice, String aCurrency, int aDecimals, double aValue);
  
  public static native void TS(int aTouchId, float aX, float aY);
  public static native void TE(int aTouchId, float aX, float aY);
  public static native void TM(int aTouchId, float aX, float aY);
  
  public static native void OBZ(String aLeaderboard, long aNumEntries);
  public static native void OBL(long dest, long aScore, long aRank, long aWhen);
  public static native void OP();
  public static native void OR();
  
  public static native void   RAD(boolean isFacebook);
  public static native void   FBBD();
  public static native void   FBBI();
  public static native void   FBGJ(String someRequestData);
  public static native void   FBL(String aUserId, String aName, int aScore);
  public static native void   FBF(int aType, String aFriendId, String aName, int aScore);
  public static native void   FBGR(boolean isWeb);
  public static native void   FBOR(String someObjectData, int aHandle);
  public static native void   OIM(long aType, String anId, byte[] someBytes, int aWidth, int aHeight);
  public static native String GK(int aType);
  public static native void   ONS(String aName);
  public static native void   BP();
  public static native void   MP();
  public static native void   MI();
  /**
   * Native.ML is a separate method from Java.ML: this one is native and returns an int, while
   * Java.ML is plain Java and returns nothing.
   */
  public static native int    ML();
  public static native void   AU(boolean active);
}
