/*
 * Root layout of the service's overlay window: a Back key press closes the overlay through the
 * owning CheckAccessibilityService, and every other key goes through the normal RelativeLayout
 * dispatch.
 */
package com.miritra.the.it.solutions.battery.saver.accessibility_service;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

class BackKeyLayout extends RelativeLayout {
    final CheckAccessibilityService service;

    BackKeyLayout(CheckAccessibilityService service, Context context) {
        super(context);
        this.service = service;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled;
        // Back is consumed by returning true, so it never reaches the view tree below; other keys
        // keep their default handling and result.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            android.util.Log.i("iamini", " Back Press parent");
            if(service.accessibility_from_activity){
                service.remove_view();
            }
            else{
                service.remove_view();
            }

            handled = true;
        } else {
            handled = super.dispatchKeyEvent(event);
        }

        return handled;
    }
}
