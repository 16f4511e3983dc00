package com.platform.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.MediaStore;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.normelor.games505.chimpactsquash.AppHost;
import com.zaldatec.start.Java;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class GoogleOnlineWrapperTest extends AppHost
{
  @Test
  public void signInAndOut()
  {
    GoogleApiClient.signIn(null);
    launch();
    // Auto sign-in at start asks the player, who cancels: counted, so the next start does not ask
    answer(started(GoogleApiClient.ACTION_SIGN_IN), Activity.RESULT_CANCELED);
    assertEquals(List.of(args("")), calls("ONS"));
    Java.OLI();
    shadowOf(Looper.getMainLooper()).idle();
    ShadowActivity.IntentForResult locSignIn = started(GoogleApiClient.ACTION_SIGN_IN);
    GoogleApiClient.signIn("p1");
    answer(locSignIn, Activity.RESULT_OK);
    assertEquals(args("p1"), calls("ONS").get(1));
    Java.OLO();
    Java.ML();
    assertEquals(args(""), calls("ONS").get(2));

    // The next start of the app
    m_controller.pause().stop().destroy();
    Java.s_onlineWrapper = null;
    launch();
    assertTrue(started().isEmpty());
    assertEquals(args(""), calls("ONS").get(3));
  }

  @Test
  public void leaderboards()
  {
    GoogleApiClient.signIn("p1");
    launch();
    assertEquals(List.of(args("p1")), calls("ONS"));
    Java.OLS("lb1", 420);
    Java.OLG("lb1", 0, 7);
    List<Object> locScore = await("OBL", 1).get(0);
    assertEquals(args(7L, 420L, 1L), locScore.subList(0, 3));
    assertTrue(Math.abs(System.currentTimeMillis() / 1000 - 946684800 - (Long)locScore.get(3)) < 5);
    GoogleApiClient.signIn("p2");
    Java.OLS("lb1", 500);
    Java.OLS("lb1", 100);
    GoogleApiClient.signIn("p1");
    Java.OLG("lb1", 1, 8);
    Java.OLE("lb1", 2);
    assertEquals(args(8L, 420L, 2L), await("OBL", 2).get(1).subList(0, 3));
    assertEquals(args("lb1", 2L), await("OBZ", 1).get(0));

    Java.OLD("lb1", 0);
    assertEquals("lb1", started("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").intent.getStringExtra("leaderboardId"));
    Java.OLD("", 0);
    started("com.google.android.gms.games.VIEW_LEADERBOARDS");
    Java.OAA("a1");
    assertTrue(Games.Achievements.isUnlocked("p1", "a1"));
    Java.OAD();
    started("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
  }

  @Test
  public void notSignedIn()
  {
    GoogleApiClient.signIn(null);
    launch();
    started();
    Java.OLE("lb1", 0);
    Java.OLG("lb1", 0, 7);
    Java.OLD("lb1", 0);
    Java.OAD();
    assertEquals(List.of(args("lb1", 1L)), calls("OBZ"));
    assertEquals(List.of(args(7L, 0L, 0L, 0L)), calls("OBL"));
    assertTrue(started().isEmpty());
  }

  @Test
  public void post() throws Exception
  {
    launch();
    started();
    Java.s_onlineWrapper.Post("Squashed!", "https://example.org/game", null);
    Intent locShare = started(Intent.ACTION_SEND).intent;
    assertEquals("text/plain", locShare.getType());
    assertEquals("Squashed! https://example.org/game", locShare.getStringExtra(Intent.EXTRA_TEXT));

    // The screenshot is in the media store, as Android 10 and later want it
    ContentValues locValues = new ContentValues();
    locValues.put(MediaStore.Images.Media.DISPLAY_NAME, "shot.png");
    locValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
    Uri locStored = m_activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, locValues);
    Cursor locCursor = m_activity.getContentResolver().query(locStored, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
    assertTrue(locCursor.moveToFirst());
    File locImage = new File(locCursor.getString(0));
    Java.s_onlineWrapper.Post("Squashed!", "https://example.org/game", locImage);
    ShadowActivity.IntentForResult locImageShare = started(Intent.ACTION_SEND);
    assertEquals("image/png", locImageShare.intent.getType());
    assertEquals("content://media/external/images/media/" + ContentUris.parseId(locStored), locImageShare.intent.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    assertTrue(Java.onActivityResult(locImageShare.requestCode, Activity.RESULT_OK, null));
  }
}
