/*
 * Checks the singleton SharedPreferences helper of com.seltadex.util. Ints and strings saved under
 * a file name load back and are visible through Android's own preferences of that name in private
 * mode. A missing key, or a key asked of another file, gives the default that was passed.
 */
package com.seltadex.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesTest
{
	@Test
	public void savedValuesLoadBackFromTheNamedFileAndAbsentKeysGiveTheDefault()
	{
		Context context = RuntimeEnvironment.getApplication();
		SharedPreferences preferences = SharedPreferences.GetInstance();
		preferences.SaveInt(context, "Prefs", "count", 7);
		preferences.SaveString(context, "Prefs", "name", "Ada");
		assertEquals(7, preferences.LoadInt(context, "Prefs", "count", 0));
		assertEquals("Ada", preferences.LoadString(context, "Prefs", "name", null));
		// Read through Android directly, which shows the helper writes the private preferences
		// file named Prefs.
		assertEquals("Ada", context.getSharedPreferences("Prefs", Context.MODE_PRIVATE).getString("name", null));
		// The same key under another file name gives the default, so files don't share values.
		assertEquals(-1, preferences.LoadInt(context, "Other", "count", -1));
		assertEquals("none", preferences.LoadString(context, "Prefs", "absent", "none"));
	}
}
