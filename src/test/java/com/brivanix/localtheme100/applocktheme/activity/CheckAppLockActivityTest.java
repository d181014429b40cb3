/*
 * Robolectric tests drive CheckAppLockActivity. Without the lock app, it shows an Install button
 * whose tap opens the store page and logs an analytics event. The store page is the market URI
 * with three flags, or plain http with no flags when only a browser resolves it. With the lock app
 * installed, it toasts, finishes and starts CopyService, and the copied files are compared byte
 * for byte with the assets. Analytics hits are checked through the GAv4 log tag, which assertHit
 * polls while idling all loopers.
 */
package com.brivanix.localtheme100.applocktheme.activity;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.*;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.widget.Button;

import com.brivanix.localtheme100.applocktheme.ThemeConfig;
import com.brivanix.localtheme100.applocktheme.application.AppLockThemeApplication;
import com.brivanix.localtheme100.applocktheme.entity.ThemeFileEntity;
import com.brivanix.localtheme100.applocktheme.service.CopyService;
import com.brivanix.localtheme86.applocktheme.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class CheckAppLockActivityTest {
	private static final String QUERY = "details?id=com.brivanix.app.lock.applock&referrer=utm_source%3DApplockTheme87";
	private static final String HTTP = "http://play.google.com/store/apps/" + QUERY;

	// rootPath is fixed for the JVM, so files left by another test are cleared. Hits are logged.
	@Before
	public void clearRootPath() {
		ShadowLog.setLoggable("GAv4", Log.VERBOSE);
		for (String folder : ThemeConfig.themeFolderNames) {
			File[] files = new File(ThemeConfig.rootPath, folder).listFiles();
			// listFiles returns null when a folder does not exist yet, as before any copy, so the
			// null check guards that case.
			for (int i = 0; files != null && i < files.length; i++) {
				files[i].delete();
			}
		}
	}

	private static void idleLoopers() {
		// Every looper is idled, not just the main one, so work posted to background loopers also
		// runs.
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			shadowOf(looper).idle();
		}
	}

	// The tracker hands hits on through its own threads, logging each as it reaches the hit store.
	private static void assertHit(String fields) throws InterruptedException {
		Pattern hit = Pattern.compile("Hit delivery requested: .*" + fields);
		// Polls up to 200 times with 50 ms sleeps, about ten seconds, and idles loopers each round
		// so queued hits can reach the log. The final assert fails if the hit never appears.
		for (int i = 0; i < 200 && !hit.matcher(ShadowLog.getLogsForTag("GAv4").toString()).find(); i++) {
			idleLoopers();
			Thread.sleep(50);
		}
		assertTrue(hit.matcher(ShadowLog.getLogsForTag("GAv4").toString()).find());
	}

	private static CheckAppLockActivity launch() {
		return Robolectric.buildActivity(CheckAppLockActivity.class).setup().get();
	}

	private static Intent tap() {
		CheckAppLockActivity activity = launch();
		activity.findViewById(R.id.activity_check_app_lock_install).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void installScreenStaysOpenUntilStopped() {
		ActivityController<CheckAppLockActivity> controller = Robolectric.buildActivity(CheckAppLockActivity.class).setup();
		Button button = controller.get().findViewById(R.id.activity_check_app_lock_install);
		assertEquals("Install", button.getText().toString());
		assertFalse(controller.get().isFinishing());
		// The activity is expected to finish itself only once it has been stopped, not while it is
		// still in front.
		controller.pause().stop();
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void tapOpensMarketWithFlagsAndSendsEvent() throws InterruptedException {
		Intent it = tap();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals(Uri.parse("market://" + QUERY), it.getData());
		// The flags are compared with assertEquals, so any extra or missing flag fails the test.
		assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET, it.getFlags());
		assertHit("ea=下载AppLock, ec=显示下载界面, .*t=event");
	}

	@Test
	public void tapOpensHttpWhereNothingHandlesMarket() {
		// With checkActivities on, starting an intent that nothing resolves is rejected. The
		// market URI has no resolver here, so the activity must fall back to the http intent that
		// the added ResolveInfo answers.
		shadowOf(getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		shadowOf(getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(HTTP)), browser);
		Intent it = tap();
		assertEquals(Uri.parse(HTTP), it.getData());
		assertEquals(0, it.getFlags());
	}

	@Test
	public void launchSendsScreenViewThroughOneTracker() throws InterruptedException {
		CheckAppLockActivity activity = launch();
		// assertSame requires the activity to use the application's tracker instance rather than a
		// separate one.
		assertSame(activity.tracker, ((AppLockThemeApplication) activity.getApplication()).getTracker());
		assertHit("cd=启动程序, .*t=screenview");
	}

	// The lock app installed (name in another case), launches and runs the started service.
	private static Intent launchAndCopy() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.brivanix.app.lock.AppLock";
		shadowOf(getApplication().getPackageManager()).installPackage(info);
		CheckAppLockActivity activity = launch();
		assertEquals(activity.getString(R.string.loading_theme), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		Intent intent = shadowOf(activity).getNextStartedService();
		// startCommand hands the intent to IntentService, which handles it on its worker looper.
		// idleLoopers then runs that work, after which the service has stopped itself.
		CopyService service = Robolectric.buildService(CopyService.class, intent).create().startCommand(0, 1).get();
		idleLoopers();
		assertTrue(shadowOf(service).isStoppedBySelf());
		return intent;
	}

	@Test
	public void copiesThemeThenFindsItInstalled() throws IOException {
		ArrayList<ThemeFileEntity> list = launchAndCopy().getParcelableArrayListExtra("ThemeFileEntityList");
		assertEquals(4, list.size());
		for (ThemeFileEntity entity : list) {
			String path = entity.folderName + "/" + entity.fileName;
			try (InputStream asset = getApplication().getAssets().open(path)) {
				// Each copied file must equal its asset byte for byte at the same relative path
				// under rootPath.
				assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(new File(ThemeConfig.rootPath, path).toPath()));
			}
		}
		// With all files now present, a fresh launch counts the theme as installed, starts no
		// service and still finishes.
		CheckAppLockActivity activity = launch();
		assertEquals(activity.getString(R.string.theme_already_installed), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedService());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void lostFileCopiesAgain() {
		launchAndCopy();
		File zip = new File(ThemeConfig.rootPath, "num_theme_387/theme_387.zip");
		// Removing one copied file makes the theme count as missing again. The next launch then
		// repeats the whole copy path, which restores the file.
		assertTrue(zip.delete());
		launchAndCopy();
		assertTrue(zip.exists());
	}
}
