/*
 * Accessibility service used only to draw a full-screen guide overlay over other apps; it ignores
 * all accessibility events. When a start command arrives with the static guide_service_layout flag
 * set, BannerLayout adds a parent view to the window manager that holds the popup and arrow
 * layouts. GuideClickListener then swaps them, animates the rocket and later calls remove_view.
 * The window manager and parent view are static so that removal can run from other classes without
 * a service reference.
 */
package com.miritra.the.it.solutions.battery.saver.accessibility_service;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.miritra.the.it.solutions.battery.saver.R;

public class TurningOnAccessibilityServiceGuide extends AccessibilityService {
    /**
     * Null until BannerLayout runs and again after remove_view, so each remove_view call needs a
     * preceding BannerLayout.
     */
    public static WindowManager windowManager;
    ViewGroup mPopupLayout;
    ViewGroup mGotitLayout;
    Button btnGuide;
    ImageView imgRocket;

    private Point szWindow;
    static ViewGroup mParentView;
    /**
     * One-shot request flag: setting it before a start command yields one overlay, and
     * onStartCommand then clears it.
     */
    public static boolean guide_service_layout = false;
    WindowManager.LayoutParams params;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {

    }

    @Override
    public void onInterrupt() {

    }

    @Override
    public void onCreate(){
        super.onCreate();
    }

    public static void remove_view(){
        // removeViewImmediate detaches the view synchronously, so it is gone before this method
        // returns.
        windowManager.removeViewImmediate(mParentView);
        windowManager = null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Without the flag, a start command adds nothing, so repeated starts do not stack
        // overlays.
        if(guide_service_layout){
            BannerLayout();
            guide_service_layout = false;
        }
        return super.onStartCommand(intent, flags, startId);
    }


    public void SlideToAbove() {
        Animation slide = null;
        // Moves the rocket up by one full height of itself (RELATIVE_TO_SELF -1.0), and fillAfter
        // keeps it at the end point.
        slide = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f);

        slide.setDuration(1000);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        // A repeat count of 2 plays the slide three times in total, about 3000 ms.
        slide.setRepeatCount(2);
        imgRocket.startAnimation(slide);

        slide.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {

            }
        });
    }

    public void BannerLayout() {
        szWindow=new Point();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Display.getSize exists from API 13; older versions read width and height separately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            windowManager.getDefaultDisplay().getSize(szWindow);
        } else {
            int w = windowManager.getDefaultDisplay().getWidth();
            int h = windowManager.getDefaultDisplay().getHeight();
            szWindow.set(w, h);
        }

        // Full-screen window that never takes focus, so key input keeps going to the app below;
        // FLAG_LAYOUT_NO_LIMITS lets it extend past the screen decorations.
        params=new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH|
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS|
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );
        // Anchored at the top-left with zero offset, so the overlay covers the screen from its
        // origin.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 0;
        params.y = 0;


        mPopupLayout = (RelativeLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.content_guide_accessability, null);
        btnGuide = (Button)mPopupLayout.findViewById(R.id.btn_Guide);

        mGotitLayout = (RelativeLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.content_guide_arrow, null);
        imgRocket = (ImageView) mGotitLayout.findViewById(R.id.img_rocket_g);

        btnGuide.setOnClickListener(new GuideClickListener(this));

        // Both layouts share one parent, so a single removeViewImmediate clears the whole overlay.
        mParentView = new RelativeLayout(this);
        windowManager.addView(mParentView, params);
        mParentView.addView(mPopupLayout);
        mParentView.addView(mGotitLayout);

        // The popup starts visible and the arrow hidden; GuideClickListener reverses this.
        mPopupLayout.setVisibility(View.VISIBLE);
        mGotitLayout.setVisibility(View.GONE);
    }

    /**
     * Fades the popup in over 2000 ms, replacing the resource's default duration.
     */
    public void show(){
        final Animation fadeInAnimation = AnimationUtils.loadAnimation(
                this, android.R.anim.fade_in);

        fadeInAnimation.setDuration(2000);
        mPopupLayout.setVisibility(View.VISIBLE);
        mPopupLayout.startAnimation(fadeInAnimation);

    }
}
