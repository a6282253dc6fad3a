/*
 * Keeps the application context in a static field set in onCreate, so GetAppContext returns null
 * before that runs.
 */
package com.seltadex.lejourdetamort;

import android.app.Application;
import android.content.Context;

public class MyApp extends Application
{
	private static Context	APP_CONTEXT	= null;

	@Override
	public void onCreate()
	{
		super.onCreate();
		
		APP_CONTEXT = getApplicationContext();
	}
	
	public static Context GetAppContext()
	{
		return APP_CONTEXT;
	}
}
