/*
 * Makes the game's calls in order against the stubs, then prints every log line and the last
 * toast, so the whole flow can be read without asserts.
 */
package jp.co.cyvalia.games.kawazu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// Does what the game's scripts would do: mvn -q test -Dtest=UnityExample -Dscores=1500,20,7
@RunWith(RobolectricTestRunner.class)
public class UnityExample
{
	@Test
	public void run() throws Exception {
		// Needs three comma-separated numbers: fewer throws ArrayIndexOutOfBoundsException, a
		// non-number NumberFormatException.
		String[] scores = System.getProperty("scores", "1500,20,7").split(",");
		NativeInterface ni = NativeInterfaceTest.launch();
		ni.googlePlayServicesLogin();
		ni.reportDistanceScore(Long.parseLong(scores[0]));
		ni.reportCoinScore(Long.parseLong(scores[1]));
		ni.reportManaScore(Long.parseLong(scores[2]));
		ni.showLeaderBoard();
		ni.GooglePlayServicesLogout();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) System.out.println(item.tag + ": " + item.msg);
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
	}
}
