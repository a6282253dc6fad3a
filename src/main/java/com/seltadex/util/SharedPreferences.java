/*
 * Gives one shared instance of thin wrappers that read and write int and string values through
 * Android's SharedPreferences. Each call opens the preference file named by application in private
 * mode, so the caller picks the file on every call. Saves use commit, which writes synchronously
 * before returning.
 */
package com.seltadex.util;

import android.content.Context;

public class SharedPreferences
{
	private static SharedPreferences SHARED_PREFERENCES = null; 

	public static final String PREFS_NAME = "LeJourDeTaMort";
	public static final String FIRST_START = "FirstStart";
	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static final SharedPreferences GetInstance()
	{
		if (SHARED_PREFERENCES == null)
		{
			SHARED_PREFERENCES = new SharedPreferences();
		}    
		return SHARED_PREFERENCES;
	}
	
	public int LoadInt(Context context, String application, String key, int defaultValue)
	{
		android.content.SharedPreferences settings = context.getSharedPreferences(application, Context.MODE_PRIVATE);

		// Returns defaultValue when the key is missing; a value of another type stored under the
		// key makes getInt throw.
		return settings.getInt(key, defaultValue);
	}
	public void SaveInt(Context context, String application, String key, int valueToSave)
	{
		android.content.SharedPreferences settings = context.getSharedPreferences(application, Context.MODE_PRIVATE);
		android.content.SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, valueToSave);			
		editor.commit();
	}

	public String LoadString(Context context, String application, String key, String defaultValue)
	{
		android.content.SharedPreferences settings = context.getSharedPreferences(application, Context.MODE_PRIVATE);

		return settings.getString(key, defaultValue);
	}
	public void SaveString(Context context, String application, String key, String valueToSave)
	{
		android.content.SharedPreferences settings = context.getSharedPreferences(application, Context.MODE_PRIVATE);
		android.content.SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, valueToSave);			
		editor.commit();
	}
	/**
	 * Private, so the only instance is the one handed out by GetInstance.
	 */
	private SharedPreferences()
	{
	}
}
