/*
 * Supplies one animator that takes a view's alpha from 0 to 1; BaseQuickAdapter runs it when a row
 * first appears.
 */
package com.solvalia.exam.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Fades a row in.
 */
public class AlphaInAnimation implements BaseAnimation {

    @Override
    public Animator[] getAnimators(View view) {
        return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)};
    }
}
