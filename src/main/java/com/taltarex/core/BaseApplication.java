/*
 * Sets up app-wide services at startup and keeps a static list of live activities. onCreate
 * creates the database helper, sets two debug flags, starts Fresco, crash reporting and analytics,
 * and then registers itself for activity lifecycle callbacks. From then on, onActivityCreated adds
 * each new activity and onActivityDestroyed removes it, so killAllActivitys can finish whatever is
 * still open.
 */
package com.taltarex.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.addbean.autils.DebugConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TCAgent;
import com.taltarex.utils.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application implements
		Application.ActivityLifecycleCallbacks {

	public static String ORDER_NO = "";

	/**
	 * Static and shared across the process; it holds activities created after registration and not
	 * yet destroyed.
	 */
	public static List<Activity> _activitys = new ArrayList<Activity>();

	/**
	 * Calls finish on each tracked activity and ignores ctx. Because finish only requests closing,
	 * entries leave the list later in onActivityDestroyed, not during this loop.
	 */
	public static void killAllActivitys(Context ctx) {
		for (int i = 0; i < _activitys.size(); i++) {
			if (_activitys.get(i) != null) {
				if (_activitys.get(i) != null) {
					_activitys.get(i).finish();
				}
			}
		}
	}

	public BaseApplication() {
	}

	@Override
	public void onCreate() {
		super.onCreate();

		new DataBaseHelper(getApplicationContext());
		DebugConfig._debug_enable = false;
		com.uq.utils.core.DebugConfig._debug_enable = true;
		Fresco.initialize(this);
		initThridPart();
		// Done last, after every service is ready; without it _activitys stays empty and
		// killAllActivitys finishes nothing.
		registerActivityLifecycleCallbacks(this);
	}

	private void initThridPart() {
		CrashReport.initCrashReport(getApplicationContext(), Const.BUGLY_APPID, false);
		TCAgent.LOG_ON = true;
		TCAgent.init(this);
		TCAgent.setReportUncaughtExceptions(true);
	}

	@Override
	public void onActivityCreated(Activity activity,
			Bundle savedInstanceState) {
		_activitys.add(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {

	}

	@Override
	public void onActivityPaused(Activity activity) {

	}

	@Override
	public void onActivityStopped(Activity activity) {

	}

	@Override
	public void onActivitySaveInstanceState(Activity activity,
			Bundle outState) {

	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		_activitys.remove(activity);

	}

}
