/*
 * Bridges one Android activity to the native engine and to optional service wrappers, all kept in
 * static fields so every caller in the process reaches the same instances. The hosting activity
 * forwards its lifecycle callbacks here. onCreate sets up the window, calls Native.BT and installs
 * the View. onCreateWrappers then starts the StoreHandler thread and creates whichever wrappers
 * were assigned beforehand. Most short-named static methods check one wrapper field for null and
 * forward their arguments, with store requests going through StoreHandler's queue instead of the
 * store itself. Pause, resume and focus changes keep s_isRunning and s_hasFocus in step and feed
 * them to Native.AU.
 */
package com.zaldatec.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

public class Java
{
  private static final String       TAG                 = "START";
  public static final int           ADS_ACTION_CHECK_AVAILABILITY = 1;
  public static final int           ADS_ACTION_CHECK_CACHED       = 2;
  public static final int           ADS_ACTION_CACHE              = 3;
  public static final int           ADS_ACTION_SHOW               = 4;
  /**
   * Set in onCreate and cleared at the end of onDestroy. HideStatusBar and IE skip their work
   * while it is null, but ML dereferences it without a check.
   */
  public static Activity            s_activity          = null;
  public static View                s_view              = null;
  /**
   * Must be assigned before onCreateWrappers for a StoreHandler to be built around it. The store
   * entry points below talk to s_storeHandler, not to this field.
   */
  public static StoreWrapper        s_storeWrapper      = null;
  public static StoreHandler        s_storeHandler      = null;
  public static OnlineWrapper       s_onlineWrapper     = null;
  public static FacebookWrapper     s_facebookWrapper   = null;
  public static DeltaDnaWrapper     s_deltaDnaWrapper   = null;
  public static KochavaWrapper      s_kochavaWrapper    = null;
  public static AdColonyWrapper     s_adColonyWrapper   = null;
  public static ChartboostWrapper   s_chartboostWrapper = null;
  /**
   * ML passes entries 0 to 3, in index order, as the last four Native.AC arguments. This class
   * never replaces the array.
   */
  public static float[]             s_attitude          = new float[4];
  /**
   * Kept as two flags so Native.AU sees true only when the activity is both resumed and focused.
   * onPause clears both, onResume sets only s_isRunning, and onWindowFocusChanged sets only
   * s_hasFocus.
   */
  private static boolean            s_isRunning         = false;
  private static boolean            s_hasFocus          = false;

  public static void onCreate(Activity anActivity, Bundle savedInstanceState)
  {
    // These are set before anything else because HideStatusBar, called just below, does nothing
    // while s_activity is null.
    s_activity  = anActivity;
    s_isRunning = true;
    s_hasFocus  = true;
    //
    s_activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    s_activity.getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // The no-title request above comes before the setContentView call below, an order Android
    // requires for window features.
    HideStatusBar();
    //
    PackageInfo locPackageInfo = null;
    try
    {
      locPackageInfo = anActivity.getPackageManager().getPackageInfo(anActivity.getPackageName(), 0);
    }
    catch (PackageManager.NameNotFoundException ignore)
    {
      locPackageInfo = null;
    }
    // A failed package lookup skips the native call and leaves s_view null. onPause and onResume
    // dereference s_view, so they depend on this branch having run.
    if (locPackageInfo != null)
    {
      // Native.BT receives the activity, the APK's sourceDir path and the absolute internal files
      // directory, and it is called before the View exists.
      Native.BT(s_activity, locPackageInfo.applicationInfo.sourceDir, anActivity.getFilesDir().getAbsolutePath());
      s_view = new View(anActivity);
      anActivity.setContentView(s_view);
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
      {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
      }
    }
  }
  
  public static void onCreateWrappers(Activity anActivity, Bundle savedInstanceState)
  {
    // The null check on s_storeHandler means a second call reuses the running handler instead of
    // starting another thread. With no s_storeWrapper, nothing is created and every store entry
    // point below does nothing.
    if (s_storeWrapper != null && s_storeHandler == null)
    {
      s_storeHandler = new StoreHandler(s_storeWrapper);
      // The thread runs StoreHandler.run, which blocks on its queue until it takes ACTION_QUIT or
      // another action code it does not handle.
      new Thread(s_storeHandler).start();
    }
    // Wrappers are created in this fixed order. s_onlineWrapper gets no onCreate call here.
    if (s_chartboostWrapper != null) s_chartboostWrapper.onCreate(anActivity, savedInstanceState);
    if (s_facebookWrapper != null) s_facebookWrapper.onCreate(anActivity, savedInstanceState);
    if (s_deltaDnaWrapper != null) s_deltaDnaWrapper.onCreate(anActivity, savedInstanceState);
    if (s_kochavaWrapper != null) s_kochavaWrapper.onCreate(anActivity, savedInstanceState);
    if (s_adColonyWrapper != null) s_adColonyWrapper.onCreate(anActivity, savedInstanceState);
  }
  
