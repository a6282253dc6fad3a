/*
 * Plain stand-in for the Flurry analytics agent: nothing is sent; events and session ends are
 * written to the log.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent
{
	private static final String	TAG	= "FlurryAgent";

	public static void onEvent(String eventId)
	{
		Log.i(TAG, "event " + eventId);
	}

	public static void onEndSession(Context context)
	{
		Log.i(TAG, "end session");
	}
}
