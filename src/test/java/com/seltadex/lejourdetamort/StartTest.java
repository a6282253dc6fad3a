/*
 * Launches from the manifest's launcher intent and checks that Splash finishes at once after
 * storing FirstStart = 1 in its LeJourDeTaMort preferences. It then follows to Title and checks
 * that Title has built the ten pages in the static m_QuestionArrayView, each of the listed
 * question type and tagged with its index.
 */
package com.seltadex.lejourdetamort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.seltadex.question.QuestionCustom;
import com.seltadex.question.QuestionDate;
import com.seltadex.question.QuestionList;
import com.seltadex.question.QuestionNumber;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: the launcher activity from the manifest, on to Title and its pages.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Before
	public void setUp()
	{
		AppFlow.RegisterSounds();
	}

	@Test
	public void launcherStoresFirstStartAndOpensTitleWithTheTenPages() throws Exception
	{
		Activity splash = AppFlow.Start(AppFlow.LauncherIntent());
		assertEquals(Splash.class, splash.getClass());
		assertTrue(splash.isFinishing());
		// The default of 0 makes the check fail if nothing was saved.
		assertEquals(1, splash.getSharedPreferences("LeJourDeTaMort", Context.MODE_PRIVATE).getInt("FirstStart", 0));

		assertEquals(Title.class, AppFlow.Follow(splash).getClass());
		// The expected question type of each page, from page 0 to page 9.
		Class<?>[] types = { QuestionList.class, QuestionDate.class, QuestionCustom.class, QuestionNumber.class, QuestionList.class,
				QuestionList.class, QuestionList.class, QuestionNumber.class, QuestionList.class, QuestionList.class };
		assertEquals(types.length, Title.m_QuestionArrayView.length);
		for (int i = 0; i < types.length; i++)
		{
			assertEquals(types[i], Title.m_QuestionArrayView[i].getClass());
			// Each page is tagged with its boxed index, which QuizzTest reads to tell the current
			// page.
			assertEquals(Integer.valueOf(i), Title.m_QuestionArrayView[i].getTag());
		}
	}
}
