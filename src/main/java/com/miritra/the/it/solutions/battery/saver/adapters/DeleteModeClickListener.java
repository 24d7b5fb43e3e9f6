package com.miritra.the.it.solutions.battery.saver.adapters;

import android.view.View;

import com.miritra.the.it.solutions.battery.saver.activites.ModeActivity;
import com.miritra.the.it.solutions.battery.saver.model.PowerProfile;

/**
 * Deletes a user mode. If it was the active mode, the settings of the first mode (Prolong, id 1)
 * are applied.
 */
class DeleteModeClickListener implements View.OnClickListener {
    final int modeId;
    final ModeListAdapter adapter;
    DeleteModeClickListener(ModeListAdapter modeListAdapter, int modeId) {
        adapter=modeListAdapter;
        this.modeId = modeId;
    }
    @Override
                public void onClick(View view)
    {
                    adapter.database_obj.delete_mode(modeId);
                    // mode_list still holds the deleted row here; get(0) is the seeded Prolong mode.
                    if (adapter.Prefobj.getMode_selected() == modeId)
                    {
                        // The deleted mode was active: fall back to the mode at index 0
                        ModeActivity.getModeActivity_obj().customizedMode(Integer.parseInt(((PowerProfile) ModeListAdapter.mode_list.get(0)).getBrightness()),Integer.parseInt(((PowerProfile) ModeListAdapter.mode_list.get(0)).getTimeout()),((PowerProfile) ModeListAdapter.mode_list.get(0)).getVibrate(),((PowerProfile) ModeListAdapter.mode_list.get(0)).getWifi(),((PowerProfile) ModeListAdapter.mode_list.get(0)).getBluetooth(),((PowerProfile) ModeListAdapter.mode_list.get(0)).getSync(),((PowerProfile) ModeListAdapter.mode_list.get(0)).getFeedback());
                        // Prolong, applied above, is stored as the selection (id 1).
                        adapter.Prefobj.setMode_selected(1);
                    }
        // Rebuilds the list so the deleted row disappears.
        ModeActivity.getModeActivity_obj().show_mode_list();
    }
}