  public static void onDestroy()
  {
    // The handler drops its store reference before quit is queued. Any initialise, purchase or
    // consume still waiting ahead of quit is therefore answered with false through Native, price
    // and restore requests are skipped, and the thread ends once it takes the quit entry.
    if (s_storeHandler != null)
    {
      s_storeHandler.onDestroy();
      s_storeHandler.AddAction(StoreHandler.ACTION_QUIT, "");
      s_storeHandler = null;
    }
    if (s_storeWrapper != null)
    {
      s_storeWrapper.onDestroy();
      s_storeWrapper = null;
      if (s_storeHandler != null)
      {
        s_storeHandler.AddAction(StoreHandler.ACTION_QUIT, "");
        s_storeHandler = null;
      }
    }
    if (s_facebookWrapper != null)
    {
      s_facebookWrapper.onDestroy();
      s_facebookWrapper = null;
    }
    if (s_deltaDnaWrapper != null)
    {
      s_deltaDnaWrapper.onDestroy();
      s_deltaDnaWrapper = null;
    }
    if (s_kochavaWrapper != null)
    {
      s_kochavaWrapper.onDestroy();
      s_kochavaWrapper = null;
    }
    if (s_adColonyWrapper != null)
    {
      s_adColonyWrapper.onDestroy();
      s_adColonyWrapper = null;
    }
    if (s_chartboostWrapper != null)
    {
      s_chartboostWrapper.onDestroy();
      s_chartboostWrapper = null;
    }
    // Cleared last. After this, onPause, onResume and ML must not run until onCreate sets these
    // again, because they dereference them unchecked.
    s_view = null;
    s_activity = null;
  }
  
  /**
   * Only s_chartboostWrapper is consulted, and with none present the result is false.
   */
  public static boolean onBackPressed()
  {
    boolean locSuccess = false;
    if (s_chartboostWrapper != null) locSuccess = s_chartboostWrapper.onBackPressed();
    return(locSuccess);
  }
  
  public static void onPause()
  {
    // Wrappers pause before the View and the native side. onResume reverses this, restoring the
    // View and native side first and the wrappers after.
    if (s_onlineWrapper != null) s_onlineWrapper.onPause();
    if (s_facebookWrapper != null) s_facebookWrapper.onPause();
    if (s_adColonyWrapper != null) s_adColonyWrapper.onPause();
    if (s_chartboostWrapper != null) s_chartboostWrapper.onPause();
    s_view.onPause();
    s_isRunning = false;
    s_hasFocus  = false;
    // Both flags were just cleared, so AU always receives false here, before Native.OP runs.
    Native.AU(s_isRunning&&s_hasFocus);
    Native.OP();
  }
  
  public static void onResume()
  {
    s_view.onResume();
    s_isRunning = true;
    // s_hasFocus is not touched, so AU gets true here only if focus has already come back.
    // Otherwise the later onWindowFocusChanged(true) supplies it.
    Native.AU(s_isRunning&&s_hasFocus);
    Native.OR();
    if (s_onlineWrapper != null) s_onlineWrapper.onResume();
    if (s_facebookWrapper != null) s_facebookWrapper.onResume();
    if (s_adColonyWrapper != null) s_adColonyWrapper.onResume();
    if (s_chartboostWrapper != null) s_chartboostWrapper.onResume();
  }
  
  public static void onStart()
  {
    // Only the online and chartboost wrappers receive start and stop callbacks.
    if (s_onlineWrapper != null) s_onlineWrapper.onStart();
    if (s_chartboostWrapper != null) s_chartboostWrapper.onStart();
  }
  
  public static void onStop()
  {
    if (s_onlineWrapper != null) s_onlineWrapper.onStop();
    if (s_chartboostWrapper != null) s_chartboostWrapper.onStop();
  }
  
