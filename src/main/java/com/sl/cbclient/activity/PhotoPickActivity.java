/*
 * Lets the user pick photos from the device's images, grouped by folder, or take one with the
 * camera, and returns them as photoList. onCreate reads the mode, the limit and the already-picked
 * list from the intent. It then queries all images for the grid and builds the folder list from
 * that same cursor. clickPhotoCheck keeps picked in step with each check box, up to max.
 * clickPhoto, also used after a camera shot, replaces picked with one path and finishes at once.
 */
package com.sl.cbclient.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sl.cbclient.R;
import com.sl.cbclient.model.base.BaseActivity;
import com.sl.cbclient.photopick.CameraCursorAdapter;
import com.sl.cbclient.photopick.FolderInfo;
import com.sl.cbclient.photopick.FolderListAdapter;
import com.sl.cbclient.photopick.ImageInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 图片选取: extras EXTRA_MODE (11 单击选一张, 12 勾选), EXTRA_MAX, EXTRA_PICKED; returns RESULT_OK
 * with "photoList", an ArrayList of ImageInfo.
 */
public class PhotoPickActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Tag of a grid cell's check box: the overlay shown while checked and the cell's photo path.
	 */
	public static class GridViewCheckTag {
		/**
		 * Made visible when the box is checked and hidden again when it is unchecked.
		 */
		View iconForeground;
		public String path = "";

		public GridViewCheckTag(View iconForeground) {
			this.iconForeground = iconForeground;
		}
	}

	// column 1 is the file path, as PhotoCursorAdapter reads it
	private static final String[] PROJECTION = {MediaStore.Images.Media._ID,
			MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

	/**
	 * Read from EXTRA_MODE with a default of 12, and exposed only through getMode.
	 */
	private int mode;
	private int max;
	/**
	 * finishPick puts this list into photoList as the result.
	 */
	ArrayList<ImageInfo> picked;
	private GridView gridView;
	private ListView folderList;
	private TextView folderButton;
	private TextView doneButton;
	private ImageView backButton;
	private CameraCursorAdapter photoAdapter;
	private FolderListAdapter folderAdapter;

	public int getMode() {
		return mode;
	}

	/**
	 * Linear scan by path, so each lookup walks the whole picked list.
	 */
	public boolean isPicked(String path) {
		for (ImageInfo info : picked) {
			if (info.path.equals(path)) {
				return true;
			}
		}
		return false;
	}

	public void clickPhotoCheck(View view) {
		CheckBox check = (CheckBox) view;
		GridViewCheckTag tag = (GridViewCheckTag) check.getTag();
		if (check.isChecked()) {
			// The box is already checked when this runs, so it is unchecked again when full. With
			// max 3 and three picked, a fourth tap is undone and a toast is shown.
			if (picked.size() >= max) {
				check.setChecked(false);
				Toast.makeText(this, "最多只能选择" + max + "张", Toast.LENGTH_SHORT).show();
				return;
			}
			picked.add(new ImageInfo(tag.path));
			tag.iconForeground.setVisibility(View.VISIBLE);
		} else {
			// Removes only the first entry with that path.
			for (int i = 0; i < picked.size(); i++) {
				if (picked.get(i).path.equals(tag.path)) {
					picked.remove(i);
					break;
				}
			}
			tag.iconForeground.setVisibility(View.GONE);
		}
		updateDoneButton();
	}

	/**
	 * Drops any earlier picks so the result holds exactly this one path.
	 */
	public void clickPhoto(String path) {
		picked.clear();
		picked.add(new ImageInfo(path));
		finishPick();
	}

	public void openCamera() {
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the one openCamera uses. A cancelled capture leaves the picker open.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			try {
				// ACTION_IMAGE_CAPTURE with no output URI returns a small Bitmap in the "data"
				// extra, and that bitmap is what gets saved.
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				// Named after the current time in milliseconds and stored in the app's cache
				// directory.
				File file = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
				FileOutputStream out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
				clickPhoto(file.getPath());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	final void finishPick() {
		Intent intent = new Intent();
		intent.putExtra("photoList", picked);
		setResult(RESULT_OK, intent);
		finish();
	}

	final void updateDoneButton() {
		// Two picked with max 9 shows 完成(2/9).
		doneButton.setText("完成(" + picked.size() + "/" + max + ")");
	}

	/**
	 * All images, newest first, or those of one folder when bucket is not null.
	 */
	private Cursor queryImages(String bucket) {
		// Null selection and args return every image. Otherwise the folder name is bound as a
		// query argument.
		String selection = bucket == null ? null : MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?";
		String[] args = bucket == null ? null : new String[]{bucket};
		return getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
				selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC");
	}

	/**
	 * "所有图片" first, then one entry per folder, each with its newest image as the cover. Reads
	 * the grid's cursor of all images.
	 */
	private ArrayList loadFolders(Cursor cursor) {
		ArrayList folders = new ArrayList();
		if (cursor == null) {
			return folders;
		}
		LinkedHashMap<String, Integer> counts = new LinkedHashMap<String, Integer>();
		LinkedHashMap<String, String> covers = new LinkedHashMap<String, String>();
		// The grid's cursor may already have been moved, so it is rewound before the scan.
		cursor.moveToPosition(-1);
		while (cursor.moveToNext()) {
			String path = cursor.getString(1);
			String name = cursor.getString(2);
			// Rows come newest first, so the first row seen for a folder becomes its cover.
			if (!counts.containsKey(name)) {
				counts.put(name, 0);
				covers.put(name, path);
			}
			counts.put(name, counts.get(name) + 1);
		}
		// The overall entry uses the newest image and the full row count. With no images, the
		// returned list is empty.
		if (cursor.moveToFirst()) {
			folders.add(new FolderInfo("所有图片", new ImageInfo(cursor.getString(1)), cursor.getCount()));
		}
		for (String name : counts.keySet()) {
			folders.add(new FolderInfo(name, new ImageInfo(covers.get(name)), counts.get(name)));
		}
		return folders;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		folderAdapter.selectFolder(position);
		FolderInfo folder = (FolderInfo) folderAdapter.getItem(position);
		// Position 0 is the 所有图片 entry and gets the unfiltered query; any other position filters
		// by folder name.
		photoAdapter.changeCursor(queryImages(position == 0 ? null : folder.getName()));
		folderButton.setText(folder.getName());
		folderList.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_pick_back:
			finish();
			break;
		case R.id.folder:
			folderList.setVisibility(folderList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case R.id.done:
			finishPick();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_photo_pick);
		initSystemBar(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			RelativeLayout content = (RelativeLayout) findViewById(R.id.activity_photo_pick);
			content.setPadding(0, getStatusBarHeight(this), 0, 0);
		}
		Intent intent = getIntent();
		// Defaults are mode 12, the check-box mode, and max 1.
		mode = intent.getIntExtra("EXTRA_MODE", 12);
		max = intent.getIntExtra("EXTRA_MAX", 1);
		picked = (ArrayList<ImageInfo>) intent.getSerializableExtra("EXTRA_PICKED");

		gridView = (GridView) findViewById(R.id.photo_grid);
		folderList = (ListView) findViewById(R.id.folder_list);
		folderButton = (TextView) findViewById(R.id.folder);
		doneButton = (TextView) findViewById(R.id.done);
		backButton = (ImageView) findViewById(R.id.photo_pick_back);

		photoAdapter = new CameraCursorAdapter(this, queryImages(null), false, this);
		gridView.setAdapter(photoAdapter);
		// The folders are built from the grid's own cursor, so both lists come from the same
		// query.
		folderAdapter = new FolderListAdapter(loadFolders(photoAdapter.getCursor()), this);
		folderAdapter.selectFolder(0);
		folderList.setAdapter(folderAdapter);
		folderList.setOnItemClickListener(this);

		folderButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		updateDoneButton();
	}
}
