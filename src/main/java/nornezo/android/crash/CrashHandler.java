/*
 * Singleton that becomes the process-wide default uncaught exception handler once init runs,
 * keeping the previous handler and the given Context. For any non-null throwable it kills the
 * current process and exits instead of delegating. restartApp launches the Splash activity in a
 * new task and then kills the process.
 */
package nornezo.android.crash;

import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import nornezo.app.android.Splash;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private Thread.UncaughtExceptionHandler defaultHandler;
	private static CrashHandler instance = new CrashHandler();
	private Context context;
	private Map<String, String> infos = new HashMap<String, String>();
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd-HH-mm-ss");

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * 异常处理
	 * 
	 * @param ex
	 * @return true:处理 false:未处理
	 */
	public boolean handleException(Throwable ex) {
		// True for every non-null throwable, which sends uncaughtException to its kill branch.
		return ex != null;
	}

	public void init(Context context) {
		this.context = context;
		// Saved before replacement; it is only called when the throwable is null.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public void restartApp() {
		Intent intent = new Intent(context, Splash.class);
		// Starting an activity from a non-Activity context, such as the Application passed to
		// init, requires FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 异常捕获
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Delegates only when ex is null and a previous handler existed; every other case ends the
		// process.
		if (!handleException(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}
}
