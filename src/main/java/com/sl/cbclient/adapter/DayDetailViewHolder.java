/*
 * Caches the day, income and expense views of one day-detail row for reuse through the row's tag.
 */
package com.sl.cbclient.adapter;

import android.widget.TextView;

class DayDetailViewHolder {

    final DayDetailAdapter adapter;

    TextView taskDate;
    TextView income;
    TextView expenses;

    DayDetailViewHolder(DayDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
