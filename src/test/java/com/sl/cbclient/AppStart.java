package com.sl.cbclient;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.sl.cbclient.activity.GuideingActivity;
import com.sl.cbclient.activity.OriginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (mvn test -Dtest=AppStart): launches the launcher, OriginActivity, against the
 * stub server, follows each screen the app starts and prints what it shows. On the guide it does
 * what a user does to go on: swipe to the last page and tap its button.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Screens.boot();
        Activity screen = Screens.launch(OriginActivity.class, null);
        for (int shown = 0; screen != null && shown < 10; shown++) {
            System.out.println("== " + screen.getClass().getSimpleName() + "\n" + Screens.texts(screen));
            Screens.idleFor(1500);
            Activity next = Screens.next();
            if (next == null && screen instanceof GuideingActivity) {
                ViewPager pages = (ViewPager) screen.findViewById(R.id.content);
                pages.setCurrentItem(pages.getAdapter().getCount() - 1);
                screen.findViewById(R.id.button_skip).performClick();
                next = Screens.next();
            }
            screen = next;
        }
    }
}
