/*
 * Robolectric tests of the NativeInterface activity's sign-in, score and leaderboard calls,
 * checked through what the stubs write: the Unity tag holds messages sent to the game and the
 * Leaderboards tag holds submitted scores. Each test starts the activity through launch, and the
 * sign-in made on start is expected to report OnSignInSucceeded(true). Setting
 * GoogleApiClient.s_NeedsSignInScreen makes the next connect fail with a sign-in screen, whose
 * result a test then returns through ShadowActivity.receiveResult.
 */
package jp.co.cyvalia.games.kawazu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import java.util.stream.Collectors;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NativeInterfaceTest
{
	// Starts the activity that the launcher intent names, as Android does
	static NativeInterface launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The component gives only a class name, so the class is loaded by reflection; asSubclass
		// throws ClassCastException if it is not an Activity.
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup takes the activity through create, start and resume, so the start-up sign-in has
		// already reported when launch returns.
		return (NativeInterface) Robolectric.buildActivity(activity, intent).setup().get();
	}

	// What was logged under the tag, in order: "Unity" is what the game has received
	static String logged(String tag) {
		// An empty log gives "", which signInScreen checks.
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining(", "));
	}

	@Test
	public void startSignsIn() throws Exception {
		launch();
		assertEquals("RankingScoreManagerHelper.OnSignInSucceeded(true)", logged("Unity"));
	}

	@Test
	public void signInScreen() throws Exception {
		// With the flag set, the launch-time connect opens the sign-in screen instead of signing
		// in.
		GoogleApiClient.s_NeedsSignInScreen = true;
		NativeInterface ni = launch();
		ShadowActivity activity = shadowOf(ni);
		ShadowActivity.IntentForResult screen = activity.getNextStartedActivityForResult();
		assertNotNull(screen);
		// A login while the screen is still open must neither open another screen nor send
		// anything to the game.
		ni.googlePlayServicesLogin();
		assertNull(activity.getNextStartedActivityForResult());
		assertEquals("", logged("Unity"));
		// Cancelling the screen reports (false).
		activity.receiveResult(screen.intent, Activity.RESULT_CANCELED, null);
		assertEquals("RankingScoreManagerHelper.OnSignInSucceeded(false)", logged("Unity"));
		// The first connect cleared the flag, so this login connects directly and appends (true).
		ni.googlePlayServicesLogin();
		assertTrue(logged("Unity").endsWith("(false), RankingScoreManagerHelper.OnSignInSucceeded(true)"));

		ni.GooglePlayServicesLogout();
		// After logout, with the flag set again, login opens a new screen; RESULT_OK leads to a
		// connect that now succeeds.
		GoogleApiClient.s_NeedsSignInScreen = true;
		ni.googlePlayServicesLogin();
		activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertTrue(logged("Unity").endsWith("(true), RankingScoreManagerHelper.OnSignInSucceeded(true)"));
	}

	@Test
	public void logoutSignsOut() throws Exception {
		NativeInterface ni = launch();
		ni.GooglePlayServicesLogout();
		ni.googlePlayServicesLogin();
		// One message from the launch sign-in, one from logging in again after logout.
		assertEquals(2, ShadowLog.getLogsForTag("Unity").size());
	}

	@Test
	public void showMessageFromAnotherThread() throws Exception {
		NativeInterface ni = launch();
		Thread thread = new Thread(() -> ni.showMessage("hello"));
		thread.start();
		thread.join();
		// The toast is checked only after idle runs the main looper's queued work, so showMessage
		// may post it from the background thread rather than show it there.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void reportScores() throws Exception {
		NativeInterface ni = launch();
		ni.reportDistanceScore(1500);
		ni.reportCoinScore(20);
		ni.reportManaScore(7);
		// Each score is logged with its leaderboard id, in call order.
		assertEquals("YOUR_DISTANCE_LEADERBOARD_ID 1500, YOUR_COIN_LEADERBOARD_ID 20, YOUR_MANA_LEADERBOARD_ID 7", logged("Leaderboards"));
		assertEquals("スコアを送信しました", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void submitResultMessages() throws Exception {
		NativeInterface.myLeaderBoardSubmitScoreCallback callback = launch().new myLeaderBoardSubmitScoreCallback();
		// Codes 5 and 7 must give these toasts; for 3 no toast is expected, hence null.
		int[] codes = {5, 7, 3};
		String[] texts = {"スコア送信に失敗しました", "ログインしていません", null};
		for (int i = 0; i < codes.length; i++) {
			// Cleared each round so a toast from an earlier code cannot pass the next check.
			ShadowToast.reset();
			Status status = new Status(codes[i]);
			// SubmitScoreResult has a single method, so a lambda supplies the status.
			callback.onResult(() -> status);
			assertEquals(texts[i], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void showLeaderBoard() throws Exception {
		NativeInterface ni = launch();
		ni.showLeaderBoard();
		ShadowActivity.IntentForResult board = shadowOf(ni).getNextStartedActivityForResult();
		assertEquals(5001, board.requestCode);
		// Cancelling the leaderboard screen must send nothing more to the game; only the launch
		// message stays.
		shadowOf(ni).receiveResult(board.intent, Activity.RESULT_CANCELED, null);
		assertEquals("RankingScoreManagerHelper.OnSignInSucceeded(true)", logged("Unity"));
	}

	@Test
	public void notSignedInSignsInInstead() throws Exception {
		NativeInterface ni = launch();
		// Each job runs signed out and is expected to sign in instead: four jobs plus launch give
		// five Unity messages, with no score logged and no screen started.
		Runnable[] jobs = {() -> ni.reportDistanceScore(1), () -> ni.reportCoinScore(1), () -> ni.reportManaScore(1), ni::showLeaderBoard};
		for (Runnable job : jobs) {
			ni.GooglePlayServicesLogout();
			job.run();
		}
		assertEquals(5, ShadowLog.getLogsForTag("Unity").size());
		assertTrue(ShadowLog.getLogsForTag("Leaderboards").isEmpty());
		assertNull(shadowOf(ni).getNextStartedActivityForResult());
	}
}
