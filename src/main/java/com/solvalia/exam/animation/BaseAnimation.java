/*
 * Implementations return the Animator objects to run on the view passed in.
 */
package com.solvalia.exam.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
  Animator[] getAnimators(View view);
}
