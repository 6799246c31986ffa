package com.sl.cbclient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.MatrixCursor;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.view.View;

import com.sl.cbclient.activity.*;
import com.sl.cbclient.net.PreferenceUtil;
import com.sl.cbclient.photopick.ImageInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ScreensSmokeTmp {
    @After public void after() { Screens.idle(); }

    private void login() {
        MemberLoginActivity a = Screens.launch(MemberLoginActivity.class, new Intent());
        Screens.waitFor("captcha", () -> StubServer.state().captcha() != null);
        a.findViewById(R.id.login).performClick();
        assertEquals("正确填写登录信息", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.member_phone)).setText("13800000001");
        ((EditText) a.findViewById(R.id.member_password)).setText("bad");
        ((EditText) a.findViewById(R.id.member_captcha)).setText(StubServer.state().captcha());
        a.findViewById(R.id.login).performClick();
        Screens.waitFor("toast", () -> !"正确填写登录信息".equals(ShadowToast.getTextOfLatestToast()));
        System.out.println("SMOKE wrong pw toast: " + ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.captcha_image).performClick();
        Screens.waitFor("captcha2", () -> StubServer.state().captcha() != null);
        ((EditText) a.findViewById(R.id.member_password)).setText("123456");
        ((EditText) a.findViewById(R.id.member_captcha)).setText(StubServer.state().captcha());
        a.findViewById(R.id.login).performClick();
        Screens.waitFor("finish", a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        System.out.println("SMOKE prefs " + PreferenceUtil.get("loginStatus", false, a) + " " + PreferenceUtil.get("userName", "", a) + " " + PreferenceUtil.get("inviteCode", "", a));
    }

    @Test public void all() throws Exception {
        Screens.boot();
        StubServer.reset();
        com.sl.cbclient.net.HttpHelper.init(RuntimeEnvironment.getApplication());
        login();

        MemberInfoActivity info = Screens.launch(MemberInfoActivity.class, new Intent());
        Screens.waitFor("info", () -> ((LinearLayout) info.findViewById(R.id.member_info)).getChildCount() > 0);
        System.out.println("SMOKE info:\n" + Screens.texts(info));

        AppDetailActivity ad = Screens.launch(AppDetailActivity.class, new Intent());
        System.out.println("SMOKE appdetail:\n" + Screens.texts(ad));

        PreferenceUtil.put("defaultTbValue", 601L, RuntimeEnvironment.getApplication());
        HomeActivity home = Screens.launch(HomeActivity.class, new Intent());
        System.out.println("SMOKE home:\n" + Screens.texts(home));
        int[] ids = {R.id.receivable_task, R.id.integral_task, R.id.seller_show, R.id.nominate_app};
        for (int id : ids) {
            home.findViewById(id).performClick();
            Intent in = shadowOf(home).getNextStartedActivity();
            System.out.println("SMOKE start " + in.getComponent().getShortClassName() + " id=" + in.getLongExtra("id", -9));
        }
        for (int id : new int[]{R.id.buyer_show, R.id.try_buyer}) {
            home.findViewById(id).performClick();
            final Intent[] got = new Intent[1];
            Screens.waitFor("start", () -> (got[0] = shadowOf(home).getNextStartedActivity()) != null);
            System.out.println("SMOKE start " + got[0].getComponent().getShortClassName() + " id=" + got[0].getLongExtra("id", -9) + " res=" + got[0].getStringExtra("resource").substring(0, 80));
            Activity s = Screens.launch(Class.forName(got[0].getComponent().getClassName()).asSubclass(Activity.class), got[0]);
            System.out.println("SMOKE screen:\n" + Screens.texts(s).substring(0, Math.min(300, Screens.texts(s).length())));
        }
        for (int id : new int[]{R.id.check_in, R.id.share, R.id.contact_us}) {
            home.findViewById(id).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            System.out.println("SMOKE dialog " + d.getClass().getSimpleName() + " showing=" + d.isShowing());
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.add_weixin_circle).performClick();
        System.out.println("SMOKE contact -> " + shadowOf(home).getNextStartedActivity().getComponent().getShortClassName());

        // photo pick
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data", "bucket_display_name"});
        for (int i = 0; i < 3; i++) {
            File f = new File(dir, "p" + i + ".png");
            new FileOutputStream(f).close();
            c.addRow(new Object[]{i + 1, f.getPath(), i < 2 ? "Camera" : "Screenshots"});
        }
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c);
        Intent pi = new Intent(RuntimeEnvironment.getApplication(), PhotoPickActivity.class);
        pi.putExtra("EXTRA_MODE", 12); pi.putExtra("EXTRA_MAX", 1); pi.putExtra("EXTRA_PICKED", new ArrayList<ImageInfo>());
        PhotoPickActivity pp = Screens.launch(PhotoPickActivity.class, pi);
        GridView g = (GridView) pp.findViewById(R.id.photo_grid);
        System.out.println("SMOKE grid count " + g.getAdapter().getCount() + " children " + g.getChildCount());
        pp.findViewById(R.id.folder).performClick();
        System.out.println("SMOKE pick:\n" + Screens.texts(pp));
        CheckBox cb1 = (CheckBox) g.getChildAt(1).findViewById(R.id.check);
        CheckBox cb2 = (CheckBox) g.getChildAt(2).findViewById(R.id.check);
        cb1.performClick();
        cb2.performClick();
        System.out.println("SMOKE after checks toast=" + ShadowToast.getTextOfLatestToast() + " cb2=" + cb2.isChecked());
        pp.findViewById(R.id.done).performClick();
        ArrayList<ImageInfo> list = (ArrayList<ImageInfo>) shadowOf(pp).getResultIntent().getSerializableExtra("photoList");
        System.out.println("SMOKE result " + shadowOf(pp).getResultCode() + " " + list);
    }
}
