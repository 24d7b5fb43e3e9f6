package com.miritra.the.it.solutions.battery.saver.accessibility_service;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the rocket has flown off (fill-after keeps it there), the spinner stops and the boosted
 * text shows until HideLayoutRunnable removes the overlay.
 */
class SlideAnimationListener implements Animation.AnimationListener {
    final CheckAccessibilityService service;

    SlideAnimationListener(CheckAccessibilityService service) {
        this.service = service;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        service.animatedCircleLoadingView.clearAnimation();
        service.animatedCircleLoadingView.setVisibility(View.GONE);
        service.imgAppBoosted.setVisibility(View.VISIBLE);
    }
}
