package com.zaldatec.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.deltadna.android.sdk.DDNA;
import com.kochava.android.tracker.Feature;
import com.normelor.games505.chimpactsquash.AppHost;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;

public class AnalyticsTest extends AppHost
{
  @Test
  public void deltaDna() throws Exception
  {
    launch();
    Java.ADD("levelUp", "{\"level\":3}");
    Java.ADD("levelUp", "{level:");
    Java.DNAE("{\"eventName\":\"raw\"}");
    List<String> locEvents = DDNA.inst().eventStore().events();
    assertEquals(2, locEvents.size());
    JSONObject locEvent = new JSONObject(locEvents.get(0));
    assertEquals("levelUp", locEvent.getString("eventName"));
    assertEquals(3, locEvent.getJSONObject("eventParams").getInt("level"));
    assertEquals(Java.DNAS(0), locEvent.getString("userID"));
    assertEquals("{\"eventName\":\"raw\"}", locEvents.get(1));

    String locUser = Java.DNAS(0);
    String locSession = Java.DNAS(1);
    assertTrue(Java.DNAS(2).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}"));
    assertEquals(List.of("Android SDK v3.3.6", "ANDROID", "1.1008.1", "", "", Locale.getDefault().toString()),
      List.of(Java.DNAS(3), Java.DNAS(4), Java.DNAS(5), Java.DNAS(6), Java.DNAS(7), Java.DNAS(8)));
    m_controller.pause().stop().destroy();
    launch();
    assertEquals(locUser, Java.DNAS(0));
    assertNotEquals(locSession, Java.DNAS(1));
  }

  @Test
  public void kochava() throws Exception
  {
    launch();
    Field locField = KochavaWrapper.class.getDeclaredField("m_kTracker");
    locField.setAccessible(true);
    Feature locTracker = (Feature)locField.get(Java.s_kochavaWrapper);
    Java.KST("tutorial", "done");
    Java.KIP("buy", "EUR", 0.99);
    Java.KSP("spot", "tree", 1, 2, 3);
    Java.KDL("chimp://level/3");
    assertEquals(List.of("tutorial=done", "buy=0.99", "spot@1.0,2.0,3.0=tree", "deeplink=chimp://level/3"), locTracker.events());
    assertEquals("EUR", locTracker.dataMap().get("currency"));
    assertEquals("YOUR_KOCHAVA_APP_ID", locTracker.dataMap().get("kochava_app_id"));
  }
}
