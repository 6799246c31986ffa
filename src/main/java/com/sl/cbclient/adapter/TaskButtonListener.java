package com.sl.cbclient.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.sl.cbclient.entity.TaskEntity;

import org.json.JSONObject;

/**
 * Click handler for the button on one task row of NominateAdapter3, bound to that row's position.
 */
class TaskButtonListener implements View.OnClickListener {
    final NominateAdapter3 owner;
	private final int position;
	TaskButtonListener(NominateAdapter3 owner, int position) {
        this.owner = owner;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		// Does nothing while the owner is not enabled.
		if(this.owner.enabled){
			// Type 0 asks the server to take the task, sending the task id and the owner's
			// targetId.
			if(this.owner.todoType==0){
				RequestParams requestParams=new RequestParams();
				requestParams.put("id", ((TaskEntity)this.owner.items.get(position)).getId());
				requestParams.put("accountId", this.owner.targetId);
				TaskEntity task=(TaskEntity)this.owner.items.get(position);
				try {
					Long id=task.getId();
					this.owner.sendRequestMessage(requestParams, "https://www.task-server.example/NetflowMissionController/takeMission",-12357778,id);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			// Type 1 posts the task as a JSON string to the owner's handler, using the same what
			// code as type 0.
			if(this.owner.todoType==1){
				TaskEntity task=(TaskEntity)this.owner.items.get(position);
				try {
					JSONObject jo=NominateAdapter3.toJsonObject(task);
					String taskstr=jo.toString();
					Message msg=this.owner.handler.obtainMessage();
					Bundle data = new Bundle();  
					data.putString("task", taskstr);
					msg.what=-12357778;
					msg.setData(data);
					this.owner.handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}
		
	}
}
