/*
 * Binds DTScreenShotsSampleActivity's screenshot container and back button to their layout views
 * for ButterKnife, and nulls both on unbind. bind and unbind only cast the target and pass it to
 * the typed bindViews and unbindViews.
 */
package com.sl.cbclient.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.sl.cbclient.R;

public class DTScreenShotsSampleActivity$$ViewBinder implements ViewBinder {
    /**
     * Both lookups are required, so binding fails if either id is missing from the layout.
     */
    public void bindViews(Finder finder, DTScreenShotsSampleActivity target, Object source) {
        target.screenshotContainer = finder.castView(finder.findRequiredView(source, R.id.screenshot_show, "field 'screenshot'"), R.id.screenshot_show, "field 'screenshot'");
        target.backButton = finder.castView(finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
    }

    @Override
    public void bind(Finder finder, Object target, Object source) {
        this.bindViews(finder, (DTScreenShotsSampleActivity) target, source);
    }

    public void unbindViews(DTScreenShotsSampleActivity target) {
        target.screenshotContainer = null;
        target.backButton = null;
    }

    @Override
    public void unbind(Object target) {
        this.unbindViews((DTScreenShotsSampleActivity) target);
    }
}
