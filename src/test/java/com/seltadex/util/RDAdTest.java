/*
 * Builds RDAd on a bare Activity with chosen screen qualifiers and checks the FrameLayout it
 * returns. The layout sits at the bottom centre and holds one AdView with the AdMob banner unit,
 * sized from AdSize.BANNER in pixels. With true as the third argument, a second child holds a
 * corner image whose click calls the listener set last, and the height grows with screen width and
 * density.
 */
package com.seltadex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elritor.lejourdetamort.R;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RDAdTest
{
	private static Activity NewActivity(String qualifiers)
	{
		// The qualifiers must be set before the activity is built so its resources use them.
		RuntimeEnvironment.setQualifiers(qualifiers);
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void bannerSitsAtTheBottomCentreWithTheAdMobUnitSizedForTheDensity()
	{
		Activity activity = NewActivity("hdpi");
		RDAd ad = new RDAd(activity, "unused", false, null);
		FrameLayout view = ad.GetView();
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
		assertEquals(1, view.getChildCount());
		assertEquals(activity.getString(R.admobs.admob_banner), ((AdView) view.getChildAt(0)).getAdUnitId());
		// At hdpi the density is 1.5, so the banner is 320 * 1.5 = 480 px wide and 50 * 1.5 = 75
		// px high.
		assertEquals(480, ad.GetWidth());
		assertEquals(75, ad.GetHeight());
	}

	@Test
	public void noAdAddsTheCornerImageThatCallsTheListener()
	{
		List<String> taps = new ArrayList<String>();
		RDAd ad = new RDAd(NewActivity("mdpi"), "unused", true, () -> taps.add("first"));
		FrameLayout corner = (FrameLayout) ad.GetView().getChildAt(1);
		assertNotNull(((ImageView) corner.getChildAt(0)).getDrawable());
		corner.getChildAt(0).performClick();
		// Replacing the listener after construction redirects the same image's clicks; the list's
		// order shows which listener ran for each click.
		ad.SetListener(() -> taps.add("second"));
		corner.getChildAt(0).performClick();
		assertEquals(List.of("first", "second"), taps);
	}

	@Test
	public void noAdGrowsTheHeightByScreenWidthAndDensity()
	{
		// Qualifiers, banner height in px, growth.
		Object[][] screens = { { "w360dp-hdpi", 75, 60 }, { "w600dp-mdpi", 50, 40 }, { "w320dp-hdpi", 75, 50 }, { "w320dp-mdpi", 50, 30 } };
		for (Object[] screen : screens)
		{
			RDAd ad = new RDAd(NewActivity((String) screen[0]), "unused", true, null);
			assertEquals((String) screen[0], (int) screen[1] + (int) screen[2], ad.GetHeight());
			// The layout params carry the same height, so the view is actually sized to it.
			assertEquals((String) screen[0], ad.GetHeight(), ad.GetView().getLayoutParams().height);
		}
	}
}
