/*
 * Lists the user's tasks, each row showing the task number, a status text, the remaining time and
 * an action label chosen from the numeric status. Rows reuse views through TaskViewHolder2 kept in
 * the view's tag, and every bind rewrites each filled field so a recycled row carries nothing
 * over. A click on the action label goes to a TaskItemClickListener built with this adapter and
 * the row position. The TaskListener set through setListener is kept in a package-visible field.
 */
package com.sl.cbclient.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sl.cbclient.R;
import com.sl.cbclient.entity.TaskEntity;

import java.util.List;

public class TaskAdapter extends BaseAdapter {

    /**
     * Raw list read by position; each element is cast to TaskEntity while binding.
     */
    List tasks;

    TaskListener listener;

    private Context context;

    public TaskAdapter(Context context, List tasks) {
        super();
        this.tasks = tasks;
        this.context = context;
    }

    public List getTasks() {
        return tasks;
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskViewHolder2 viewHolder;
        if (convertView == null) {
            viewHolder = new TaskViewHolder2(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_buyershow_list, null);
            viewHolder.missionId = (TextView) convertView.findViewById(R.id.mission_id);
            viewHolder.action = (TextView) convertView.findViewById(R.id.next);
            viewHolder.missionStatus = (TextView) convertView.findViewById(R.id.mission_status);
            viewHolder.surplusTime = (TextView) convertView.findViewById(R.id.surplus_time);
            viewHolder.commission = (TextView) convertView.findViewById(R.id.mission_commission);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TaskViewHolder2) convertView.getTag();
        }
        // Status 6 shows completed, 240 awaiting processing, 7 frozen and 241 closed. Any
        // other status shows the layout's "do the task" text.
        if (((TaskEntity) tasks.get(position)).getStatus() == 6) {
            viewHolder.action.setText("已完成");
        }else if(((TaskEntity) tasks.get(position)).getStatus() == 240){
            viewHolder.action.setText("等待处理");
        }else if(((TaskEntity) tasks.get(position)).getStatus() == 7){
            viewHolder.action.setText("已冻结");
        }else if(((TaskEntity) tasks.get(position)).getStatus() == 241){
            viewHolder.action.setText("已关闭");
        }else{
            viewHolder.action.setText("去做任务");
        }

        // Rebuilt on every bind so the click carries this row's current position.
        viewHolder.action.setOnClickListener(new TaskItemClickListener(this, position));

        // The label is coloured with an HTML font tag and parsed by Html.fromHtml, so for id 42
        // the row reads 任务编号：42 with only the label coloured #56abe4.
        String status = "<font color='#56abe4'>任务编号：</font>" + ((TaskEntity) tasks.get(position)).getId();
        viewHolder.missionId.setText(Html.fromHtml(status));

        // getStatusStr is appended by string concatenation, so a null status string shows as the
        // word null.
        String value = "<font color='#56abe4'>任务状态：</font>" + ((TaskEntity) tasks.get(position)).getStatusStr();
        viewHolder.missionStatus.setText(Html.fromHtml(value));

        // When getRestBindTsStr is null, the remaining-time view is left empty.
        if (((TaskEntity) tasks.get(position)).getRestBindTsStr() != null) {
            String restBindTsStr = "<font color='#56abe4'>剩余时间：</font>" + ((TaskEntity) tasks.get(position)).getRestBindTsStr();
            viewHolder.surplusTime.setText(Html.fromHtml(restBindTsStr));
        } else {
            viewHolder.surplusTime.setText("");
        }

        return convertView;
    }
}
