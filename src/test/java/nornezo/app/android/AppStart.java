package nornezo.app.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import nornezo.android.data.InstonyTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import nornezo.standin.WebServiceStandIn;

/**
 * The start: runs the app in Robolectric, its host here, as Android starts it. It launches the
 * manifest's launcher, lets the timers run, follows each activity that is started, prints each
 * screen that shows and writes a PNG of the last one (target/start.png). The web service stand-in
 * is started on the port of INSTONY_SERVER. The system property start.taps names views (by id, comma
 * separated) that are tapped in turn once each screen has settled, as a user would.
 * Run it with `mvn -q test-compile exec:exec@start -Dstart.taps=btnskip` (README).
 */
@RunWith(InstonyTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	/**
	 * Lets the class run outside a test runner: each failure's trace is printed, and the exit code
	 * is 0 only when every test passed.
	 */
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(AppStart.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** The web service stand-in, on the port of INSTONY_SERVER. */
	static void startStandIn() throws Exception {
		WebServiceStandIn.start(port());
	}

	/** The port of INSTONY_SERVER ("host:port"), where the app looks for the web service. */
	static int port() {
		String server = System.getenv("INSTONY_SERVER");
		// Takes the digits after the last colon, so "localhost:8080" gives 8080. A value without a
		// colon gives lastIndexOf -1, and so the whole string is parsed. An unset variable leaves
		// server null, and this line throws.
		return Integer.parseInt(server.substring(server.lastIndexOf(':') + 1));
	}

	@Test
	public void start() throws Exception {
		startStandIn();
		// Twelve simulated seconds per screen, and follow restarts that count each time a new
		// activity appears.
		Activity last = follow(launch(), 12);
		// An unset property gives "", which split turns into one empty id; the check below skips
		// it, and empty entries between commas are skipped the same way.
		for (String id : System.getProperty("start.taps", "").split(",")) {
			if (!id.isEmpty()) {
				last = follow(tap(last, id), 12);
			}
		}
		print(last);
		View root = last.getWindow().getDecorView();
		// Before layout the decor view may measure 0 by 0, and createBitmap rejects a zero side,
		// so each side is at least 1.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("last screen written to target/start.png");
	}

	/** Starts the launcher activity of the manifest, as the home screen does. */
	public static Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return show(intent);
	}

	/** Lets time pass on the main looper (and the app's threads run) and follows each activity started. */
	public static Activity follow(Activity current, int seconds) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// seconds * 10 ticks of 100 ms each, so 12 gives 120 ticks. Because tick goes back to 0
		// whenever a new screen opens, the wait ends only after that many ticks pass with no new
		// activity.
		for (int tick = 0; tick < seconds * 10; tick++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
			// Each started intent is taken once. An intent without a component is dropped, and the
			// current screen stays.
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				// The screen being left is dumped before the next one replaces it, so the log
				// shows every screen in order.
				print(current);
				current = show(next);
				tick = 0;
			}
		}
		return current;
	}

	public static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getName());
		print(activity.findViewById(android.R.id.content), "");
	}

	/** Taps the view of that id name on the screen, as a user does. */
	public static Activity tap(Activity activity, String idName) {
		// getIdentifier gives 0 for an unknown name, so findViewById returns null and the click
		// below throws.
		int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
		print(activity);
		System.out.println("-- tap #" + idName);
		activity.findViewById(id).performClick();
		// Returns the same activity, which callers pass to follow to see what the tap started.
		return activity;
	}

	/** Taps, then lets the app run until a toast shows or another screen opens (the stand-in answers in real time). */
	public static Activity press(Activity a, String id) throws Exception {
		// The toast count before the tap, so that any toast shown after it is noticed.
		int toasts = ShadowToast.shownToastCount();
		tap(a, id);
		// Up to 100 rounds of one simulated second plus 50 ms of real time. If nothing changes in
		// that time, the original activity is returned.
		for (int i = 0; i < 100; i++) {
			Activity next = follow(a, 1);
			// A new screen or a new toast ends the wait, followed by one more second so the new
			// state settles.
			if (next != a || ShadowToast.shownToastCount() > toasts)
				return follow(next, 1);
			Thread.sleep(50);
		}
		return a;
	}

	/** Types into the view of that id name on the screen, as a user does. */
	public static void type(Activity activity, String idName, String text) {
		((TextView) activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()))).setText(text);
	}

	/** The text that a screen shows. */
	public static String text(View view) {
		// Only shown TextViews count, each followed by a newline. Children are visited depth
		// first, in order, so the text follows the tree from top to bottom.
		StringBuilder all = new StringBuilder(view instanceof TextView && view.isShown() ? ((TextView) view).getText() + "\n" : "");
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all.append(text(((ViewGroup) view).getChildAt(i)));
			}
		}
		return all.toString();
	}

	public static Activity show(Intent intent) throws Exception {
		// The component's class must be an Activity on the test class path; otherwise asSubclass
		// throws a ClassCastException.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup takes the activity through create, start, resume and visible; the idle after it
		// runs whatever those steps posted to the main looper.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static void print(View view, String indent) {
		String id = "";
		if (view.getId() != View.NO_ID) {
			try {
				// Ids assigned in code have no resource entry, so getResourceEntryName throws and
				// the raw number is printed instead.
				id = " #" + view.getResources().getResourceEntryName(view.getId());
			} catch (RuntimeException e) {
				id = " #" + view.getId();
			}
		}
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		// VISIBLE prints nothing; any other state is printed as gone or invisible.
		String shown = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
		System.out.println(indent + view.getClass().getSimpleName() + id + text + shown);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
