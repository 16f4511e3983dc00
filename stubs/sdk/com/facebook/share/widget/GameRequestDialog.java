package com.facebook.share.widget;

// Stand-in for the Facebook Android SDK 4 (see com.facebook.Graph): the game request dialog is a
// screen started for result; OK sends the request to the friends it names, cancelled sends nothing.

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.Arrays;
import java.util.List;

public class GameRequestDialog
{
	public static final int REQUEST_CODE = 64213;
	public static final String ACTION_GAME_REQUEST = "com.facebook.GAME_REQUEST";

	public static final class Result
	{
		private final List<String> m_recipients;

		Result(List<String> someRecipients) { m_recipients = someRecipients; }

		public List<String> getRequestRecipients() { return m_recipients; }
	}

	private final Activity m_activity;

	public GameRequestDialog(Activity anActivity) { m_activity = anActivity; }

	public void registerCallback(CallbackManager aCallbackManager, final FacebookCallback<Result> aCallback)
	{
		((CallbackManagerImpl)aCallbackManager).registerCallback(REQUEST_CODE, (aResultCode, aData) ->
		{
			String locTo = aData != null ? aData.getStringExtra("to") : null;
			if (aResultCode == Activity.RESULT_OK && locTo != null) aCallback.onSuccess(new Result(Arrays.asList(locTo.split("\\s*,\\s*"))));
			else aCallback.onCancel();
		});
	}

	public void show(GameRequestContent aContent)
	{
		Intent locScreen = new Intent(ACTION_GAME_REQUEST)
			.putExtra("title", aContent.getTitle())
			.putExtra("message", aContent.getMessage())
			.putExtra("to", aContent.getTo());
		m_activity.startActivityForResult(locScreen, REQUEST_CODE);
	}
}
