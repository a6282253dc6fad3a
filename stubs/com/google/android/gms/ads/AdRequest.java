/*
 * Plain stand-in for the Google ad network's request: it keeps the test devices it is built with.
 */
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class AdRequest
{
	public static final String	DEVICE_ID_EMULATOR	= "emulator";

	private final Set<String>	m_TestDevices;

	private AdRequest(Set<String> testDevices)
	{
		m_TestDevices = Collections.unmodifiableSet(testDevices);
	}

	public Set<String> getTestDevices()
	{
		return m_TestDevices;
	}

	public static class Builder
	{
		private final Set<String>	m_TestDevices	= new LinkedHashSet<String>();

		public Builder addTestDevice(String deviceId)
		{
			m_TestDevices.add(deviceId);
			return this;
		}

		public AdRequest build()
		{
			return new AdRequest(new LinkedHashSet<String>(m_TestDevices));
		}
	}
}
