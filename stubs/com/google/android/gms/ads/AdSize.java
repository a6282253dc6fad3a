/*
 * Plain stand-in for the Google ad network's banner size: 320 x 50 dp, in pixels for the density.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize
{
	public static final AdSize	BANNER	= new AdSize(320, 50);

	private final int			m_Width;
	private final int			m_Height;

	private AdSize(int width, int height)
	{
		m_Width = width;
		m_Height = height;
	}

	public int getWidthInPixels(Context context)
	{
		return (int) (m_Width * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public int getHeightInPixels(Context context)
	{
		return (int) (m_Height * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
