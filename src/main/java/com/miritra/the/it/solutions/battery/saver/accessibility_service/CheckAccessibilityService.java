/*
 * Accessibility service that automates force-stopping an app while showing a full-screen "boost"
 * overlay. While the "ServiceRunning" int in the "SmartManager" preferences is 1, each
 * window-state change is searched for a "force stop" node and for the dialog button
 * android:id/button1. The first match of each is clicked. The confirm click clears the flag and
 * posts a LoopRunnable after 1 second. When onStartCommand finds the static accessibility_layout
 * request set, BannerLayout adds the overlay and starts its animations, then quit posts follow-up
 * runnables. loop_complete slides the rocket away and posts a hide step. The static windowManager
 * and mParentView let remove_view tear the overlay down without an instance.
 */
package com.miritra.the.it.solutions.battery.saver.accessibility_service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.miritra.the.it.solutions.battery.saver.R;
import com.miritra.the.it.solutions.battery.saver.database.AppPreferences;

import java.util.Iterator;

public class CheckAccessibilityService extends AccessibilityService {
    private static final String TAG = "iamin";


    /**
     * Shared Preference
     */
    SharedPreferences sharedPreferences;


    /**
     * SharedPreference Edit.
     */
    SharedPreferences.Editor editor;


    /**
     * The flag.
     */
    boolean perform_global_action = false;

    /**
     * The stop_app.
     */
    boolean stop_app = false;

    /**
     * This is the Instance of AccessService class.
     */
    public static CheckAccessibilityService checkAccessibilityService_obj;


    /**
     * The Title text.
     */
    TextView imgAppBoosted;

    /**
     * The Icons.
     */
    ImageView imgAppsIcons;

    /**
     * The Rocket image.
     */
    ImageView imgRocket;

    /**
     * The Circle loading view.
     */
    ImageView animatedCircleLoadingView;


    /**
     * The Mparentview.
     */
    static ViewGroup mParentView;

    /**
     * The Mlayout.
     */
    ViewGroup mAddLayout;

    /**
     * The MInterstitialAd.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * This is Layout For Kill the Apps From Background.
     */
    ViewGroup mAnimationLayout;

    /**
     * Layout parameters of the overlay window.
     */
    WindowManager.LayoutParams params;

    /**
     * Set by BannerLayout and cleared by remove_view. While it is null, remove_view does nothing.
     */
    public static WindowManager windowManager;

    //this is Relative layout type for Holder for Background Service images and Texts
    public RelativeLayout relAccessService;

    //This "szWindow" is always to Get size of Display
    private Point szWindow;

    //This is Reciver for Get Battery
    private BroadcastReceiver batterReceiver;

    /**
     * One-shot request flag: onStartCommand builds the overlay only while this is true, then
     * resets it.
     */
    public static boolean accessibility_layout = false;

    //Video controller of the ads
    VideoController mVideoController;

    //Number of confirm clicks performed
    int confirmClickCount = 0;

    //sharedPreferences Object
    AppPreferences sharedPreferences_obj;

    public static boolean accessibility_from_activity = false;


    /**
     * Both searches run on every qualifying event, so the "force stop" click and the confirm click
     * may happen on the same window change or on different ones. Only the confirm click sets
     * ServiceRunning back to 0, and nothing in this class sets it to 1. Requires
     * onServiceConnected to have set sharedPreferences first.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        Log.i(TAG, "ACC::onAccessibilityEvent: " + event.getEventType());
        if (sharedPreferences.getInt("ServiceRunning", 0) == 1) {
            if (AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED == event.getEventType()) {
                AccessibilityNodeInfo nodeInfo = event.getSource();
                Log.i(TAG, "ACC::onAccessibilityEvent: nodeInfo=" + nodeInfo);
                if (nodeInfo != null) {
                    // Only the first match is clicked
                    Iterator<AccessibilityNodeInfo> forceStop = nodeInfo.findAccessibilityNodeInfosByText("force stop").iterator();
                    if (forceStop.hasNext()) {
                        AccessibilityNodeInfo info = forceStop.next();
                        Log.i(TAG, "ACC::onAccessibilityEvent: left_button " + info);
                        info.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                    }
                    Iterator<AccessibilityNodeInfo> okInfoList = nodeInfo.findAccessibilityNodeInfosByViewId("android:id/button1").iterator();
                    if (okInfoList.hasNext()) {
                        AccessibilityNodeInfo info = okInfoList.next();
                        Log.i(TAG, "ACC::onAccessibilityEvent: button1 " + info);

                        info.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                        // apply updates the in-memory preferences at once, so the very next event
                        // already reads 0 and no further clicks are made.
                        editor.putInt("ServiceRunning", 0).apply();
                        confirmClickCount++;

                        Handler handler = new Handler();
                        // The Handler binds to the thread delivering accessibility events.
                        // LoopRunnable runs 1000 ms after the confirm click and receives this
                        // service.
                        handler.postDelayed(new LoopRunnable(CheckAccessibilityService.this), 1000);


                    }
                }
            }
        }

    }

    /**
     * Subscribes only to window-state changes. On API 16 and later it adds
     * FLAG_INCLUDE_NOT_IMPORTANT_VIEWS, so the text and id searches also reach views marked
     * unimportant. ServiceRunning starts at 0, so no clicking happens until the flag is set to 1.
     */
    @Override
    public void onServiceConnected() {
        Log.i(TAG, "ACC::onServiceConnected: ");
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        info.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            info.flags = AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;
        }
        this.setServiceInfo(info);
        sharedPreferences = getSharedPreferences("SmartManager", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putInt("ServiceRunning", 0).apply();
    }

