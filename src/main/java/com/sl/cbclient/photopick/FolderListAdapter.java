/*
 * Feeds the folder list. Each row shows a folder's name, its photo count and a cover thumbnail
 * loaded asynchronously through ImageLoader. A check mark appears on the folder whose name matches
 * selectedName, and selectFolder changes that name and refreshes the list so the mark moves to the
 * chosen row.
 */
package com.sl.cbclient.photopick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sl.cbclient.R;

import java.util.ArrayList;

public class FolderListAdapter extends BaseAdapter {
	private String selectedName = "";
	ArrayList folders = new ArrayList();
	public FolderListAdapter(ArrayList list,Context context){
		folders=list;
	}
	public String getSelectedName(){
		return selectedName;
	}
	
	public void selectFolder(int pos){
		// Positions at or past the end are ignored and leave the selection unchanged.
		if(pos<getCount()){
			FolderInfo folderInfo=(FolderInfo) folders.get(pos);
			selectedName=folderInfo.getName();
			notifyDataSetChanged();
		}
	}
	
	public int getCount() {
		
		return folders.size();
	}

	public Object getItem(int position) {
		return folders.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		FolderViewHolder holder = null;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// Child views are looked up once per inflated row and kept in a FolderViewHolder tag for
		// reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_photopick_list, parent,false);
			holder = new FolderViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.foldIcon);
			holder.name = (TextView) convertView.findViewById(R.id.foldName);
			holder.count = (TextView) convertView.findViewById(R.id.photoCount);
			holder.check = convertView.findViewById(R.id.check);
			convertView.setTag(holder);
		} else {
			holder = (FolderViewHolder) convertView.getTag();
		}
		    FolderInfo folderInfo = (FolderInfo) folders.get(position);
			final String coverPath = folderInfo.getPath();
			final int count = folderInfo.getCount();
			holder.name.setText(folderInfo.getName());
			holder.count.setText(String.format("%d张", count));
			String path = ImageInfo.toFileUrl(coverPath);
			path = path.substring(path.indexOf("file://") + 7);
			holder.icon.setTag(path);
			ImageLoader.getInstance().display(path,
					holder.icon, holder.icon.getLayoutParams().width,
					holder.icon.getLayoutParams().height);
			// Matching is by name, so every folder that shares the selected name shows the mark.
			if(folderInfo.getName().equals(selectedName)){
				holder.check.setVisibility(View.VISIBLE);
			}else{
				holder.check.setVisibility(View.INVISIBLE);
			}
		return convertView;
	}

}
