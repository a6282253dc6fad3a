/*
 * Plain stand-in for the MoPub ad network's error codes: only the one that the stand-ins report.
 */
package com.mopub.mobileads;

public enum MoPubErrorCode
{
	MISSING_AD_UNIT_ID
}
