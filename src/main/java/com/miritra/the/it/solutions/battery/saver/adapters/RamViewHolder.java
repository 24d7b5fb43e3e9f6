/*
 * Holds the four views of one ram_row_layout row. They are looked up once, when RamUsageAdapter
 * creates the holder, so onBindViewHolder only has to set their values.
 */
package com.miritra.the.it.solutions.battery.saver.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.miritra.the.it.solutions.battery.saver.R;

class RamViewHolder extends RecyclerView.ViewHolder
{
    TextView appname,ramusage;
    ImageView appicon;
    Button btnend;

    public RamViewHolder(View itemView)
    {
        super(itemView);
        this.appname= (TextView) itemView.findViewById(R.id.appname);
        this.appicon= (ImageView) itemView.findViewById(R.id.appicon);
        this.ramusage= (TextView) itemView.findViewById(R.id.ramusage);
        this.btnend = (Button) itemView.findViewById(R.id.btnend);
    }

}
