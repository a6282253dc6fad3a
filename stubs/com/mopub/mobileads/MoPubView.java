/*
 * Plain stand-in for the MoPub ad network's banner view: a plain view for layouts. loadAd fetches
 * nothing; it reports onBannerLoaded when an ad unit id is set and onBannerFailed when it is not.
 * A destroyed view loads nothing more.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MoPubView extends View
{
	public interface BannerAdListener
	{
		void onBannerLoaded(MoPubView banner);
		void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);
		void onBannerClicked(MoPubView banner);
		void onBannerExpanded(MoPubView banner);
		void onBannerCollapsed(MoPubView banner);
	}

	private String				m_AdUnitId	= null;
	private BannerAdListener	m_Listener	= null;
	private boolean				m_Destroyed	= false;

	public MoPubView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setAdUnitId(String adUnitId)
	{
		m_AdUnitId = adUnitId;
	}

	public String getAdUnitId()
	{
		return m_AdUnitId;
	}

	public void setBannerAdListener(BannerAdListener listener)
	{
		m_Listener = listener;
	}

	/**
	 * The listener is called within loadAd itself, whereas MoPub's view reports only once its
	 * network load ends.
	 */
	public void loadAd()
	{
		if (m_Listener == null || m_Destroyed)
			return;
		if (m_AdUnitId == null || m_AdUnitId.isEmpty())
			m_Listener.onBannerFailed(this, MoPubErrorCode.MISSING_AD_UNIT_ID);
		else
			m_Listener.onBannerLoaded(this);
	}

	public void destroy()
	{
		m_Listener = null;
		m_Destroyed = true;
	}
}
