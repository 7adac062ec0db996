package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;

// Stand-in for Google Play services' failed connection; its resolution is a sign-in screen.
public class ConnectionResult
{
	private final Intent m_Resolution;

	public ConnectionResult(Intent resolution) { m_Resolution = resolution; }
	public boolean hasResolution() { return m_Resolution != null; }
	public void startResolutionForResult(Activity activity, int requestCode) {
		activity.startActivityForResult(m_Resolution, requestCode);
	}
}
