/*
 * Ad unit id strings for banner and interstitial ads, each with a regular and an HD variant.
 */
package com.seltadex.lejourdetamort;

public class Constants
{
	public static final String BANNER = "YOUR_BANNER_AD_UNIT_ID";
	public static final String BANNER_HD = "YOUR_BANNER_HD_AD_UNIT_ID";
	public static final String INTERSITITAL = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	public static final String INTERSITITAL_HD = "YOUR_INTERSTITIAL_HD_AD_UNIT_ID";
}
