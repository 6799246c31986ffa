/*
 * Response handler that turns a binary HTTP body into a Bitmap and shows it in the ImageView given
 * at construction.
 */
package com.sl.cbclient.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.loopj.android.http.BinaryHttpResponseHandler;

import org.apache.http.Header;

class ImageResponseHandler extends BinaryHttpResponseHandler {

    private final ImageView imageView;

    ImageResponseHandler(ImageView imageView) {
        super();
        this.imageView = imageView;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        // decodeByteArray returns null for bytes it cannot decode, and setImageBitmap(null) then
        // clears the view.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Failures leave the view as it was.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

    }

}
