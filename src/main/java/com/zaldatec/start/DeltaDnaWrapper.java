/*
 * Starts the deltaDNA SDK on create and stops it on destroy, records analytics events, and answers
 * string queries by integer code. Events are sent either as a name plus a JSON parameter string,
 * which is parsed first, or as a raw JSON string pushed straight into the SDK event store.
 * GetString maps codes 0 to 8 to SDK values, and the caller has to use the same numbering.
 */
package com.zaldatec.start;

import android.app.Activity;
import android.os.Bundle;

import com.deltadna.android.sdk.DDNA;

import java.util.Locale;

import org.json.JSONObject;

public class DeltaDnaWrapper
{
	private final static String TAG = "DeltaDnaWrapper";
		
	public void onCreate(Activity anActivity, Bundle savedInstanceState)
	{
		// The SDK is initialised with the Application, and its settings are applied before
		// startSDK.
		DDNA.inst().init( anActivity.getApplication() );
		DDNA.inst().settings().setDebugMode(true);
        // The game-started event is not sent automatically at init.
        DDNA.inst().settings().setOnInitSendGameStartedEvent(false);
		DDNA.inst().setClientVersion("1.1008.1");

		DDNA.inst().startSDK("YOUR_DELTADNA_ENVIRONMENT_KEY", "http://collect3692chmpc.deltadna.net/collect/api", "http://engage3692chmpc.deltadna.net", null);
	}
	
	public void onDestroy()
	{
		// Any exception from stopSDK is dropped so that destroy still completes.
		try
		{
			DDNA.inst().stopSDK();
		}
		catch (Exception ex)
		{
		}
	}
	
	public void SendEvent(String anEvent, String someData)
	{
		try
		{
			// A parse failure of someData or a recording error is swallowed, and the event is then
			// not recorded. For example, "{\"score\":5}" records anEvent with a score parameter of
			// 5.
			DDNA.inst().recordEvent(anEvent, new JSONObject(someData));
		}
		catch (Exception ex)
		{
		}
	}

	public void SendEvent(String someRawJsonData)
	{
		// Pushes the string unchanged, with no parsing or recordEvent wrapping; unlike the other
		// overload, exceptions here reach the caller.
		DDNA.inst().eventStore().push(someRawJsonData);
	}

    private static final int DELTADNA_STRING_USER_ID = 0;			//getUserID
    private static final int DELTADNA_STRING_SESSION_ID = 1;		//getSessionID
    private static final int DELTADNA_STRING_TIMESTAMP = 2;		//getTimeStemp
    private static final int DELTADNA_STRING_SDK_VERSION = 3;		//getVersion
    private static final int DELTADNA_STRING_PLATFORM = 4;		    //getPlatform
    private static final int DELTADNA_STRING_CLIENT_VERSION = 5;	    //getClientVersion
    private static final int DELTADNA_STRING_ANDROID_REG_ID = 6;     //getAndroidRegistrationID
    private static final int DELTADNA_STRING_PUSH_TOKEN = 7;        //getPushToken NOT AVAILABLE ON ANDROID PLATFORM
    private static final int DELTADNA_STRING_LOCALE = 8;            //getLocale
    private String m_cachedLocaleString = null;

	public String GetString(int aType)
	{
		// The empty string is returned for PUSH_TOKEN and for any unknown code.
		String function_return = "";
		
		switch (aType)
		{
			case DELTADNA_STRING_USER_ID:
                function_return = DDNA.inst().userID();
				break;

			case DELTADNA_STRING_SESSION_ID:
                function_return = DDNA.inst().sessionID();
				break;

			case DELTADNA_STRING_TIMESTAMP:
                function_return = DDNA.inst().getCurrentTimestamp();
				break;

			case DELTADNA_STRING_SDK_VERSION:
                function_return = "Android SDK v3.3.6";
				break;

			case DELTADNA_STRING_PLATFORM:
				function_return = DDNA.inst().platform();
				break;

			case DELTADNA_STRING_CLIENT_VERSION:
				function_return = DDNA.inst().clientVersion();
				break;

			case DELTADNA_STRING_ANDROID_REG_ID:
				function_return = DDNA.inst().androidRegistrationID();
				break;

            case DELTADNA_STRING_PUSH_TOKEN:
                break;

            case DELTADNA_STRING_LOCALE:
            {
                // The locale is read once per wrapper instance, for example "en_US", so later
                // changes to the default locale are not seen.
                if (m_cachedLocaleString == null)
                    m_cachedLocaleString = Locale.getDefault().toString();

                function_return = m_cachedLocaleString;
            }
            break;
		}
		
		return function_return;
    }
}
