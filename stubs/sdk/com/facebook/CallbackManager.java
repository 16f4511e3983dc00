package com.facebook;

// Stand-in for the Facebook Android SDK 4 (see Graph): hands an activity result to the login or
// dialog that asked for it.

import android.content.Intent;

public interface CallbackManager
{
	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	class Factory
	{
		public static CallbackManager create() { return new CallbackManagerImpl(); }
	}
}
