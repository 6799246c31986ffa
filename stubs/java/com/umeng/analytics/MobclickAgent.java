// Stand-in for the Umeng analytics SDK's MobclickAgent, with the calls the splash screen makes:
// debug mode, activity duration tracking, scenario type, page start/end and resume/pause. No
// analytics service here, so every call does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void setDebugMode(boolean debug) {
    }

    public static void openActivityDurationTrack(boolean trackActivityDuration) {
    }

    public static void setScenarioType(Context context, EScenarioType scenario) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }

    // Only the scenario type the splash screen passes.
    public enum EScenarioType {
        E_UM_NORMAL
    }
}
