/*
 * Contract for an online-services backend that Java holds in s_onlineWrapper. Java forwards
 * lifecycle, user, leaderboard and achievement calls to it, each time after a null check.
 */
package com.zaldatec.start;

import android.content.Intent;

import java.io.File;

public interface OnlineWrapper
{
  int    NOWT                    = 0;
  int    GOOGLE_PLAY             = 1;
  int    AMAZON_GAME_CIRCLE      = 2;
  int    MODE_ALLTIME            = 0;
  int    MODE_TODAY              = 1;
  int    MODE_WEEKLY             = 2;
  int    Type();
  void   onStart();
  void   onStop();
  void   onPause();
  void   onResume();
  void   Update();
  /**
   * Returning true ends the search in Java.onActivityResult, so s_facebookWrapper is not asked.
   */
  boolean onActivityResult(int requestCode, int resultCode, Intent data);
  void   UserLogIn();
  void   UserLogOut();
  void   UserGetName(String aPlayerId);
  void   UserGetImage(String aPlayerId);
  void   LeaderboardDisplay(String aLeaderboard, int aStartMode);
  void   LeaderboardGetNumEntries(String aLeaderboard, int aStartMode);
  void   LeaderboardGetPlayerScore(String aLeaderboard, int aStartMode, long dest);
  void   LeaderboardSetPlayerScore(String aLeaderboard, long aScore);
  void   AchievementDisplay();
  void   AchievementAward(String anAchievement);
  void   Post(String text, String link, File file);
}
