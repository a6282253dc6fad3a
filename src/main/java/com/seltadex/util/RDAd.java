/*
 * Builds a bottom-centred FrameLayout holding an AdMob banner and, when the no-ad option is on,
 * stacks a clickable image at its top-right that forwards taps to an RDNoAdListener. The
 * container's pixel width and height are worked out once in the constructor and returned with the
 * view, so callers can reserve space for it. The height includes the image row whenever that row
 * is present.
 */
package com.seltadex.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;

import com.elritor.lejourdetamort.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class RDAd
{
	private boolean m_NoAd = true;
	private AdView m_AdView = null;
	private FrameLayout m_Layout = null;
	private FrameLayout m_DeleteLayout = null;
	private ImageView m_DeleteView = null;
	private int m_NoAdImgResID = R.drawable.button_noad;
	private int m_Height = 0;
	private int m_Width = 0;
	private RDNoAdListener m_Listener = null;
	
	public RDAd(Activity activity, String adID, boolean noAd, RDNoAdListener listener)
	{
		m_AdView = new AdView(activity);
        m_AdView.setAdSize(AdSize.BANNER);
        m_AdView.setAdUnitId((String) activity.getText(R.admobs.admob_banner));
        m_AdView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        
		//------- NO ADS -------
        m_NoAd = noAd;
        m_Listener = listener;
        // The banner size is fixed in dp, and these calls convert it to pixels for this screen:
        // for example, 320x50 dp at density 2.0 gives 640x100.
        m_Width = AdSize.BANNER.getWidthInPixels(activity);
        m_Height = AdSize.BANNER.getHeightInPixels(activity);
        m_Layout = new FrameLayout(activity);
		// These params start at the banner-only height; with noAd they grow with m_Height below.
		m_Layout.setLayoutParams(new FrameLayout.LayoutParams(m_Width, m_Height, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		m_Layout.addView(m_AdView);
		if(m_NoAd)
		{
			m_DeleteLayout = new FrameLayout(activity);
			m_DeleteLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			m_DeleteView = new ImageView(activity);
			m_DeleteView.setAdjustViewBounds(true);
			m_DeleteView.setImageResource(m_NoAdImgResID);		
			LayoutParams p;
			// The image row height is chosen in raw pixels from two tests, a screen wider than 480
			// px and a density of at least high (240 dpi), giving 60, 40, 50 or 30. For a 720 px
			// screen at 320 dpi the row is 60, so a 100 px banner makes m_Height 160.
			if(activity.getWindowManager().getDefaultDisplay().getWidth() > 480)
			{
				if(activity.getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_HIGH)
				{
					p = new LayoutParams(LayoutParams.WRAP_CONTENT, 60, Gravity.TOP | Gravity.RIGHT);
					m_Height += 60;
				}
				else
				{
					p = new LayoutParams(LayoutParams.WRAP_CONTENT, 40, Gravity.TOP | Gravity.RIGHT);
					m_Height += 40;
				}
			}
			else
			{
				if(activity.getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_HIGH)
				{
					p = new LayoutParams(LayoutParams.WRAP_CONTENT, 50, Gravity.TOP | Gravity.RIGHT);
					m_Height += 50;
				}
				else
				{
					p = new LayoutParams(LayoutParams.WRAP_CONTENT, 30, Gravity.TOP | Gravity.RIGHT);
					m_Height += 30;
				}
			}
			// This edits the params set earlier instead of replacing them, so their gravity stays
			// and the container grows to fit the banner plus the image row.
			m_Layout.getLayoutParams().height = m_Height;
			m_DeleteView.setLayoutParams(p);
			m_DeleteView.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					// m_Listener is read at tap time, so a listener installed later through
					// SetListener receives the tap.
					m_Listener.OnNoAdClick();
				}
			});
			m_DeleteLayout.addView(m_DeleteView);
			m_Layout.addView(m_DeleteLayout);
		}
	}
	
	public void SetListener(RDNoAdListener listener)
	{
		m_Listener = listener;
	}
	
	public FrameLayout GetView()
	{
		return m_Layout;
	}
	
	public int GetHeight()
	{
		return m_Height;
	}
	
	public int GetWidth()
	{
		return m_Width;
	}
	
	/**
	 * Callback for taps on the no-ad image, which exists only when the container was built with
	 * noAd true.
	 */
	public interface RDNoAdListener
	{
		abstract void OnNoAdClick();
	}
}
