// Stand-in for the analytics SDK's agent class (Umeng MobclickAgent), under the short name the
// splash screen calls it by: debug mode, duration tracking, scenario type, page start/end and
// resume/pause. No analytics service here, so every call does nothing.
package com.c.a;

import android.content.Context;

public class b_2 {

    public static void b(boolean debug) {
    }

    public static void a(boolean trackActivityDuration) {
    }

    public static void a(Context context, c scenario) {
    }

    public static void a(String page) {
    }

    public static void b(String page) {
    }

    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