    @Override
    public void onInterrupt() {


    }


    /**
     * Reloads the preferences, because onServiceConnected may not have run, then clears
     * ServiceRunning. It detaches relAccessService if one exists, removes the overlay through
     * remove_view, and unregisters the battery receiver if BannerLayout registered one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        sharedPreferences = getSharedPreferences("SmartManager", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putInt("ServiceRunning", 0).apply();
        Log.i(TAG, "service_ondestory");


        if (relAccessService != null)
            windowManager.removeView(relAccessService);
        // The overlay that BannerLayout attached is removed with the service.
        remove_view();
        if (batterReceiver != null)
            unregisterReceiver(batterReceiver);
    }

    /**
     * Returns false when the global ACCESSIBILITY_ENABLED setting is missing or not 1. Otherwise
     * it splits ENABLED_ACCESSIBILITY_SERVICES on ':' and compares each entry, ignoring case, with
     * this service's full "package/class" name. For example, "x/x.A:<this component>" yields two
     * entries, and only the second matches.
     */
    public static boolean isAccessibilityEnabled(Context context) {

        int accessibilityEnabled = 0;
        final String service = "com.miritra.the.it.solutions.battery.saver/com.miritra.the.it.solutions.battery.saver.accessibility_service.CheckAccessibilityService";

        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    context.getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
            Log.i("imain", "ACCESSIBILITY: " + accessibilityEnabled);
        } catch (Settings.SettingNotFoundException e) {

            Log.i("imain",
                    "Error finding setting, default accessibility to not found: "
                            + e.getMessage());
        }
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            Log.i("imain", "***ACCESSIBILIY IS ENABLED***: ");
            String settingValue = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            Log.i("imain", "Setting: " + settingValue);
            if (settingValue != null) {

                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();

                    Log.i("imain", "Setting: " + accessibilityService);
                    if (accessibilityService.equalsIgnoreCase(service)) {
                        Log.i("imain", "We've found the correct setting - accessibility is switched on!");
                        return true;
                    }


                }
            }

            Log.i("imain", "***END***");
        } else {

            Log.i("imain", "***ACCESSIBILIY IS DISABLED***");
        }

        return false;
    }


    /**
     * The request flag is reset after use, so a later start that does not set it again adds no
     * second overlay.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (accessibility_layout) {


            BannerLayout();

            accessibility_layout = false;

            Log.i("iamini", "onstartcommand");

        }
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * removeViewImmediate detaches the view synchronously. Nulling windowManager makes a second
     * call a no-op. Errors, such as a view that is not attached, are only logged.
     */
    public static void remove_view() {
        try {
            if (windowManager != null)
                windowManager.removeViewImmediate(mParentView);
            windowManager = null;
        } catch (Exception e) {

            Log.i("iamin", "view remove eror = " + e);
        }


    }


    /**
     * Needs BannerLayout to have run first, because SlideToAbove animates imgRocket.
     * HideLayoutRunnable is posted 3000 ms later, which gives the 1000 ms slide time to finish
     * first.
     */
    public void loop_complete() {
        confirmClickCount = 0;
        Log.i("iamincheck", "//////Loop Completed //////////");
        SlideToAbove();
        Handler handler = new Handler();
        handler.postDelayed(new HideLayoutRunnable(CheckAccessibilityService.this), 3000);
    }

    /**
     * Slide To above.
     */

    public void SlideToAbove() {
        // Moves the rocket vertically from its own position to -7 times its own height, which is
        // upward, over 1000 ms. Fill-after keeps it at the end position, and
        // SlideAnimationListener is handed this service.
        TranslateAnimation animate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -7.0f);
        animate.setDuration(1000);
        animate.setFillAfter(true);
        animate.setFillEnabled(true);
        imgRocket.startAnimation(animate);
        animate.setAnimationListener(new SlideAnimationListener(CheckAccessibilityService.this));


    }

    /**
     * Request new interstitial ad.
     */
    private void requestNewInterstitial() {

        // Marks the emulator as a test device and loads into mInterstitialAd, which must already
        // exist when this is called.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        mInterstitialAd.loadAd(adRequest);
    }


    /**
     * Quit.
     */
    public void quit() {
        try {
            // The two posts on the main looper run in order: the icon update after 10 ms, then the
            // settings step after 520 ms. Any exception from posting is only logged.
            new Handler(Looper.getMainLooper()).postDelayed(new IconUpdateRunnable(CheckAccessibilityService.this), 10);
            new Handler(Looper.getMainLooper()).postDelayed(new OpenAppSettingsRunnable(CheckAccessibilityService.this), 520);
        } catch (Exception e) {
            try {
                Log.i("iamin", " error  = " + e);
            } catch (Exception e2) {
            }
        }

    }

    /**
     * Banner layout.
     */
    public void BannerLayout() {
        // The steps run in order: inflate the content and bind its views, publish this instance,
        // replace the battery receiver, measure the display, attach the root view to the window
        // manager, add the content, start the animations, then call quit.
        szWindow = new Point();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        mAnimationLayout = (RelativeLayout)
                layoutInflater.inflate(R.layout.content_service_layout, null);

        imgAppsIcons = (ImageView) mAnimationLayout.findViewById(R.id.img_appIcons);
        imgAppBoosted = (TextView) mAnimationLayout.findViewById(R.id.img_app_bossted);

        animatedCircleLoadingView = (ImageView) mAnimationLayout.findViewById(R.id.circle_loading_view);
        imgRocket = (ImageView) mAnimationLayout.findViewById(R.id.img_rocket);
        sharedPreferences_obj = new AppPreferences(CheckAccessibilityService.this);


        checkAccessibilityService_obj = this;
        // Each overlay registers a fresh receiver, so the one from the previous overlay goes.
        if (batterReceiver != null)
            unregisterReceiver(batterReceiver);
        batterReceiver = new BatteryLevelReceiver(CheckAccessibilityService.this);
        registerReceiver(this.batterReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // getSize is available from API 13; older versions fall back to the separate width and
            // height getters.
            windowManager.getDefaultDisplay().getSize(szWindow);
        } else {
            szWindow.set(windowManager.getDefaultDisplay().getWidth(), windowManager.getDefaultDisplay().getHeight());
        }

        // MATCH_PARENT in both dimensions, so the overlay covers the whole screen.
        // FLAG_LAYOUT_NO_LIMITS lets it extend past the screen decorations.
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
        // Anchored at the top-left corner with zero offset, so together with MATCH_PARENT the
        // overlay starts at the screen origin.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = 0;
        params.y = 0;

        // BackKeyLayout receives this service twice, as its context and as its second argument.
        mParentView = new BackKeyLayout(CheckAccessibilityService.this, CheckAccessibilityService.this);

        // The root view must be attached to the window before the inflated content is added to it,
        // which is what the next step does.
        windowManager.addView(mParentView, params);

        mParentView.addView(mAnimationLayout);


        mAnimationLayout.setVisibility(View.VISIBLE);

        Animation fade_animation = AnimationUtils.loadAnimation(this, R.anim.fad_in_out);
        imgRocket.startAnimation(fade_animation);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_killing);
        // The rotation repeats until the view is removed or its animation is cleared.
        animation.setRepeatCount(Animation.INFINITE);
        animatedCircleLoadingView.startAnimation(animation);

        perform_global_action = true;

        stop_app = true;
        quit();

    }
}
