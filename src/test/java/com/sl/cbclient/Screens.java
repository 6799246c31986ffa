package com.sl.cbclient;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.sl.cbclient.activity.HomeActivity;
import com.sl.cbclient.activity.PhotoPickActivity;
import com.sl.cbclient.net.PreferenceUtil;
import com.sl.cbclient.service.NetService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import de.greenrobot.event.EventBus;

import stub.StubServer;

/** Test and start helpers: the stub server, the app's service, screens started as the app starts them. */
public final class Screens {

    /** Screens launched since the last boot: at the next boot they leave EventBus to the next test's screens. */
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    private Screens() {
    }

    /** Starts the stub server (once) in its seed state and, as the device would, lets bindService reach a created NetService. */
    public static void boot() {
        for (ActivityController<?> controller : launched) {
            if (EventBus.getDefault().isRegistered(controller.get())) {
                EventBus.getDefault().unregister(controller.get());
            }
        }
        launched.clear();
        StubServer.ensureStarted();
        StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NetService.class),
                Robolectric.buildService(NetService.class).create().get().onBind(null));
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        launched.add(controller);
        return controller.setup().get();
    }

    /** The next activity the app started, launched with its intent; null when it started none. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen as the user comes back to it from one it opened: stopped, then started again. */
    public static void comeBack(Activity screen) {
        for (ActivityController<?> controller : launched) {
            if (controller.get() == screen) {
                controller.pause().stop().restart().resume(); // restart() starts it too
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's clock run on (countdowns, delayed posts). */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the paused main looper until the condition holds (replies land there from worker threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the app starts an activity (it may wait for a reply first), then launches it. */
    public static Activity waitForNext(String what) {
        waitFor(what, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next();
    }

    /** The state a login leaves for this user: the stub's session and the prefs MemberLoginActivity writes. */
    public static void signIn(String mobile) {
        StubServer.state().signIn(mobile);
        Context ctx = RuntimeEnvironment.getApplication();
        PreferenceUtil.put("loginStatus", true, ctx);
        PreferenceUtil.put("userName", StubServer.state().user(mobile).optString("name"), ctx);
        PreferenceUtil.put("inviteCode", StubServer.state().user(mobile).optString("inviteCode"), ctx);
    }

    /** The home screen as a login of this user leaves it. */
    public static HomeActivity home(String mobile) {
        signIn(mobile);
        return launch(HomeActivity.class, null);
    }

    /** A real PNG put into the device's MediaStore (Robolectric's FakeMediaProvider), as a screenshot is; its path. */
    public static String insertImage(String name) throws IOException {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/Screenshots");
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File file;
        try (Cursor cursor = resolver.query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            file = new File(cursor.getString(0));
        }
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 4, 0x3366cc);
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    /** Checks the picker's cell showing path and taps done; the picker's result intent. */
    public static Intent pick(PhotoPickActivity picker, String path) {
        idle();
        GridView grid = (GridView) picker.findViewById(R.id.photo_grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View check = grid.getChildAt(i).findViewById(R.id.check);
            if (check != null && ("file://" + path).equals(((PhotoPickActivity.GridViewCheckTag) check.getTag()).path)) {
                check.performClick();
                picker.findViewById(R.id.done).performClick();
                return shadowOf(picker).getResultIntent();
            }
        }
        throw new AssertionError("picker does not show " + path + ": " + texts(picker));
    }

    /** A finger drag of dy pixels over the view (down > 0 refreshes a pull container, up < 0 loads more). */
    public static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Scrolls the list to its end and drags its pull container up, as a user pulls up for the next page. */
    public static void pullUp(AbsListView list) {
        list.setSelection(list.getCount() - 1);
        idleFor(100);
        drag((View) list.getParent(), -300);
    }

    /** The text on the device's clipboard. */
    public static String clipboard() {
        Context ctx = RuntimeEnvironment.getApplication();
        return ((ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    /** The texts of the views shown on the screen, one per line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
