/*
 * Covers the gesture lock: setting, changing and turning off a pattern on GestureManage, the lock
 * that covers a screen after the app has been away, and the cash page that opens only after its
 * pattern. Patterns are drawn as real touch strokes on the sodukelock view, and results are read
 * from LockPatternStore, Utils settings, toasts and the intents started. Time away is simulated by
 * moving a screen's noted leave time back while the app's process is marked cached and then in
 * front again. setPattern and lockedAccountPage build the states that later tests start from.
 */
package nornezo.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import nornezo.android.data.InstonyTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import nornezo.android.data.Parameters;
import nornezo.android.tools.lock.LockPatternCell;
import nornezo.android.tools.lock.LockPatternStore;
import nornezo.android.utils.Utils;

/** The gesture lock, the lock over any screen, the cash page behind it. */
@RunWith(InstonyTestRunner.class)
public class LockJobsTest extends StandInTest {
	/**
	 * Cells run 0-8 row by row: L goes down the left column and turns to the bottom middle, Z
	 * covers the top row, the diagonal through the centre and the bottom row, and WRONG is a
	 * four-cell pattern that matches neither.
	 */
	static final int[] L = { 0, 3, 6, 7 }, Z = { 0, 1, 2, 4, 6, 7, 8 }, WRONG = { 2, 5, 8, 7 };
	final Application app = RuntimeEnvironment.getApplication();

