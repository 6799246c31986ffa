/*
 * Connects CheckingTaskActivityNew's view fields to the views in its layout for ButterKnife, and
 * clears them again. bind casts the target and hands it to bindViews, which looks up each id and
 * casts the view to the field's type. unbind hands the target to unbindViews, which nulls the same
 * seven fields.
 */
package com.sl.cbclient.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.sl.cbclient.R;

public class CheckingTaskActivityNew$$ViewBinder implements ViewBinder {
    /**
     * Each lookup is required, so binding fails if the layout lacks any of these ids instead of
     * leaving a field null. The quoted text only labels the view in that error message.
     */
    public void bindViews(Finder finder, CheckingTaskActivityNew target, Object source) {
        target.titleText = finder.castView(finder.findRequiredView(source, R.id.task_name, "field 'task_name'"), R.id.task_name, "field 'task_name'");
        target.flowTabIndicator = finder.castView(finder.findRequiredView(source, R.id.liuliang_task_flag, "field 'liuliang_task_flag'"), R.id.liuliang_task_flag, "field 'liuliang_task_flag'");
        target.refreshListView = finder.castView(finder.findRequiredView(source, R.id.task_list, "field 'taskList'"), R.id.task_list, "field 'taskList'");
        target.firstTabButton = finder.castView(finder.findRequiredView(source, R.id.btn_a, "field 'btn_a'"), R.id.btn_a, "field 'btn_a'");
        target.buyerShowTabIndicator = finder.castView(finder.findRequiredView(source, R.id.maijiaxiu_task_flag, "field 'maijiaxiu_task_flag'"), R.id.maijiaxiu_task_flag, "field 'maijiaxiu_task_flag'");
        target.secondTabButton = finder.castView(finder.findRequiredView(source, R.id.btn_b, "field 'btn_b'"), R.id.btn_b, "field 'btn_b'");
        target.backButton = finder.castView(finder.findRequiredView(source, R.id.task_back, "field 'task_back'"), R.id.task_back, "field 'task_back'");
    }

    @Override
    public void bind(Finder finder, Object target, Object source) {
        this.bindViews(finder, (CheckingTaskActivityNew) target, source);
    }

    /**
     * Nulling every bound field drops the activity's references to its views. After this, any
     * activity code that touches these fields would get null.
     */
    public void unbindViews(CheckingTaskActivityNew target) {
        target.titleText = null;
        target.flowTabIndicator = null;
        target.refreshListView = null;
        target.firstTabButton = null;
        target.buyerShowTabIndicator = null;
        target.secondTabButton = null;
        target.backButton = null;
    }

    @Override
    public void unbind(Object target) {
        this.unbindViews((CheckingTaskActivityNew) target);
    }
}
