package com.sl.cbclient.photopick;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    public String path;
    public long photoId;
    public int width;
    public int height;
    
    public ImageInfo(String path){
        this.path = ImageInfo.toFileUrl(path);
    }
    public static String toFileUrl(String url) {
    	String target = url;
        if (!target.startsWith("file://")) {
        	target = "file://" + target;
        }
        return target;
    }
    @Override
    public String toString() {
        return "ImageInfo{" +
                "path='" + this.path + '\'' +
                ", photoId=" + this.photoId +
                ", width=" + this.width +
                ", height=" + this.height +
                '}';
    }
}
