/*
 * Application subclass that installs the CrashHandler singleton as the default uncaught exception
 * handler at startup.
 */
package nornezo.android.crash;

import android.app.Application;

/**
 * 捕获崩溃信息
 * 
 */
public class CrashApplication extends Application {

	/**
	 * 注册异常捕获类
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
	}
	
	
}
