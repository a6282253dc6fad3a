/*
 * Plain stand-in for the Google ad network's banner view: a plain view that fetches nothing;
 * loadAd keeps the request it was given.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
	private String		m_AdUnitId	= null;
	private AdRequest	m_AdRequest	= null;

	public AdView(Context context)
	{
		super(context);
	}

	/**
	 * The size is not used: the caller's layout params size the view.
	 */
	public void setAdSize(AdSize adSize)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
		m_AdUnitId = adUnitId;
	}

	public String getAdUnitId()
	{
		return m_AdUnitId;
	}

	public void loadAd(AdRequest adRequest)
	{
		m_AdRequest = adRequest;
	}

	public AdRequest getAdRequest()
	{
		return m_AdRequest;
	}
}
