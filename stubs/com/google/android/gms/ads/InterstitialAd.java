/*
 * Plain stand-in for the Google ad network's interstitial: Title declares a field of this type and
 * calls nothing on it.
 */
package com.google.android.gms.ads;

public class InterstitialAd
{
}
