/*
 * Groups the views of one mode row; ModeListAdapter creates a new one on each getView call.
 */
package com.miritra.the.it.solutions.battery.saver.adapters;

import android.widget.ImageView;
import android.widget.TextView;

public class ModeViewHolder
    {
        final ModeListAdapter adapter;
        public ModeViewHolder(ModeListAdapter modeListAdapter) {
            adapter=modeListAdapter;
        }

        TextView name ,id;
        ImageView imgModeicon,imgModetoggle,imgModedlt,imgMode_edt;
    }
