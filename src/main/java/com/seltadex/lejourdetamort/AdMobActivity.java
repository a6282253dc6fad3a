/*
 * Base activity that loads a banner into an AdView handed in through setAdView. setAdView must run
 * before showAd, because showAd calls loadAd on that field. getBannerAdRequest uses isTablet to
 * pick the HD or the regular resource string and builds the request with it.
 */
package com.seltadex.lejourdetamort;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.elritor.lejourdetamort.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdMobActivity extends Activity
{
	private AdView		adView				= null;

	private AdRequest getBannerAdRequest()
	{
		String adUnitId = null;
		
		if (this.isTablet(this))
			adUnitId = (String) this.getText(R.admobs.admob_banner_hd);
		else
			adUnitId = (String) this.getText(R.admobs.admob_banner);

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice(adUnitId)
				.build();

		return adRequest;
	}
	
	public void setAdView(AdView a_adView)
	{
		this.adView = a_adView;
	}
	
	public void showAd()
	{
		this.adView.loadAd(getBannerAdRequest());
	}
	
	public boolean isTablet(Context context)
	{
		// Masks the size bits of screenLayout; LARGE and XLARGE pass the >= test, while SMALL and
		// NORMAL do not.
		return (context
				.getResources()
				.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
