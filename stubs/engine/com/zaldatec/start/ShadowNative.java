package com.zaldatec.start;

// Stand-in for the native game engine (libchimpactsquash.so), which is not part of this project:
// a Robolectric shadow of Native that records every call the app makes into the engine, with its
// arguments and in order, and prints it. It holds no game logic: ML() answers 1 (the game keeps
// running) and ONIL() answers whether a test asked for pictures to be loaded (no by default).

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Native.class)
public class ShadowNative
{
  public static final class Call
  {
    public final String       m_name;
    public final List<Object> m_args;

    Call(String aName, Object[] someArgs)
    {
      m_name = aName;
      m_args = Arrays.asList(someArgs);
    }

    @Override
    public String toString()
    {
      return m_name + m_args;
    }
  }

  private static final List<Call> s_calls      = new ArrayList<Call>();
  private static volatile boolean s_loadImages = false;

  private static void Record(String aName, Object... someArgs)
  {
    Call locCall = new Call(aName, someArgs);
    synchronized (s_calls)
    {
      s_calls.add(locCall);
    }
    System.out.println("engine <- " + locCall);
  }

  /** Every call received so far with that name, oldest first. */
  public static List<Call> calls(String aName)
  {
    List<Call> locCalls = new ArrayList<Call>();
    synchronized (s_calls)
    {
      for (Call locCall : s_calls)
      {
        if (aName == null || locCall.m_name.equals(aName)) locCalls.add(locCall);
      }
    }
    return locCalls;
  }

  public static void setLoadImages(boolean aLoad)
  {
    s_loadImages = aLoad;
  }

  /** Forgets every call received so far. */
  public static void reset()
  {
    synchronized (s_calls)
    {
      s_calls.clear();
    }
    s_loadImages = false;
  }

  @Implementation protected static void RS(int aWidth, int aHeight) { Record("RS", aWidth, aHeight); }
  @Implementation protected static void BT(Activity anActivity, String anApkName, String aFilesDir) { Record("BT", anActivity, anApkName, aFilesDir); }
  @Implementation protected static void AC(int aRotation, float qw, float qx, float qy, float qz) { Record("AC", aRotation, qw, qx, qy, qz); }
  @Implementation protected static boolean ONIL(long aType) { Record("ONIL", aType); return s_loadImages; }
  @Implementation protected static void SB(String aName, boolean success) { Record("SB", aName, success); }
  @Implementation protected static void SB(String aName, boolean success, String aTransactionId) { Record("SB", aName, success, aTransactionId); }
  @Implementation protected static void SC(String aName, boolean success) { Record("SC", aName, success); }
  @Implementation protected static void SI(boolean success) { Record("SI", success); }
  @Implementation protected static void SP(String aName, String aPrice, String aCurrency, int aDecimals, double aValue) { Record("SP", aName, aPrice, aCurrency, aDecimals, aValue); }
  @Implementation protected static void TS(int aTouchId, float aX, float aY) { Record("TS", aTouchId, aX, aY); }
  @Implementation protected static void TE(int aTouchId, float aX, float aY) { Record("TE", aTouchId, aX, aY); }
  @Implementation protected static void TM(int aTouchId, float aX, float aY) { Record("TM", aTouchId, aX, aY); }
  @Implementation protected static void OBZ(String aLeaderboard, long aNumEntries) { Record("OBZ", aLeaderboard, aNumEntries); }
  @Implementation protected static void OBL(long dest, long aScore, long aRank, long aWhen) { Record("OBL", dest, aScore, aRank, aWhen); }
  @Implementation protected static void OP() { Record("OP"); }
  @Implementation protected static void OR() { Record("OR"); }
  @Implementation protected static void RAD(boolean success) { Record("RAD", success); }
  @Implementation protected static void FBBD() { Record("FBBD"); }
  @Implementation protected static void FBBI() { Record("FBBI"); }
  @Implementation protected static void FBGJ(String someRequestData) { Record("FBGJ", someRequestData); }
  @Implementation protected static void FBL(String aUserId, String aName, int aScore) { Record("FBL", aUserId, aName, aScore); }
  @Implementation protected static void FBF(int aType, String aFriendId, String aName, int aScore) { Record("FBF", aType, aFriendId, aName, aScore); }
  @Implementation protected static void FBGR(boolean success) { Record("FBGR", success); }
  @Implementation protected static void FBOR(String someObjectData, int aHandle) { Record("FBOR", someObjectData, aHandle); }
  @Implementation protected static void OIM(long aType, String anId, byte[] someBytes, int aWidth, int aHeight) { Record("OIM", aType, anId, someBytes, aWidth, aHeight); }
  @Implementation protected static void ONS(String aName) { Record("ONS", aName); }
  @Implementation protected static void BP() { Record("BP"); }
  @Implementation protected static void MP() { Record("MP"); }
  @Implementation protected static void MI() { Record("MI"); }
  @Implementation protected static int ML() { Record("ML"); return 1; }
  @Implementation protected static void AU(boolean active) { Record("AU", active); }
}
