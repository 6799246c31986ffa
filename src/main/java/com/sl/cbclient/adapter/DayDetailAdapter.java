/*
 * Shows a list of day-detail entries, each row giving a day, its income and its expenses. Rows use
 * the view-holder pattern. A new row is inflated and its three text views are found once, then
 * stored in the view's tag, so a recycled row only has its text reset.
 */
package com.sl.cbclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sl.cbclient.R;
import com.sl.cbclient.entity.DayDetailEntity;

import java.util.List;

public class DayDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * Raw list. Each element is cast to DayDetailEntity in getView, so an element of any other
     * type fails there with ClassCastException.
     */
    private List items;
    private LayoutInflater inflater;

    public DayDetailAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are unique but change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DayDetailViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new DayDetailViewHolder(this);
            convertView = inflater.inflate(R.layout.item_day_detail, null);
            viewHolder.taskDate = (TextView) convertView.findViewById(R.id.task_date);
            viewHolder.income = (TextView) convertView.findViewById(R.id.task_come_in);
            viewHolder.expenses = (TextView) convertView.findViewById(R.id.expenses);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DayDetailViewHolder) convertView.getTag();
        }
        // All three fields are rewritten on every bind so that a recycled row never keeps an
        // earlier day's values.
        viewHolder.taskDate.setText(((DayDetailEntity) items.get(position)).getDay());
        viewHolder.income.setText(((DayDetailEntity) items.get(position)).getIncome());
        viewHolder.expenses.setText(((DayDetailEntity) items.get(position)).getDefray());
        return convertView;
    }
}
