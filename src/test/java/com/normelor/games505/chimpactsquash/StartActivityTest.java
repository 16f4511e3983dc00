package com.normelor.games505.chimpactsquash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.flurry.android.FlurryAgent;
import com.platform.google.GoogleOnlineWrapper;
import com.platform.google.GoogleStoreWrapper;
import com.zaldatec.start.Java;
import com.zaldatec.start.View;

import org.junit.Test;

public class StartActivityTest extends AppHost
{
  @Test
  public void starts()
  {
    launch();
    assertEquals(args("BT"), calls(null).get(0));
    assertEquals(args(m_activity, m_activity.getApplicationInfo().sourceDir, m_activity.getFilesDir().getAbsolutePath()), calls("BT").get(0));
    assertTrue(((ViewGroup)m_activity.findViewById(android.R.id.content)).getChildAt(0) instanceof View);
    assertTrue(m_activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
    assertTrue((m_activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    assertTrue(Java.s_storeWrapper instanceof GoogleStoreWrapper);
    assertTrue(Java.s_onlineWrapper instanceof GoogleOnlineWrapper);
    assertNotNull(Java.s_chartboostWrapper);
    assertNotNull(Java.s_facebookWrapper);
    assertNotNull(Java.s_deltaDnaWrapper);
    assertNotNull(Java.s_kochavaWrapper);
    assertNotNull(Java.s_adColonyWrapper);
    assertEquals("YOUR_FLURRY_API_KEY", FlurryAgent.apiKey());
    assertNotNull(StoreThread());
  }

  @Test
  public void lifecycle() throws InterruptedException
  {
    launch();
    int locAu = calls("AU").size();
    int locOr = calls("OR").size();
    m_controller.pause();
    assertEquals(args(false), calls("AU").get(locAu));
    assertEquals(1, calls("OP").size());
    m_controller.resume();
    assertEquals(locOr + 1, calls("OR").size());
    assertEquals(args(false), calls("AU").get(locAu + 1));
    m_controller.windowFocusChanged(true);
    assertEquals(args(true), calls("AU").get(locAu + 2));

    Thread locStoreThread = StoreThread();
    m_controller.pause().stop().destroy();
    locStoreThread.join(5000);
    assertFalse(locStoreThread.isAlive());
    assertNull(Java.s_storeWrapper);
    assertNull(Java.s_chartboostWrapper);
    assertNull(Java.s_activity);
    assertEquals(1, shadowOf(m_activity.getApplication()).getUnboundServiceConnections().size());
  }

  @Test
  public void keys()
  {
    launch();
    m_activity.onBackPressed();
    assertEquals(1, calls("BP").size());
    assertTrue(m_activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
    assertEquals(1, calls("MP").size());
  }

  @Test
  public void openUrl()
  {
    launch();
    started();
    Java.IE("https://example.org/a");
    assertEquals(Uri.parse("https://example.org/a"), started(Intent.ACTION_VIEW).intent.getData());
    Java.IE(null);
    assertTrue(started().isEmpty());
  }

  private static Thread StoreThread()
  {
    for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
    {
      for (StackTraceElement e : t.getValue()) if (e.getClassName().equals("com.zaldatec.start.StoreHandler")) return t.getKey();
    }
    return null;
  }
}
