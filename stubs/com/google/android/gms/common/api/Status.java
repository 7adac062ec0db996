package com.google.android.gms.common.api;

// Stand-in for Google Play services' status.
public class Status
{
	private final int m_StatusCode;

	public Status(int statusCode) { m_StatusCode = statusCode; }
	public int getStatusCode() { return m_StatusCode; }
}
