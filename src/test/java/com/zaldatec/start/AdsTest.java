package com.zaldatec.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.normelor.games505.chimpactsquash.AppHost;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AdsTest extends AppHost
{
  private static final String ZONE = "YOUR_ADCOLONY_ZONE_ID_1";

  @Test
  public void chartboost()
  {
    launch();
    List<BiFunction<Integer, String, Boolean>> locAds = List.of(Java::CBIA, Java::CBRA, Java::CBMA);
    for (BiFunction<Integer, String, Boolean> locAd : locAds)
    {
      assertTrue(locAd.apply(1, "menu"));
      assertFalse(locAd.apply(2, "menu"));
      assertTrue(locAd.apply(3, "menu"));
      assertTrue(locAd.apply(3, ""));
      shadowOf(Looper.getMainLooper()).idle();
      assertTrue(locAd.apply(2, "menu"));
      assertTrue(locAd.apply(2, "Default"));
      assertFalse(locAd.apply(2, "other"));
      assertTrue(locAd.apply(4, "menu"));
      shadowOf(Looper.getMainLooper()).idle();
      assertFalse(locAd.apply(2, "menu"));
      // Back closes the impression on screen, then reaches the engine
      m_activity.onBackPressed();
      assertTrue(calls("BP").isEmpty());
      m_activity.onBackPressed();
      assertEquals(1, calls("BP").size());
      ShadowNative.reset();
    }
  }

  @Test
  public void adColony()
  {
    launch();
    List<BiFunction<Integer, String, Boolean>> locAds = List.of(Java::ADIA, Java::ADRA);
    for (BiFunction<Integer, String, Boolean> locAd : locAds)
    {
      assertTrue(locAd.apply(1, ZONE));
      assertTrue(locAd.apply(2, ZONE));
      assertFalse(locAd.apply(1, "unknown"));
      assertFalse(locAd.apply(2, "unknown"));
      assertTrue(locAd.apply(3, "unknown"));
    }
    Java.ADIA(4, ZONE);
    Java.ADIA(4, "unknown");
    assertEquals(List.of("finished", " + shown", "finished", " + not shown"), Logs());
    assertTrue(calls("RAD").isEmpty());
    Java.ADRA(4, "unknown");
    Java.ADRA(4, ZONE);
    assertEquals(List.of(args(true)), calls("RAD"));
  }

  private static List<String> Logs()
  {
    List<String> locLogs = new ArrayList<String>();
    for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("AdColonyWrapper")) if (!l.msg.startsWith("Zone")) locLogs.add(l.msg);
    return locLogs;
  }
}
