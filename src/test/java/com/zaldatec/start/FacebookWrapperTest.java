package com.zaldatec.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.facebook.AccessToken;
import com.facebook.Graph;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.GameRequestDialog;
import com.normelor.games505.chimpactsquash.AppHost;

import java.util.List;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class FacebookWrapperTest extends AppHost
{
  @Before
  public void account()
  {
    Graph.setAccount("10", "Ann");
    Graph.addFriend("11", "Bob", 300);
    Graph.addInvitableFriend("12", "Cid");
    launch();
    started();
  }

  @Test
  public void logInAndOut()
  {
    Java.FBLI();
    answer(started(LoginManager.ACTION_LOGIN), Activity.RESULT_CANCELED);
    assertTrue(calls("FBL").isEmpty());
    Java.FBLI();
    answer(started(LoginManager.ACTION_LOGIN), Activity.RESULT_OK);
    await("FBBD", 3);
    assertEquals(List.of(args("10", "Ann", 0)), calls("FBL"));
    assertEquals(List.of(args(2, "11", "Bob", 300), args(3, "12", "Cid", 0)), calls("FBF"));
    assertEquals(calls("FBBI").size(), calls("FBBD").size());
    Java.FBLO();
    assertEquals(args(null, null, 0), calls("FBL").get(1));

    // Logged out before the Graph says who logged in
    Java.FBLI();
    ShadowActivity.IntentForResult locLogin = started(LoginManager.ACTION_LOGIN);
    shadowOf(m_activity).receiveResult(locLogin.intent, Activity.RESULT_OK, new Intent(locLogin.intent));
    Java.FBLO();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(calls("FBBI").size(), calls("FBBD").size());
  }

  @Test
  public void permissions()
  {
    assertFalse(Java.FBTP("public_profile"));
    Java.FBLI();
    answer(started(LoginManager.ACTION_LOGIN), Activity.RESULT_OK);
    assertTrue(Java.FBTP("public_profile, user_friends"));
    assertFalse(Java.FBTP("public_profile,publish_actions"));
    Java.FBRP("user_photos,publish_actions");
    List<ShadowActivity.IntentForResult> locLogins = started();
    assertEquals(List.of("user_photos"), locLogins.get(0).intent.getStringArrayListExtra("permissions"));
    assertFalse(locLogins.get(0).intent.getBooleanExtra("publish", true));
    assertEquals(List.of("publish_actions"), locLogins.get(1).intent.getStringArrayListExtra("permissions"));
    assertTrue(locLogins.get(1).intent.getBooleanExtra("publish", false));
  }

  @Test
  public void score()
  {
    Java.FBWS(900);
    answer(started(LoginManager.ACTION_LOGIN), Activity.RESULT_OK);
    await("FBBD", 1);
    Java.FBLI();
    answer(started(LoginManager.ACTION_LOGIN), Activity.RESULT_OK);
    assertEquals(args("10", "Ann", 900), await("FBL", 1).get(0));
  }

  @Test
  public void openGraph() throws Exception
  {
    Java.FBRP("publish_actions");
    answer(started(LoginManager.ACTION_LOGIN), Activity.RESULT_OK);
    Java.FBN("chimp");
    Java.FBW("smash", "banana", "{\"title\":\"Banana\"}", "{\"level\":3}");
    Java.FBW("smash", "banana", "{\"title\":\"Bad\"}", "{level:");
    assertEquals(1, Get("me/chimp:smash", 1).length());
    Java.FBR("", "smash", "banana", 5);
    List<Object> locRead = await("FBOR", 1).get(0);
    JSONObject locObject = new JSONObject((String)locRead.get(0));
    assertEquals("Banana", locObject.getString("title"));
    assertEquals("chimp:banana", locObject.getString("type"));
    assertEquals(3, locObject.getJSONObject("data").getInt("level"));
    assertEquals(5, locRead.get(1));
    Java.FBD("smash", "banana");
    await("FBBD", 4);
    assertEquals(0, Get("me/objects", 0).length());
  }

  @Test
  public void photo() throws Exception
  {
    Java.FBI(new int[] { 0xffff0000, 0xff00ff00, 0xff0000ff, 0xffffffff }, 2, 2, "Squashed", "1,2");
    answer(started(LoginManager.ACTION_LOGIN), Activity.RESULT_OK);
    JSONObject locPhoto = Get("me/photos", 1).getJSONObject(0);
    assertEquals("Squashed", locPhoto.getString("caption"));
    assertEquals("[{\"tag_uid\":1},{\"tag_uid\":2}]", locPhoto.getString("tags"));
    byte[] locPng = Base64.decode(locPhoto.getString("source"), Base64.DEFAULT);
    assertEquals("PNG", new String(locPng, 1, 3, "US-ASCII"));
  }

  @Test
  public void gameRequestsAndEvents()
  {
    Java.FBIS("Invite", "Come and squash", "11,12");
    ShadowActivity.IntentForResult locDialog = started(GameRequestDialog.ACTION_GAME_REQUEST);
    assertEquals("11,12", locDialog.intent.getStringExtra("to"));
    answer(locDialog, Activity.RESULT_OK);
    Java.FBIS("Invite", "Come and squash", "11");
    answer(started(GameRequestDialog.ACTION_GAME_REQUEST), Activity.RESULT_CANCELED);
    assertEquals(List.of(args(true), args(false)), calls("FBGR"));

    Java.FBEV("level_up");
    Java.FBIA("EUR", 1.99);
    List<String> locEvents = AppEventsLogger.events();
    assertEquals(List.of("level_up", "fb_mobile_purchase 1.99 EUR"), locEvents.subList(locEvents.size() - 2, locEvents.size()));
  }

  /** The nodes on that edge once it holds aCount of them, asked off the main thread as a device must. */
  private static JSONArray Get(String aPath, int aCount) throws Exception
  {
    long locEnd = System.currentTimeMillis() + 5000;
    JSONArray locData;
    do
    {
      FutureTask<JSONArray> locAsk = new FutureTask<JSONArray>(() ->
        new GraphRequest(AccessToken.getCurrentAccessToken(), aPath, null, HttpMethod.GET).executeAndWait().getJSONObject().getJSONArray("data"));
      new Thread(locAsk).start();
      locData = locAsk.get();
    }
    while (locData.length() != aCount && System.currentTimeMillis() < locEnd);
    return locData;
  }
}
