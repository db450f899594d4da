/*
 * Robolectric tests that run MainActivity through a full setup. They check the window flag and
 * orientation, the stored build number, and the bonus flag across a version bump. They also check
 * package lookup, the network time helper, pay results forwarded to the plugin's log, and the exit
 * dialog.
 */
package com.uc108.mobile.lypy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity launch() {
		// setup() moves the activity through create, start and resume, so launch-time code has run
		// before any assertion.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void launchKeepsScreenOnInLandscapeAndStoresBuildNo() {
		MainActivity a = launch();
		assertNotEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, a.getRequestedOrientation());
		// The build number is read with default 0, so a launch that never stored it fails this
		// check.
		assertEquals(3, a.getSharedPreferences("lypy_an", 0).getInt("buildno", 0));
		assertFalse(MainActivity.isEnableBonus());
	}

	@Test
	public void higherBuildSetsBonusUntilAcknowledged() {
		MainActivity a = launch();
		// A second launch at the same version must leave the bonus off. Only a raised version
		// makes the next launch set it.
		launch();
		assertFalse(MainActivity.isEnableBonus());
		// Changing the shadow package info changes the version name that the next launch reads.
		shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).versionName = "1.0.4";
		launch();
		assertTrue(MainActivity.isEnableBonus());
		MainActivity.setBonusOK();
		assertFalse(MainActivity.isEnableBonus());
	}

	@Test
	public void isAppInstalledAsksThePackageManager() {
		MainActivity a = launch();
		assertTrue(MainActivity.isAppInstalled(a.getPackageName()));
		assertFalse(MainActivity.isAppInstalled("com.example.none"));
	}

	@Test
	public void netTimeIsNowInSeconds() {
		long before = System.currentTimeMillis() / 1000;
		long now = MainActivity.getNetTime();
		assertTrue(before <= now && now <= System.currentTimeMillis() / 1000);
	}

	@Test
	public void payResultReachesThePlugin() {
		MainActivity a = launch();
		a.onActivityResult(0, 0, null);
		a.onActivityResult(0, 0, new Intent().putExtra("pay_result", "fail"));
		a.onActivityResult(0, 0, new Intent().putExtra("pay_result", "other"));
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("IAPUppay");
		// The null intent logs nothing, so only the two intents carrying pay_result add entries.
		assertEquals(2, logs.size());
		assertEquals("1 \u05a7\ufffd\ufffd\u02a7\ufffd\u0723\ufffd", logs.get(0).msg);
		assertEquals("0 ", logs.get(1).msg);
	}

	@Test
	public void backShowsExitTipAndConfirmFinishes() {
		MainActivity a = launch();
		a.onBackPressed();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.exit_tip), shadowOf(d).getMessage());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// finish runs from the button's click listener. Idling the main looper lets pending work
		// run before isFinishing is checked.
		shadowOf(a.getMainLooper()).idle();
		assertTrue(a.isFinishing());
	}
}