	/** Draws the pattern (cells 0-8, row by row) with a finger on the screen's pattern view. */
	static void draw(View pad, int... cells) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		long t = 0;
		for (int i = 0; i < cells.length; i++) {
			// Each touch lands at the centre of its cell: cell 7 is column 1, row 2, so x = width
			// × 1.5 / 3, half the width, and y = height × 2.5 / 3.
			float x = pad.getWidth() * (cells[i] % 3 + 0.5f) / 3, y = pad.getHeight() * (cells[i] / 3 + 0.5f) / 3;
			// Event times rise by one per point, so the view gets a single ordered stroke from the
			// down event through each move.
			pad.dispatchTouchEvent(MotionEvent.obtain(0, t++, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
		}
		pad.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_UP, 0, 0, 0));
		// Advances simulated time by 1.1 s so work the view posts after a finished pattern runs
		// before the caller checks the result or draws again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
	}

	static void draw(Activity screen, int... cells) {
		draw(screen.findViewById(R.id.sodukelock), cells);
	}

	static void flip(Activity screen, int id) {
		// A lone ACTION_UP is what flips the slide switch, once per call.
		screen.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	Activity next() throws Exception {
		// Shows the next started activity and takes it off Robolectric's queue.
		return AppStart.show(shadowOf(app).getNextStartedActivity());
	}

	static java.util.List<LockPatternCell> cells(int... cells) {
		java.util.List<LockPatternCell> list = new java.util.ArrayList<LockPatternCell>();
		// Row is c / 3 and column is c % 3, so cell 7 becomes of(2, 1).
		for (int c : cells)
			list.add(LockPatternCell.of(c / 3, c % 3));
		return list;
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** From the account page: the gesture row, the switch on, the pattern drawn twice; back on GestureManage. */
	Activity setPattern(Activity info, int... cells) throws Exception {
		AppStart.tap(info, "tvgesturemanage");
		Activity manage = next();
		// Switching the first switch on opens the lock screen; the same pattern is then drawn a
		// second time to confirm it.
		flip(manage, R.id.slideSwitch1);
		Activity lock = next();
		draw(lock, cells);
		draw(lock, cells);
		return next();
	}

	@Test
	public void theGestureLockIsSetChangedAndTurnedOffAndTheSwitchesKept() throws Exception {
		Activity info = PersonalJobsTest.signedInPersonalInfo();
		AppStart.tap(info, "tvgesturemanage");
		Activity manage = next();
		// rl5, the change row, stays hidden while no pattern is set.
		assertEquals(View.GONE, manage.findViewById(R.id.rl5).getVisibility());
		flip(manage, R.id.slideSwitch1);
		Activity lock = next();
		// Three cells are below the four-point minimum, so the drawing is refused.
		draw(lock, 0, 1, 2);
		assertEquals("至少连接4个点，请重新输入", text(lock, R.id.tvinfo));
		draw(lock, L);
		// A different second drawing fails the confirmation; the next L is taken as the
		// confirmation and stored.
		draw(lock, WRONG);
		assertEquals(lock.getText(R.string.drawlockimageerror).toString(), text(lock, R.id.tvinfo));
		draw(lock, L);
		// checkPattern gives 1 when the cells match the stored pattern.
		assertEquals(1, new LockPatternStore(app).checkPattern(cells(L)));
		manage = next();
		assertEquals(View.VISIBLE, manage.findViewById(R.id.rl5).getVisibility());
		flip(manage, R.id.slideSwitch2);
		flip(manage, R.id.slideSwitch3);
		// Each of the two switches reads 1 when on, so both on sum to 2.
		assertEquals(2, new Utils().getSwitchShowHand(app) + new Utils().getSwitchCashShowHand(app));

		AppStart.tap(manage, "rl5");
		lock = next();
		// Changing the pattern first asks for the old one; a wrong try shows a message containing
		// 4, one fewer than the five tries that sign out.
		draw(lock, WRONG);
		assertTrue(text(lock, R.id.tvinfo), text(lock, R.id.tvinfo).contains("4"));
		draw(lock, L);
		lock = next();
		// Z drawn twice becomes the new pattern.
		draw(lock, Z);
		draw(lock, Z);
		manage = next();
		assertEquals(1, new LockPatternStore(app).checkPattern(cells(Z)));
		// Turning the switch off asks for the current pattern: the old L is refused and leaves Z
		// stored, then Z turns the lock off and clears the stored string.
		flip(manage, R.id.slideSwitch1);
		lock = next();
		draw(lock, L);
		assertEquals(1, new LockPatternStore(app).checkPattern(cells(Z)));
		draw(lock, Z);
		manage = next();
		assertEquals(View.GONE, manage.findViewById(R.id.rl5).getVisibility());
		String left = new LockPatternStore(app).getLockPaternString();
		assertTrue(left == null || left.isEmpty());
	}

	@Test
	public void fiveWrongVerificationsOnTheLockScreenSignOut() throws Exception {
		Activity manage = setPattern(PersonalJobsTest.signedInPersonalInfo(), L);
		AppStart.tap(manage, "rl5");
		Activity lock = next();
		// Five wrong verifications end the session and start Login.
		for (int i = 0; i < 5; i++)
			draw(lock, WRONG);
		assertEquals(Login.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(Utils.isSign(app));
	}

	@Test
	public void forgettingThePatternOnGestureManageSignsOut() throws Exception {
		Activity manage = setPattern(PersonalJobsTest.signedInPersonalInfo(), L);
		AppStart.tap(manage, "rl6");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("忘记手势密码请重新登录!", shadowOf(dialog).getMessage().toString());
		// Confirming the dialog starts Login.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Login.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(Utils.isSign(app));
	}

	/** The app's process, no longer in front; setting its importance brings it back. */
	ActivityManager.RunningAppProcessInfo appInBackground() {
		ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
		// A cached importance marks the app as not in front, so stopping a screen counts as going
		// to the background.
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf(manager).setProcesses(Collections.singletonList(process));
		return process;
	}

	/**
	 * The screen goes to the background (the app's process no longer in front) for that long, then
	 * comes back. The app reads the wall clock, which Robolectric does not move: the time it noted
	 * on leaving is set back by that long instead.
	 */
	void background(ActivityController<? extends InstonyActivity> screen, int seconds) {
		ActivityManager.RunningAppProcessInfo process = appInBackground();
		screen.pause().stop();
		// For 16 seconds the noted time moves back 16000 ms, as if that much wall-clock time had
		// passed.
		screen.get().backTime -= seconds * 1000L;
		// Set before the restart so the screen, on coming back, sees the app in front again.
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		screen.restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A signed-in member with a pattern and the path hidden; the account page built afresh. */
	ActivityController<PersonalInfo> lockedAccountPage() throws Exception {
		Activity manage = setPattern(PersonalJobsTest.signedInPersonalInfo(), L);
		flip(manage, R.id.slideSwitch2);
		ActivityController<PersonalInfo> screen = Robolectric.buildActivity(PersonalInfo.class).setup();
		background(screen, 10);
		// Ten seconds away is not enough for the lock.
		assertNull(screen.get().lockView);
		// Sixteen seconds is enough, so the returned screen is under the lock; the limit lies
		// between the two.
		background(screen, 16);
		return screen;
	}

	@Test
	public void afterFifteenSecondsAwayTheLockCoversTheScreenUntilThePatternIsDrawn() throws Exception {
		PersonalInfo info = lockedAccountPage().get();
		View cover = info.lockView;
		// The page beneath still shows the masked mobile number.
		assertEquals("139****5678", text(info, R.id.tvmobile));
		info.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出!", ShadowToast.getTextOfLatestToast());
		info.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Under the lock, the second back press goes to the home screen instead of finishing the
		// page.
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		draw(info, WRONG);
		// After one miss, the view with id tvmobile shows a message containing 4.
		assertTrue(text(info, R.id.tvmobile), text(info, R.id.tvmobile).contains("4"));
		draw(info, L);
		assertNull(info.lockView);
		// Unlocking detaches the cover from its parent as well as clearing lockView.
		assertNull(cover.getParent());
		assertTrue(!Utils.isSign(app));
	}

	@Test
	public void theLockAlsoCoversAScreenThatTheSystemRebuiltFromItsSavedState() throws Exception {
		setPattern(PersonalJobsTest.signedInPersonalInfo(), L);
		// Marked as in the background before the screens stop, so each stop notes a leave time.
		appInBackground();
		for (Class<? extends Activity> type : Arrays.asList(PersonalInfo.class, InstonyMessage.class)) {
			ActivityController<? extends Activity> screen = Robolectric.buildActivity(type).setup().pause().stop();
			Bundle state = new Bundle();
			// The saved state carries the leave time under backtime, which is then moved back by
			// 16 s.
			screen.saveInstanceState(state).destroy();
			state.putLong("backtime", state.getLong("backtime") - 16000L);
			// The instance rebuilt from that state must put the lock up, even though it was never
			// stopped itself.
			Activity rebuilt = Robolectric.buildActivity(type).setup(state).get();
			shadowOf(Looper.getMainLooper()).idle();
			assertNotNull(type.getSimpleName(), rebuilt.findViewById(R.id.sodukelock));
		}
	}

	@Test
	public void underTheLockFiveWrongTriesSignOut() throws Exception {
		PersonalInfo info = lockedAccountPage().get();
		for (int i = 0; i < 5; i++)
			draw(info, WRONG);
		// The Login start carries backacitvicy set to unlock.
		assertEquals("unlock", shadowOf(app).getNextStartedActivity().getStringExtra("backacitvicy"));
		assertTrue(Utils.isSign(app));
	}

	@Test
	public void underTheLockForgotSignsOutAndLoginOtherOpensLogin() throws Exception {
		PersonalInfo info = lockedAccountPage().get();
		// tvloginother opens Login with Utils.isSign reading false, while after the forgot dialog
		// it reads true.
		AppStart.tap(info, "tvloginother");
		assertEquals(Login.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(!Utils.isSign(app));
		AppStart.tap(info, "tvforgot");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("unlock", shadowOf(app).getNextStartedActivity().getStringExtra("backacitvicy"));
		assertTrue(Utils.isSign(app));
	}

	@Test
	public void theCashPageOpensBehindItsPattern() throws Exception {
		Activity manage = setPattern(PersonalJobsTest.signedInPersonalInfo(), L);
		// The third switch puts the cash page behind the pattern.
		flip(manage, R.id.slideSwitch3);
		AppStart.tap(manage, "btnback");
		Activity info = next();
		AppStart.tap(info, "tvinstonycash");
		Activity unlock = next();
		assertEquals(CashUnlock.class, unlock.getClass());
		draw(unlock, WRONG);
		// A wrong pattern starts nothing.
		assertNull(shadowOf(app).getNextStartedActivity());
		draw(unlock, L);
		Activity cash = next();
		String url = shadowOf((WebView) cash.findViewById(R.id.webview1)).getLastLoadedUrl();
		String token = Utils.JM(new Utils().GetLocalMemberInfo(app).memberId);
		// The URL is the cash base, then Utils.JM of the member id, then &f= and the MD5 of that
		// same value joined with the insure split string.
		assertTrue(url, url.startsWith(Parameters.getCashUrl() + token + "&f=" + Utils.getMD5Str(token + Parameters.getInsureSplitString())));
		android.net.ConnectivityManager network = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(null);
		// With no network, tapping the retry image leaves it showing.
		cash.findViewById(R.id.imgnonetwork).performClick();
		assertEquals(View.VISIBLE, cash.findViewById(R.id.imgnonetwork).getVisibility());
	}
}
