/*
 * Checks that AdMobActivity.showAd loads into the AdView it was handed a request whose test
 * devices are exactly the emulator id and the string of the banner unit for the screen size. The
 * AdRequest used here keeps the test devices it was built with, so the assertion can read them
 * back.
 */
package com.seltadex.lejourdetamort;

import static org.junit.Assert.assertEquals;

import com.elritor.lejourdetamort.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.LinkedHashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdMobActivityTest
{
	private static void AssertRequest(int unit)
	{
		AdMobActivity activity = Robolectric.buildActivity(AdMobActivity.class).setup().get();
		AdView adView = new AdView(activity);
		activity.setAdView(adView);
		activity.showAd();
		assertEquals(new LinkedHashSet<String>(Arrays.asList(AdRequest.DEVICE_ID_EMULATOR, activity.getString(unit))),
				adView.getAdRequest().getTestDevices());
	}

	@Test
	public void showAdLoadsTheTestRequestWithTheUnitOfTheScreenSize()
	{
		AssertRequest(R.admobs.admob_banner);
		// Qualifiers apply only to activities built afterwards, so the second AssertRequest builds
		// a fresh activity on a large screen.
		RuntimeEnvironment.setQualifiers("large");
		AssertRequest(R.admobs.admob_banner_hd);
	}
}
