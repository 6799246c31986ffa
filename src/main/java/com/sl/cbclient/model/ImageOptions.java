package com.sl.cbclient.model;

import android.graphics.Bitmap;
import android.os.Handler;

import com.b.a.b.a.e;
import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.b.a.b.g_2;

/**
 * Shared image loader and display options. new Handler() needs a Looper on the thread that first
 * loads this class.
 */
public class ImageOptions {
	public static final g_2 imageLoader = g_2.a();
	public static final d_2 displayOptions = new f_2().a(false).a(1000).b(true).c(false).d(false).a(e.IN_SAMPLE_POWER_OF_2).a(Bitmap.Config.ARGB_8888).a(
            new com.b.a.b.c.b_2()).a(new Handler()).a();
}
