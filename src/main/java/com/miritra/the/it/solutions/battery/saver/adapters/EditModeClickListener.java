/*
 * Opens the editor for a user mode. The clicked PowerProfile's fields are copied one by one into
 * AppPreferences, UpdateModeActivity is started, and the ModeActivity instance is finished. The
 * editor therefore gets the mode through preferences, not through Intent extras.
 */
package com.miritra.the.it.solutions.battery.saver.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.miritra.the.it.solutions.battery.saver.activites.ModeActivity;
import com.miritra.the.it.solutions.battery.saver.activites.UpdateModeActivity;
import com.miritra.the.it.solutions.battery.saver.model.PowerProfile;

class EditModeClickListener implements View.OnClickListener {
    final ModeListAdapter adapter;
    final PowerProfile mode;
    EditModeClickListener(ModeListAdapter modeListAdapter, PowerProfile powerProfile) {

        adapter= modeListAdapter;
        mode = powerProfile;
    }

    @Override
    public void onClick(View view)
    {
        try {
            adapter.Prefobj.setMode_add_edit("2");
            adapter.Prefobj.setMode_id(mode.getMode_id());
            adapter.Prefobj.setMode_name(mode.getName());
            adapter.Prefobj.setMode_bluetooth(mode.getBluetooth());
            adapter.Prefobj.setMode_bright(mode.getBrightness());
            adapter.Prefobj.setMode_timeout(mode.getTimeout());
            adapter.Prefobj.setMode_wifi(mode.getWifi());
            adapter.Prefobj.setMode_vibrate(mode.getVibrate());
            adapter.Prefobj.setMode_sync(mode.getSync());
            adapter.Prefobj.setMode_feedback(mode.getFeedback());
            Intent intent = new Intent(adapter.context, UpdateModeActivity.class);
            adapter.context.startActivity(intent);
            // Reaches ModeActivity through its static instance, which must exist at this point;
            // the editor has already been started.
            ModeActivity.getModeActivity_obj().finish();
        }
        catch (Exception e)
        {
            // An exception in any step above shows as a long toast instead of crashing the click.
            Toast.makeText(adapter.context, "Error "+e, Toast.LENGTH_LONG).show();
        }
    }
}
