package jp.co.cyvalia.games.kawazu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeInterfaceTest
{
	// Starts the activity that the launcher intent names, as Android does
	static NativeInterface launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return (NativeInterface) Robolectric.buildActivity(activity, intent).setup().get();
	}

	// What the game has received, in order
	static String toGame() {
		StringBuilder sb = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) sb.append(item.msg).append(' ');
		return sb.toString().trim();
	}

	@Test
	public void startSignsIn() throws Exception {
		launch();
		assertEquals("RankingScoreManagerHelper.OnSignInSucceeded(true)", toGame());
	}

	@Test
	public void signInScreen() throws Exception {
		GoogleApiClient.s_NeedsSignInScreen = true;
		NativeInterface ni = launch();
		ShadowActivity activity = shadowOf(ni);
		ShadowActivity.IntentForResult screen = activity.getNextStartedActivityForResult();
		assertNotNull(screen);
		ni.googlePlayServicesLogin();
		assertNull(activity.getNextStartedActivityForResult());
		assertEquals("", toGame());
		activity.receiveResult(screen.intent, Activity.RESULT_CANCELED, null);
		assertEquals("RankingScoreManagerHelper.OnSignInSucceeded(false)", toGame());
		ni.googlePlayServicesLogin();
		assertTrue(toGame().endsWith("(false) RankingScoreManagerHelper.OnSignInSucceeded(true)"));

		ni.GooglePlayServicesLogout();
		GoogleApiClient.s_NeedsSignInScreen = true;
		ni.googlePlayServicesLogin();
		activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertTrue(toGame().endsWith("(true) RankingScoreManagerHelper.OnSignInSucceeded(true)"));
	}

	@Test
	public void logoutSignsOut() throws Exception {
		NativeInterface ni = launch();
		ni.GooglePlayServicesLogout();
		ni.googlePlayServicesLogin();
		assertEquals(2, ShadowLog.getLogsForTag("Unity").size());
	}
}
