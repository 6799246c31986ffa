/*
 * Holds one album entry for the folder list: its display name, its cover image and its photo
 * count.
 */
package com.sl.cbclient.photopick;

public class FolderInfo {
	private ImageInfo imageInfo;
	private int count = 0;
	private String name = "";

	public FolderInfo(String name,ImageInfo imageInfo,int count) {
		super();
		this.name=name;
		this.imageInfo = imageInfo;
		this.count = count;
	}


	public String getPath() {
		return imageInfo.path;
	}

	public int getCount() {
		return count;
	}


	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return "ImageInfoExtra{" +
                "mImageInfo=" + imageInfo +
                ", mCount=" + count +
                ", mName='" + name + '\'' +
                '}';
	}

}
