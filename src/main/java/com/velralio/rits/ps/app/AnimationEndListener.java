/*
 * Waits for an animation to finish before acting: when it ends, the stored intent goes to the
 * activity's handleIntent. Start and repeat events are ignored.
 */
package com.velralio.rits.ps.app;

import android.content.Intent;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final MfpScanPrintStart activity;
    final Intent intent;

    AnimationEndListener(MfpScanPrintStart mfpscanprintstart, Intent intent) {
        this.activity = mfpscanprintstart;
        this.intent = intent;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The intent is handled only after the animation ends, not when it is first set up.
        this.activity.handleIntent(this.intent);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
