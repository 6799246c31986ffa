/*
 * Receives the id of a photo whose delete control was tapped.
 */
package com.sl.cbclient.adapter;

public interface UploadImageListener {
    void onPhotoDeleted(long photoId);
}
