/*
 * Saves the value 1 under FIRST_START through the app's SharedPreferences helper, then opens Title
 * and finishes, so the splash is not left on the back stack.
 */
package com.seltadex.lejourdetamort;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.seltadex.util.SharedPreferences;

public class Splash extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		SharedPreferences.GetInstance().SaveInt(this, SharedPreferences.PREFS_NAME, SharedPreferences.FIRST_START, 1);
		
		Intent intent = new Intent(this, Title.class);
		startActivity(intent);
		finish();
	}
}
