package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

// Stand-in for Google Play services' client: connect() signs the player in at once.
public class GoogleApiClient
{
	// Set only by a test or the example: the next connect() needs the sign-in screen
	public static boolean s_NeedsSignInScreen;

	public interface ConnectionCallbacks { void onConnected(Bundle hint); }
	public interface OnConnectionFailedListener { void onConnectionFailed(ConnectionResult result); }

	private ConnectionCallbacks m_Callbacks;
	private OnConnectionFailedListener m_FailedListener;
	private Object m_Api;
	private boolean m_Connected;

	public static class Builder
	{
		private final GoogleApiClient m_Client = new GoogleApiClient();

		public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
			m_Client.m_Callbacks = callbacks;
			m_Client.m_FailedListener = failedListener;
		}
		/**
		 * addApi keeps only the last API, while the real builder adds each one.
		 */
		public Builder addApi(Object api) { m_Client.m_Api = api; return this; }
		public GoogleApiClient build() { return m_Client; }
	}

	/**
	 * Reports the result before returning, unlike Play services, which connects asynchronously.
	 */
	public void connect() {
		if (s_NeedsSignInScreen) {
			s_NeedsSignInScreen = false;
			m_FailedListener.onConnectionFailed(new ConnectionResult(new Intent("com.google.android.gms.SIGN_IN")));
		} else {
			m_Connected = true;
			m_Callbacks.onConnected(null);
		}
	}
	public void disconnect() { m_Connected = false; }
	public boolean isConnected() { return m_Connected; }
	public boolean hasConnectedApi(Object api) { return m_Connected && m_Api == api; }
}
