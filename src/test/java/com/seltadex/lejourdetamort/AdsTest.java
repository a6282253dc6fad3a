/*
 * Runs the app through Title, Quizz and Result and checks that each screen's MoPubView carries the
 * unit string for the screen size. It also checks that Result shows its interstitial after the
 * reveal wait, and that a stopped Title loads its banner again when it comes back. Results are
 * read from the log lines tagged MoPubActivity, so each test clears the log just before the step
 * it checks.
 */
package com.seltadex.lejourdetamort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.elritor.lejourdetamort.R;
import com.mopub.mobileads.MoPubView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The banner of each screen, and Result's interstitial, through the ad network's stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest
{
	@Before
	public void setUp()
	{
		AppFlow.RegisterSounds();
	}

	private static Result AssertBanners(int unit) throws Exception
	{
		Title title = AppFlow.LaunchTitle();
		Quizz quizz = AppFlow.OpenQuizz(title);
		Result result = AppFlow.ReachResult(quizz);
		for (Activity screen : new Activity[] { title, quizz, result })
			assertEquals(screen.getString(unit), ((MoPubView) screen.findViewById(R.id.adview)).getAdUnitId());
		return result;
	}

	@Test
	public void phoneUnitsAndTheInterstitialShownAtTheReveal() throws Exception
	{
		AssertBanners(R.mopub.mopub_banner);
		// Clearing here leaves only what the five idle seconds log, so a match can't come from the
		// screens' start-up.
		ShadowLog.reset();
		// Five seconds on the main looper's clock let Result's delayed reveal run, which is when
		// the interstitial is expected.
		AppFlow.Idle(5);
		assertTrue(ShadowLog.getLogsForTag("MoPubActivity").stream().anyMatch(log -> log.msg.equals("onInterstitialShown")));
	}

	@Test
	public void theBannerLoadsAgainWhenAScreenComesBack() throws Exception
	{
		Activity splash = AppFlow.Start(AppFlow.LauncherIntent());
		// Title is built from the intent Splash started, as LaunchTitle does, but kept as a
		// controller so its lifecycle can be driven by hand.
		ActivityController<Title> title = Robolectric.buildActivity(Title.class, shadowOf(splash).getNextStartedActivity()).setup();
		title.pause().stop();
		// The reset after pause and stop means the banner line found can only come from restart
		// and resume.
		ShadowLog.reset();
		title.restart().resume();
		assertTrue(ShadowLog.getLogsForTag("MoPubActivity").stream().anyMatch(log -> log.msg.equals("onBannerLoaded()")));
	}

	@Test
	@Config(qualifiers = "large")
	public void largeScreensTakeTheHdUnits() throws Exception
	{
		AssertBanners(R.mopub.mopub_banner_hd);
	}
}
