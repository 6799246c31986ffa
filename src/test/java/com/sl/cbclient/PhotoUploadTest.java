package com.sl.cbclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.sl.cbclient.activity.HomeActivity;
import com.sl.cbclient.activity.PhotoPickActivity;
import com.sl.cbclient.activity.UpLoadMemberImageActivity;
import com.sl.cbclient.photopick.ImageInfo;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;

import stub.StubServer;

/** J40 (pick a photo from the device's MediaStore) and the upload path it feeds (signature, UpYun form upload). */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {

    @Before
    public void setUp() {
        Screens.boot();
    }

    @After
    public void tearDown() {
        Screens.idle();
    }

    /** J40: started as its callers start it, the picker shows the device's image; check it, done → RESULT_OK with photoList. */
    @Test
    public void pickPhoto() throws Exception {
        String path = Screens.insertImage("shot.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPickActivity.class);
        intent.putExtra("EXTRA_MODE", 12);
        intent.putExtra("EXTRA_MAX", 1);
        intent.putExtra("EXTRA_PICKED", new ArrayList<ImageInfo>());
        PhotoPickActivity picker = Screens.launch(PhotoPickActivity.class, intent);

        Intent result = Screens.pick(picker, path);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<?> photos = (ArrayList<?>) result.getSerializableExtra("photoList");
        assertEquals(1, photos.size());
        assertEquals("file://" + path, ((ImageInfo) photos.get(0)).path);
    }

    /**
     * Account tab → upload photo → add → picked image → saveFileSignature → UpYun POST: the stub keeps the file,
     * the photo is registered and the screen lists and loads it. After the server's secret changes, the kept
     * signature is refused and the screen shows the code's error.
     */
    @Test
    public void uploadMemberPhoto() throws Exception {
        HomeActivity home = Screens.home("13800000001");
        home.findViewById(R.id.my_layout).performClick();
        Screens.idle();
        home.findViewById(R.id.upload_image).performClick();
        UpLoadMemberImageActivity screen = (UpLoadMemberImageActivity) Screens.waitForNext("photo list");
        GridView grid = (GridView) screen.findViewById(R.id.member_image);
        assertEquals(1, grid.getAdapter().getCount());

        String path = Screens.insertImage("me.png");
        addPhoto(screen, path);
        Screens.waitFor("uploaded photo listed", () -> grid.getAdapter().getCount() == 2);
        JSONArray rows = StubServer.state().data().getJSONArray("photos");
        String url = rows.getJSONObject(rows.length() - 1).getString("img");
        assertTrue(url, url.startsWith("http://files.member-app.example/"));
        assertArrayEquals(Files.readAllBytes(new File(path).toPath()), StubServer.state().file(URI.create(url).getPath()));
        Screens.waitFor("photo shown", () -> grid.getChildCount() == 2
                && ((ImageView) ((ViewGroup) grid.getChildAt(1)).findViewById(R.id.pro_image)).getDrawable() != null);

        StubServer.state().data().getJSONObject("config").put("upyunSecret", "rotated");
        addPhoto(screen, Screens.insertImage("me2.png"));
        Screens.waitFor("error toast", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("error code:"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("signature error"));
        assertEquals(2, StubServer.state().data().getJSONArray("photos").length());
    }

    /** Add → the picker the screen starts → pick path → its result back to the screen. */
    private static void addPhoto(UpLoadMemberImageActivity screen, String path) throws Exception {
        screen.findViewById(R.id.add_image).performClick();
        Intent started = shadowOf(screen).peekNextStartedActivityForResult().intent;
        PhotoPickActivity picker = (PhotoPickActivity) Screens.next();
        Intent result = Screens.pick(picker, path);
        shadowOf(screen).receiveResult(started, shadowOf(picker).getResultCode(), result);
    }
}
