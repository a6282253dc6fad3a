/*
 * Abstract activity base that runs a MoPub banner and interstitial for its subclasses. In onStart
 * the subclass's initAdView supplies the banner view through setAdView. The unit id is then chosen
 * by screen size, and showAd registers this activity as the banner listener and loads the ad.
 * loadInterstitial builds a new interstitial and loads it, and its listener shows the ad as soon
 * as it has loaded. The lifecycle methods destroy these ad objects.
 */
package com.seltadex.lejourdetamort;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.elritor.lejourdetamort.R;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

public abstract class MoPubActivity extends Activity implements MoPubView.BannerAdListener
{
	private static final String TAG = "MoPubActivity";
	/**
	 * Set only through setAdView from a subclass's initAdView; onStart dereferences it right after
	 * calling initAdView, so that method must set it.
	 */
	private MoPubView			adView		= null;
	/**
	 * Null until the first loadInterstitial; each call replaces it with a new instance.
	 */
	private MoPubInterstitial	interstitial= null;

	
	protected void loadInterstitial()
	{
		Log.i(TAG, "load interstitial");
		// A fresh interstitial is built before each load, so the loaded callback always shows the
		// instance loaded here.
		this.initInterstitial();
		this.interstitial.load();
	}
	
	public void initInterstitial()
	{
		Log.i(TAG, "init interstitial");
		String adUnitId = null;
		
		// Tablets use the HD interstitial unit, and other screens use the regular one.
		if (this.isTablet(this))
			adUnitId = this.getString(R.mopub.mopub_interstitial_hd);
		else
			adUnitId = this.getString(R.mopub.mopub_interstitial);
		
		interstitial = new MoPubInterstitial(this, adUnitId);
		interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
			
			@Override
			public void onInterstitialShown(MoPubInterstitial interstitial) {
				Log.i(TAG, "onInterstitialShown");
			}
			
			@Override
			public void onInterstitialLoaded(MoPubInterstitial interstitial) {
				Log.i("onInterstitialLoaded", interstitial.toString());
				// Showing from the loaded callback means callers never have to poll for readiness.
				displayInterstitial();// Show when loaded
			}
			
			@Override
			public void onInterstitialFailed(MoPubInterstitial interstitial,
					MoPubErrorCode errorCode) {
				// A failure is only logged, so no interstitial appears and no retry is made.
				Log.e("onInterstitialFailed", errorCode.name());
				
			}
			
			@Override
			public void onInterstitialDismissed(MoPubInterstitial interstitial) {
				Log.i(TAG, "onInterstitialDismissed");
			}
			
			@Override
			public void onInterstitialClicked(MoPubInterstitial interstitial) {
				Log.i(TAG, "onInterstitialClicked");
			}
		});
	}
	
	public void displayInterstitial()
	{
		Log.i(TAG, "display interstitial is ready:" + this.interstitial.isReady());
		// The isReady check keeps show from running before loading has completed.
		if (this.interstitial.isReady())
		{
			this.interstitial.show();
		}
	}
	
	/**
	 * Implementations must call setAdView with the banner view; onStart calls this before it sets
	 * the unit id.
	 */
	public abstract void initAdView();
	
	public void setAdView(MoPubView a_adView)
	{
		this.adView = a_adView;
	}
	
	private void showAd()
	{
		Log.i(TAG, "show ad called");
		// The listener is registered before loadAd so that the banner callbacks below receive this
		// load's outcome.
		adView.setBannerAdListener(this);
        adView.loadAd();
	}
	
	public boolean isTablet(Context context)
	{
		return (context
				.getResources()
				.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	// ------------------------ MoPub --------------------------------------------------
	@Override
	public void onBannerClicked(MoPubView banner) {
		// The banner callbacks below only log; no other behavior depends on them.
		Log.i(TAG, "onBannerClicked()");
	}

	@Override
	public void onBannerCollapsed(MoPubView banner) {
		Log.i(TAG, "onBannerCollapsed()");
	}

	@Override
	public void onBannerExpanded(MoPubView banner) {
		Log.i(TAG, "onBannerExpanded()");
	}

	@Override
	public void onBannerFailed(MoPubView banner, MoPubErrorCode error) {
		Log.e(TAG, "onBannerFailed()" + error.toString());
	}

	@Override
	public void onBannerLoaded(MoPubView banner) {
		Log.i(TAG, "onBannerLoaded()");
	}
	// ------------------------ MoPub --------------------------------------------------
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// Must come first, since the following lines call setAdUnitId on the view that initAdView
		// provides.
		this.initAdView();
		
		if (this.isTablet(this))
			adView.setAdUnitId(this.getString(R.mopub.mopub_banner_hd));
		else
			adView.setAdUnitId(this.getString(R.mopub.mopub_banner));
		
		showAd();
	}
	
	@Override
	protected void onStop()
	{
		// The interstitial is torn down on every stop. The banner view lives until onDestroy, and on
		// return onStart sets the unit again and reloads it.
		if(this.interstitial != null)
			this.interstitial.destroy();
		
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		// The null checks cover an activity destroyed before onStart ever set the banner or before
		// any interstitial was created.
		if(this.adView != null)
			adView.destroy();
		
		if(this.interstitial != null)
			this.interstitial.destroy();
	
		super.onDestroy();
	}
}
