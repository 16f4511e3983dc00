package com.normelor.games505.chimpactsquash;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zaldatec.start.Java;
import com.zaldatec.start.ShadowNative;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

// Starts StartActivity as Android would and reads what the engine received
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost
{
  protected ActivityController<StartActivity> m_controller;
  protected StartActivity m_activity;

  @Before
  public void clearApp()
  {
    ShadowNative.reset();
    Java.s_storeWrapper = null;
    Java.s_storeHandler = null;
    Java.s_onlineWrapper = null;
    Java.s_facebookWrapper = null;
    Java.s_deltaDnaWrapper = null;
    Java.s_kochavaWrapper = null;
    Java.s_adColonyWrapper = null;
    Java.s_chartboostWrapper = null;
  }

  @After
  public void endApp()
  {
    if (m_activity != null && !m_activity.isDestroyed()) m_controller.pause().stop().destroy();
  }

  protected StartActivity launch()
  {
    if (m_controller == null || m_activity != null) m_controller = Robolectric.buildActivity(StartActivity.class);
    m_activity = m_controller.setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return m_activity;
  }

  protected static List<Object> args(Object... someArgs)
  {
    return Arrays.asList(someArgs);
  }

  /** The arguments of every engine call with that name (every call for null), oldest first. */
  protected static List<List<Object>> calls(String aName)
  {
    List<List<Object>> locArgs = new ArrayList<List<Object>>();
    for (ShadowNative.Call c : ShadowNative.calls(aName)) locArgs.add(aName == null ? args(c.m_name) : c.m_args);
    return locArgs;
  }

  /** Runs the main thread until the engine got aCount calls of that name; their arguments. */
  protected static List<List<Object>> await(String aName, int aCount)
  {
    long locEnd = System.currentTimeMillis() + 5000;
    while (calls(aName).size() < aCount && System.currentTimeMillis() < locEnd)
    {
      shadowOf(Looper.getMainLooper()).idle();
      try { Thread.sleep(2); } catch (InterruptedException e) { break; }
    }
    List<List<Object>> locCalls = calls(aName);
    assertTrue(aName + " x" + aCount + " expected, got " + locCalls, locCalls.size() >= aCount);
    return locCalls;
  }

  /** Every activity started since the last look, oldest first. */
  protected List<ShadowActivity.IntentForResult> started()
  {
    List<ShadowActivity.IntentForResult> locStarted = new ArrayList<ShadowActivity.IntentForResult>();
    for (ShadowActivity.IntentForResult i; (i = shadowOf(m_activity).getNextStartedActivityForResult()) != null; ) locStarted.add(0, i);
    while (shadowOf(m_activity).getNextStartedActivity() != null) { }
    return locStarted;
  }

  /** The one activity started since the last look, with that action. */
  protected ShadowActivity.IntentForResult started(String anAction)
  {
    List<ShadowActivity.IntentForResult> locStarted = started();
    assertTrue(anAction + " expected, started " + locStarted, locStarted.size() == 1 && anAction.equals(locStarted.get(0).intent.getAction()));
    return locStarted.get(0);
  }

  /** The started screen answers, handing its request back as its data when OK. */
  protected void answer(ShadowActivity.IntentForResult aRequest, int aResultCode)
  {
    shadowOf(m_activity).receiveResult(aRequest.intent, aResultCode, aResultCode == android.app.Activity.RESULT_OK ? new Intent(aRequest.intent) : null);
    shadowOf(Looper.getMainLooper()).idle();
  }
}
