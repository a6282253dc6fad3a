/*
 * Plain stand-in for the MoPub ad network's interstitial: nothing is fetched or shown. load becomes
 * ready and reports onInterstitialLoaded (onInterstitialFailed for an empty ad unit id), show
 * reports onInterstitialShown, destroy ends readiness.
 */
package com.mopub.mobileads;

import android.app.Activity;

public class MoPubInterstitial
{
	public interface InterstitialAdListener
	{
		void onInterstitialLoaded(MoPubInterstitial interstitial);
		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);
		void onInterstitialShown(MoPubInterstitial interstitial);
		void onInterstitialClicked(MoPubInterstitial interstitial);
		void onInterstitialDismissed(MoPubInterstitial interstitial);
	}

	private final String			m_AdUnitId;
	private InterstitialAdListener	m_Listener	= null;
	private boolean					m_Ready		= false;

	public MoPubInterstitial(Activity activity, String adUnitId)
	{
		m_AdUnitId = adUnitId;
	}

	public void setInterstitialAdListener(InterstitialAdListener listener)
	{
		m_Listener = listener;
	}

	/**
	 * This calls the listener before it returns, whereas MoPub's interstitial reports only after
	 * loading in the background.
	 */
	public void load()
	{
		m_Ready = m_AdUnitId != null && !m_AdUnitId.isEmpty();
		if (m_Listener == null)
			return;
		if (m_Ready)
			m_Listener.onInterstitialLoaded(this);
		else
			m_Listener.onInterstitialFailed(this, MoPubErrorCode.MISSING_AD_UNIT_ID);
	}

	public boolean isReady()
	{
		return m_Ready;
	}

	public boolean show()
	{
		if (m_Ready && m_Listener != null)
			m_Listener.onInterstitialShown(this);
		return m_Ready;
	}

	public void destroy()
	{
		m_Ready = false;
		m_Listener = null;
	}
}
