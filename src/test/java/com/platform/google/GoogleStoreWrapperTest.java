package com.platform.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.PlayBillingService;
import com.normelor.games505.chimpactsquash.AppHost;
import com.zaldatec.start.Java;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class GoogleStoreWrapperTest extends AppHost
{
  private PlayBillingService m_play;

  @Test
  public void noPlayStore()
  {
    launch();
    Java.II();
    assertEquals(args(false), await("SI", 1).get(0));
    Java.IB("gem");
    assertEquals(args("gem", false), await("SB", 1).get(0));
    Java.IC("gem");
    assertEquals(args("gem", false), await("SC", 1).get(0));
  }

  @Test
  public void pricesAndInitialise()
  {
    BindPlayStore();
    Java.IA("gem", true);
    Java.IA("noads", false);
    Java.IA("unknown", false);
    Java.II();
    assertEquals(args(true), await("SI", 1).get(0));
    Java.IG();
    Java.II();
    await("SI", 2);
    List<List<Object>> locPrices = calls("SP");
    assertEquals(2, locPrices.size());
    assertEquals(args("EUR", 2, 0.99), locPrices.get(0).subList(2, 5));
    assertTrue(locPrices.get(0).get(1).toString().contains("0.99"));
    assertEquals(args("noads", "USD", 2, 1.99), List.of(locPrices.get(1).get(0), locPrices.get(1).get(2), locPrices.get(1).get(3), locPrices.get(1).get(4)));
  }

  @Test
  public void buyConsumeRestore()
  {
    BindPlayStore();
    Java.IA("gem", true);
    Java.IA("noads", false);
    m_play.setPaid(true);
    Java.IB("noads");
    Answer(Activity.RESULT_OK);
    assertEquals(args("noads", true, "GPA.0001-noads"), await("SB", 1).get(0));

    m_play.setPaid(false);
    Java.IB("gem");
    Answer(Activity.RESULT_CANCELED);
    assertEquals(args("gem", false, null), await("SB", 2).get(1));
    m_play.setPaid(true);
    Java.IB("gem");
    Answer(Activity.RESULT_OK);
    assertEquals(args("gem", true, "GPA.0002-gem"), await("SB", 3).get(2));

    // Owned again: bought for the entitlement only
    Java.IB("noads");
    assertEquals(args("noads", true, null), await("SB", 4).get(3));
    Java.IR();
    Java.IC("gem");
    Java.IC("gem");
    assertEquals(List.of(args("gem", true), args("gem", false)), await("SC", 2));
    assertEquals(List.of(args("noads", true)), calls("SB").subList(4, calls("SB").size()));
    assertTrue(!Java.s_storeWrapper.onActivityResult(42002, Activity.RESULT_OK, null));
  }

  private void BindPlayStore()
  {
    m_play = new PlayBillingService(RuntimeEnvironment.getApplication());
    m_play.addProduct("gem", 990000, "EUR");
    m_play.addProduct("noads", 1990000, "USD");
    Intent locBind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(locBind,
      new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), m_play);
    launch();
    started();
  }

  // The Play Store's purchase screen answers the buy intent the store thread started
  private void Answer(int aResultCode)
  {
    long locEnd = System.currentTimeMillis() + 5000;
    Intent locScreen;
    while ((locScreen = shadowOf(m_activity).getNextStartedActivity()) == null && System.currentTimeMillis() < locEnd)
    {
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(PlayBillingService.ACTION_PURCHASE, locScreen.getAction());
    ShadowActivity.IntentSenderRequest locRequest = shadowOf(m_activity).getLastIntentSenderRequest();
    shadowOf(m_activity).callOnActivityResult(locRequest.requestCode, aResultCode, m_play.answer(locScreen));
  }
}
