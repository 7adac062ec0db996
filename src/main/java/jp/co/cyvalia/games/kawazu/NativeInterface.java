/*
 * Bridges a Unity game to Google Play Games sign-in and leaderboards through a GameHelper built in
 * onCreate. onStart tries to sign in each time the activity becomes visible, and onStop
 * disconnects. Sign-in results reach Unity as an OnSignInSucceeded message to the
 * RankingScoreManagerHelper object. Unity calls the public methods to submit scores or open the
 * leaderboard list; when the player is not signed in, they start sign-in instead. The m_SignInWait
 * flag, shared by the login method and both sign-in callbacks, keeps only one sign-in request
 * pending at a time.
 */
package jp.co.cyvalia.games.kawazu;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

// This class need by Unity
public class NativeInterface extends UnityPlayerNativeActivity
implements GameHelper.GameHelperListener
{
	private static final String TAG = "KaezuNativeInterface";
	
	// LeaderBoard ID
	private final String distanceScoreLeaderboardID = "YOUR_DISTANCE_LEADERBOARD_ID";	// 飛距離
	private final String coinScoreLeaderboardID = "YOUR_COIN_LEADERBOARD_ID";	// コイン
	private final String manaScoreLeaderboardID = "YOUR_MANA_LEADERBOARD_ID";	// 魔力
	
	private final int REQUEST_LEADER_BOARD = 5001;		// リーダーボード リクエストのID

	
	private GameHelper m_GameHelper;
	/**
	 * Set true when a sign-in starts and cleared by either sign-in callback, so repeated calls
	 * from onStart or the report methods do not restart a pending sign-in.
	 */
	private boolean m_SignInWait;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		//gameHelperの作成
		Log.d(TAG,"onCreate Check1: ");
		m_GameHelper = new GameHelper(this,GameHelper.CLIENT_GAMES);	//CLIENT_ALL or CLIENT_GAMES
		m_GameHelper.setup(this);
		m_SignInWait = false;
		
	}	
	
	@Override
	protected void onActivityResult(int request, int response, Intent data) {
	    super.onActivityResult(request, response, data);
	    // Forwarding the result lets the helper finish sign-in steps that were resolved in another
	    // activity.
	    m_GameHelper.onActivityResult(request, response, data);
	   
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onStart() {
	    super.onStart();
	    // onStart runs on every return from the background, so the player is signed in again after
	    // onStop has disconnected.
	    googlePlayServicesLogin();	//起動時に自動ログイン
	}

	@Override
	protected void onStop() {
	    super.onStop();
	    m_GameHelper.onStop();	//バックグラウンドでは切断、onStart で再接続
	}

	@Override
	public void onSignInSucceeded() {
		m_SignInWait = false;
		
		Log.v("tag",  "onSignInSucceeded");
		UnityPlayer.UnitySendMessage("RankingScoreManagerHelper","OnSignInSucceeded", "true");
	}
	
	@Override
	public void onSignInFailed() {
		m_SignInWait = false;
		
		Log.v("tag", "onSignInFailed");
		// Failure sends the same Unity method as success with the argument "false", so the Unity
		// side must check the argument to tell the two apart.
		UnityPlayer.UnitySendMessage("RankingScoreManagerHelper","OnSignInSucceeded", "false");
	}

	//Googleplayサービスからログアウト
	public void GooglePlayServicesLogout() {
		if(m_GameHelper!=null){
		    if (m_GameHelper.isSignedIn()) {
		        m_GameHelper.signOut();
			}
		}
	}
	
	//メッセージ表示
	public void  showMessage(final String _message){
		// runOnUiThread lets callers on any thread show the toast, since a Toast is shown from the
		// UI thread.
		runOnUiThread(new Runnable()
		{public void run()
		{
			Toast.makeText(NativeInterface.this,_message,Toast.LENGTH_LONG).show();
		}});

	}

	// Googleplayサービスログイン
	public void googlePlayServicesLogin(){
		if(m_GameHelper!=null) {
			// Skipped while a sign-in is pending; the flag only clears in onSignInSucceeded or
			// onSignInFailed.
			if (!m_GameHelper.isSignedIn() && !m_SignInWait) {
				m_SignInWait = true;
				m_GameHelper.beginUserInitiatedSignIn();
			}
		}

	}
	
	// 飛距離スコア 送信
	public void reportDistanceScore(long pScore){
		if(m_GameHelper!=null){
	        if (m_GameHelper.isSignedIn()) {
				// Only the distance score uses submitScoreImmediate with a callback that reports
				// the status by toast. Coin and mana scores are submitted with no feedback.
				PendingResult<Leaderboards.SubmitScoreResult> pr = Games.Leaderboards.submitScoreImmediate(m_GameHelper.getApiClient(), distanceScoreLeaderboardID, pScore);
				pr.setResultCallback(new myLeaderBoardSubmitScoreCallback());
			}else{
				// The score is not queued, so it is lost; the caller must send it again after
				// sign-in succeeds.
				googlePlayServicesLogin();
			}
			Log.d(TAG,"reportDistanceScore: " + String.valueOf(pScore));
		}
	}

	// コインスコア 送信
	public void reportCoinScore(long pCoin){
		if(m_GameHelper!=null){
	        if (m_GameHelper.isSignedIn()) {
				Games.Leaderboards.submitScore(m_GameHelper.getApiClient(), coinScoreLeaderboardID, pCoin);
			}else{
				googlePlayServicesLogin();
			}
			Log.d(TAG,"reportCoinScore: " + String.valueOf(pCoin));
		}
	}

	// 魔力スコア 送信
	public void reportManaScore(long pMana){
		if(m_GameHelper!=null){
			if (m_GameHelper.isSignedIn()) {
				Games.Leaderboards.submitScore(m_GameHelper.getApiClient(), manaScoreLeaderboardID, pMana);
			}
			else{
				googlePlayServicesLogin();
			}
			Log.d(TAG,"reportManaScore: " + String.valueOf(pMana));
		}
	}

	
	// リーダーボード表示
	public void showLeaderBoard(){
		if(m_GameHelper!=null) {
			if (m_GameHelper.isSignedIn()) {
				startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(m_GameHelper.getApiClient()),REQUEST_LEADER_BOARD);
			} else {
				googlePlayServicesLogin();
			}
			Log.d(TAG, "showLeaderBoard:*****");
		}
	}

	
	
	/* コールバック用クラス */
	class myLeaderBoardSubmitScoreCallback implements ResultCallback<Leaderboards.SubmitScoreResult>{

		@Override
		public void onResult(Leaderboards.SubmitScoreResult res) {
			// Status codes 0, 5 and 7 each show their own toast; any other code shows nothing.
			if(res.getStatus().getStatusCode()==0){
				showMessage("スコアを送信しました");			
				
			}else if(res.getStatus().getStatusCode()==5){
				showMessage("スコア送信に失敗しました");	
				
			}else if(res.getStatus().getStatusCode()==7){
				showMessage("ログインしていません");	
				
			}
			
		}		
	}
	
}
