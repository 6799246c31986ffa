package com.sl.cbclient.model.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * Slides a view in or out of a LinearLayout by animating its bottom margin.
 */
public class CollapseAnimation extends Animation {

    private View view;
    private int targetMargin;
    private int originalMargin;
    private boolean hideOnEnd = false;
    private boolean finished = false;
    private LinearLayout.LayoutParams lp;

    public CollapseAnimation(View view, int bottomMargin) {
        // The bottomMargin argument is only used as the duration in milliseconds.
        setDuration(bottomMargin);
        this.view = view;
        // get layout params for resizing margins
        lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        // The view is hidden at the end only when it started fully shown, with a margin of 0.
        hideOnEnd = lp.bottomMargin == 0;
        // start from the current margin
        originalMargin = lp.bottomMargin;
        // collapse when fully shown, otherwise expand
        targetMargin = originalMargin == 0 ? -view.getHeight() : 0;
        // keep the view visible while animating
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Halfway from 0 to -120 gives -60.
        if (interpolatedTime < 1.0f) {
            // calc changes, just the bottomMargin
            lp.bottomMargin = originalMargin + (int) ((targetMargin - originalMargin) * interpolatedTime);
            // request re-layout, we have updated layout params
            view.requestLayout();
        } else if (!finished) {
            lp.bottomMargin = targetMargin;
            // request re-layout, we have updated layout params
            view.requestLayout();
            // make sure we hide view if we need to
            if (hideOnEnd) {
                view.setVisibility(View.GONE);
            }
            finished = true;
        }
    }

}