  public static void onWindowFocusChanged(boolean hasFocus)
  {
    s_hasFocus = hasFocus;
    // AU is called only when focus is gained, and it is passed s_isRunning. Focus returning while
    // paused sends false, and the following onResume then sends true. Losing focus leaves AU
    // alone.
    if (s_hasFocus) Native.AU(s_isRunning);
    // The system UI flags are reapplied on every focus change, whether focus was gained or lost.
    HideStatusBar();
  }
  
  public static boolean onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // The wrappers are asked in the order s_storeWrapper, s_onlineWrapper, s_facebookWrapper, and
    // || stops at the first that returns true. A result one wrapper claims is therefore never
    // offered to the next. With all three absent the answer is false.
    return((s_storeWrapper != null && s_storeWrapper.onActivityResult(requestCode, resultCode, data)) ||
           (s_onlineWrapper != null && s_onlineWrapper.onActivityResult(requestCode, resultCode, data))||
           (s_facebookWrapper != null && s_facebookWrapper.onActivityResult(requestCode, resultCode, data)));
  }

  public static void HideStatusBar()
  {
    // Layout-stable, layout-fullscreen and fullscreen are always requested. From KitKat (API 19)
    // the navigation-hiding and sticky immersive flags are added as well.
    int locApi = android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
               | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
               | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
    {
      locApi |= android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
              | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE
              | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    }
    // setSystemUiVisibility is only called from Honeycomb (API 11) on, and only once onCreate has
    // set s_activity.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
    {
      if (s_activity != null)
      {
        if (locApi != 0) s_activity.getWindow().getDecorView().setSystemUiVisibility(locApi);
      }
    }
  }
  
  public static void ML()
  {
    // The online wrapper updates before the native call. getRotation yields one of the
    // Surface.ROTATION_ values, 0 to 3, which goes to AC unchanged.
    if (s_onlineWrapper != null) s_onlineWrapper.Update();
    Display display = ((WindowManager)s_activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    Native.AC(display.getRotation(), s_attitude[0], s_attitude[1], s_attitude[2], s_attitude[3]);
  }
  
  /**
   * Opens url with an ACTION_VIEW intent in a new task, and does nothing while there is no
   * activity. Any failure, such as a bad URI or no app to handle it, is swallowed with no signal
   * to the caller.
   */
  public static void IE(String url)
  {
      if (s_activity != null)
      {
        try
        {
          Uri locUri = Uri.parse(url);
          Intent locIntent = new Intent(Intent.ACTION_VIEW, locUri);
          locIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          s_activity.startActivity(locIntent);
        }
        catch (Exception e)
        {
        }
      }
  }



  /**
   * This method and IR, IG, IB and IC only enqueue an action and return at once, discarding
   * AddAction's result. The store work runs later on the StoreHandler thread, and without a
   * handler these calls do nothing.
   */
  public static void II()
  {
    if (s_storeHandler != null) s_storeHandler.AddAction(StoreHandler.ACTION_INITIALISE, "");
  }
  
  public static void IR()
  {
    if (s_storeHandler != null) s_storeHandler.AddAction(StoreHandler.ACTION_RESTORE, "");
  }
  
  /**
   * Registers a product name directly in the handler's collections rather than through the queue.
   * Registering the same name twice lists it twice in m_iapItems but stores it once in
   * m_iapConsumables.
   */
  public static void IA(String aName, boolean isConsumable)
  {
    if (s_storeHandler != null)
    {
      s_storeHandler.m_iapItems.add(aName);
      if (isConsumable) s_storeHandler.m_iapConsumables.add(aName);
    }
  }
  
  public static void IG()
  {
    if (s_storeHandler != null) s_storeHandler.AddAction(StoreHandler.ACTION_GET_PRICES, "");
  }
  
  public static void IB(String aName)
  {
    if (s_storeHandler != null) s_storeHandler.AddAction(StoreHandler.ACTION_PURCHASE, aName);
  }
  
  public static void IC(String aName)
  {
    if (s_storeHandler != null) s_storeHandler.AddAction(StoreHandler.ACTION_CONSUME, aName);
  }
  
  public static void OLI()
  {
    if (s_onlineWrapper != null) s_onlineWrapper.UserLogIn();
  }
  
  public static void OLO()
  {
    if (s_onlineWrapper != null) s_onlineWrapper.UserLogOut();
  }
  
  public static void OUN(String aPlayerId)
  {
    if (s_onlineWrapper != null) s_onlineWrapper.UserGetName(aPlayerId);
  }
  
  public static void OUP(String aPlayerId)
  {
    if (s_onlineWrapper != null) s_onlineWrapper.UserGetImage(aPlayerId);
  }
  
  /**
   * Here and in OLE, OLG, OLS, OAD and OAA, true only means a wrapper was present and the call was
   * handed to it. It does not mean the leaderboard or achievement operation succeeded.
   */
  public static boolean OLD(String aLeaderboard, int aStartMode)
  {
    boolean locSuccess = false;
    if (s_onlineWrapper != null)
    {
      s_onlineWrapper.LeaderboardDisplay(aLeaderboard, aStartMode);
      locSuccess = true;
    }
    return(locSuccess);
  }
  
  public static boolean OLE(String aLeaderboard, int aStartMode)
  {
    boolean locSuccess = false;
    if (s_onlineWrapper != null)
    {
      s_onlineWrapper.LeaderboardGetNumEntries(aLeaderboard, aStartMode);
      locSuccess = true;
    }
    return(locSuccess);
  }
  
  public static boolean OLG(String aLeaderboard, int aStartMode, long dest)
  {
    boolean locSuccess = false;
    if (s_onlineWrapper != null)
    {
      s_onlineWrapper.LeaderboardGetPlayerScore(aLeaderboard, aStartMode, dest);
      locSuccess = true;
    }
    return(locSuccess);
  }
  
  public static boolean OLS(String aLeaderboard, long aScore)
  {
    boolean locSuccess = false;
    if (s_onlineWrapper != null)
    {
      s_onlineWrapper.LeaderboardSetPlayerScore(aLeaderboard, aScore);
      locSuccess = true;
    }
    return(locSuccess);
  }
  
  public static boolean OAD()
  {
    boolean locSuccess = false;
    if (s_onlineWrapper != null)
    {
      s_onlineWrapper.AchievementDisplay();
      locSuccess = true;
    }
    return(locSuccess);
  }
  
  public static boolean OAA(String anAchievement)
  {
    boolean locSuccess = false;
    if (s_onlineWrapper != null)
    {
      s_onlineWrapper.AchievementAward(anAchievement);
      locSuccess = true;
    }
    return(locSuccess);
  }
  
  public static void FBP(String text, String url, int[] image, int width, int height)
  {
  }
  
  public static void TWT(String text, String url, int[] image, int width, int height)
  {
  }
  
  public static void GPP(String text, String url, int[] image, int width, int height)
  {
  }

  public static void FBN(String aName)
  {
    if (s_facebookWrapper != null) s_facebookWrapper.SetNamespace(aName);
  }
  
  public static void FBLI()
  {
    if (s_facebookWrapper != null) s_facebookWrapper.LogIn();
  }
  
  public static void FBLO()
  {
    if (s_facebookWrapper != null) s_facebookWrapper.LogOut();
  }
  
  /**
   * Returns the wrapper's own answer, or false when there is no s_facebookWrapper.
   */
  public static boolean FBTP(String aString)
  {
    boolean locSuccess = false;
    if (s_facebookWrapper != null) locSuccess = s_facebookWrapper.TestPermissions(aString);
    return(locSuccess);
  }
  
  public static void FBRP(String aString)
  {
    if (s_facebookWrapper != null) s_facebookWrapper.RequestPermissions(aString);
  }
  
  public static void FBRS()
  {
    if (s_facebookWrapper != null) s_facebookWrapper.ReadScores();
  }
  
  public static void FBWS(int aScore)
  {
    if (s_facebookWrapper != null) s_facebookWrapper.WriteScore(aScore);
  }
  
  public static void FBR(String aUserId, String anAction, String anObject, int aHandle)
  {
    if (s_facebookWrapper != null) s_facebookWrapper.Read(aUserId, anAction, anObject, aHandle);
  }
  
  public static void FBW(String anAction, String anObject, String someOgData, String somePayloadData)
  {
    if (s_facebookWrapper != null) s_facebookWrapper.Write(anAction, anObject, someOgData, somePayloadData);
  }
  
  public static void FBI(int[] image, int width, int height, String desc, String friends)
  {
    if (s_facebookWrapper != null) s_facebookWrapper.PostImage(image, width, height, desc, friends);
  }
  
  public static void FBD(String anAction, String anObject)
  {
    if (s_facebookWrapper != null) s_facebookWrapper.Delete(anAction, anObject);
  }
  
  public static void FBGR()
  {
    if (s_facebookWrapper != null) s_facebookWrapper.ReceiveGifts();
  }
  
  public static void FBGD(String anId)
  {
    if (s_facebookWrapper != null) s_facebookWrapper.DeleteGift(anId);
  }
  
  public static void FBGS(String aUrlSuffix, String aFriendList)
  {
    if (s_facebookWrapper != null) s_facebookWrapper.SendGift(aUrlSuffix, aFriendList);
  }
  
  public static void FBIS(String aDialogTitle, String anInviteMessage, String aFriendList)
  {
    if (s_facebookWrapper != null) s_facebookWrapper.GameRequestInviteDialog(aDialogTitle, anInviteMessage, aFriendList);
  }
  
  public static void FBEV(String aName)
  {
    if (s_facebookWrapper != null) s_facebookWrapper.Event(aName);
  }
  
  /**
   * Goes to the two-argument Event overload, currency first, unlike FBEV, which uses the
   * single-name overload.
   */
  public static void FBIA(String aCurrency, double aValue)
  {
    if (s_facebookWrapper != null) s_facebookWrapper.Event(aCurrency, aValue);
  }
  
  /**
   * ADD uses the two-argument SendEvent overload and DNAE the one-argument overload.
   */
  public static void ADD(String anEvent, String someData)
  {
    if (s_deltaDnaWrapper != null) s_deltaDnaWrapper.SendEvent(anEvent,someData);
  }
  
  public static void DNAE(String someRawData)
  {
    if (s_deltaDnaWrapper != null) s_deltaDnaWrapper.SendEvent(someRawData);
  }
  
  /**
   * Gives the empty string when there is no s_deltaDnaWrapper, otherwise whatever the wrapper
   * returns for aType.
   */
  public static String DNAS(int aType)
  {
    String locSn = "";
    if (s_deltaDnaWrapper != null) locSn = s_deltaDnaWrapper.GetString(aType);
    return(locSn);
  }
  
  public static void KST(String name, String value)
  {
    if (s_kochavaWrapper != null) s_kochavaWrapper.Event(name,value);
  }
  
  public static void KIP(String name, String currency, double value)
  {
    if (s_kochavaWrapper != null) s_kochavaWrapper.Event(name,currency,value);
  }
  
  /**
   * The wrapper hands x, y and z to the tracker ahead of value, so the argument order differs
   * between this method and the tracker call.
   */
  public static void KSP(String name, String value, int x, int y, int z)
  {
    if (s_kochavaWrapper != null) s_kochavaWrapper.Event(name,value,x,y,z);
  }
  
  public static void KDL(String uri)
  {
    if (s_kochavaWrapper != null) s_kochavaWrapper.Event(uri);
  }
  
  /**
   * anAction and aLocation pass through unchanged. This method and the CB methods below return
   * false when their wrapper is absent, otherwise the wrapper's result.
   */
  public static boolean ADIA(int anAction, String aLocation)
  {
    boolean locSuccess = false;
    if (s_adColonyWrapper != null) locSuccess = s_adColonyWrapper.InterstitialAd(anAction, aLocation);
    return(locSuccess);
  }
  
  public static boolean ADRA(int anAction, String aLocation)
  {
    boolean locSuccess = false;
    if (s_adColonyWrapper != null) locSuccess = s_adColonyWrapper.RewardedAd(anAction, aLocation);
    return(locSuccess);
  }
  
  public static boolean CBIA(int anAction, String aLocation)
  {
    boolean locSuccess = false;
    if (s_chartboostWrapper != null) locSuccess = s_chartboostWrapper.InterstitialAd(anAction, aLocation);
    return(locSuccess);
  }
  
  public static boolean CBRA(int anAction, String aLocation)
  {
    boolean locSuccess = false;
    if (s_chartboostWrapper != null) locSuccess = s_chartboostWrapper.RewardedAd(anAction, aLocation);
    return(locSuccess);
  }
  
  public static boolean CBMA(int anAction, String aLocation)
  {
    boolean locSuccess = false;
    if (s_chartboostWrapper != null) locSuccess = s_chartboostWrapper.MoreAppsAd(anAction, aLocation);
    return(locSuccess);
  }
}
