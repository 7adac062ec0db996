/*
 * Wraps a GoogleApiClient so that a caller learns through a listener whether Play Games sign-in
 * worked. setup must run before any method but the constructor, since every other method uses the
 * client or listener that setup stores. A connect either ends in onConnected, which reports
 * success, or in onConnectionFailed, which opens the sign-in screen when the failure has a
 * resolution. The activity must pass that screen's result to onActivityResult, which connects
 * again on RESULT_OK.
 */
package jp.co.cyvalia.games.kawazu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

// Google Play Games へのサインイン
public class GameHelper
implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
	/**
	 * A bit in the clients mask; setup checks only this bit, so other bits add no API.
	 */
	public static final int CLIENT_GAMES = 1;

	private static final int REQUEST_SIGN_IN = 9001;	// サインイン画面 リクエストのID

	public interface GameHelperListener
	{
		void onSignInSucceeded();
		void onSignInFailed();
	}

	private final Activity m_Activity;
	private final int m_Clients;
	private GameHelperListener m_Listener;
	private GoogleApiClient m_ApiClient;

	public GameHelper(Activity activity, int clients) {
		m_Activity = activity;
		m_Clients = clients;
	}

	public void setup(GameHelperListener listener) {
		m_Listener = listener;
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(m_Activity, this, this);
		if ((m_Clients & CLIENT_GAMES) != 0) {
			builder.addApi(Games.API);
		}
		m_ApiClient = builder.build();
	}

	public GoogleApiClient getApiClient() {
		return m_ApiClient;
	}

	public boolean isSignedIn() {
		return m_ApiClient.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		// Already connected: success is reported at once instead of connecting again.
		if (isSignedIn()) {
			m_Listener.onSignInSucceeded();
		} else {
			m_ApiClient.connect();
		}
	}

	public void signOut() {
		m_ApiClient.disconnect();
	}

	// サインイン済みなら切断する (サインイン中の接続は続ける)
	public void onStop() {
		if (isSignedIn()) m_ApiClient.disconnect();
	}

	// サインイン画面の結果だけを扱う
	public void onActivityResult(int request, int response, Intent data) {
		if (request != REQUEST_SIGN_IN) return;
		if (response == Activity.RESULT_OK) {
			m_ApiClient.connect();
		} else {
			m_Listener.onSignInFailed();
		}
	}

	@Override
	public void onConnected(Bundle hint) {
		m_Listener.onSignInSucceeded();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// A failure with no resolution ends in onSignInFailed, as does a screen that returns
		// anything but RESULT_OK.
		if (result.hasResolution()) {
			result.startResolutionForResult(m_Activity, REQUEST_SIGN_IN);
		} else {
			m_Listener.onSignInFailed();
		}
	}
}
