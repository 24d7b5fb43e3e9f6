/*
 * Builds the rows of the power mode list from PowerProfile entries. Ids 1, 2 and 3 get fixed
 * icons; any other id also gets edit and delete buttons wired to EditModeClickListener and
 * DeleteModeClickListener, which reach back into this adapter's database, preferences and context.
 * The radio icon is on for the row whose id equals the selected mode id in AppPreferences. The
 * list is a static field, which DeleteModeClickListener reads directly.
 */
package com.miritra.the.it.solutions.battery.saver.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miritra.the.it.solutions.battery.saver.R;
import com.miritra.the.it.solutions.battery.saver.database.AppPreferences;
import com.miritra.the.it.solutions.battery.saver.database.ModeDatabase;
import com.miritra.the.it.solutions.battery.saver.model.PowerProfile;

import java.util.ArrayList;

public class ModeListAdapter extends BaseAdapter
{
    Context context;
    /**
     * Static, so each constructor call replaces it; DeleteModeClickListener takes its fallback
     * settings from index 0.
     */
    public static ArrayList mode_list = new ArrayList();
    LayoutInflater inflater = null;
    ModeDatabase database_obj;
    AppPreferences Prefobj;
    public ModeListAdapter(Context context, ArrayList profilelist)
    {
        this.context = context;
        mode_list = profilelist;
        database_obj = new ModeDatabase(context);
        // Opened once here; DeleteModeClickListener uses this connection for its deletes.
        database_obj.open();
        Prefobj = new AppPreferences(context);
        inflater = (LayoutInflater) context.getSystemService(Context.
                LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount()
    {
        return mode_list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mode_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PowerProfile data = (PowerProfile) mode_list.get(position);
        View vi = convertView;
        final String modename=data.getName();
        final int mode_id=data.getMode_id();
        String modeTimeout=data.getTimeout();


        final ModeViewHolder holder = new ModeViewHolder(this);
        // A fresh row is inflated on every call and convertView is never reused, so no listener or
        // icon carries over from another mode. Because the parent is null, the layout parameters
        // of the root are not applied.
        vi = inflater.inflate(R.layout.content_adapter_mode,null);

        holder.name= (TextView)vi.findViewById(R.id.txt_adpt_modename);// name
        holder.imgModeicon = (ImageView) vi.findViewById(R.id.img_adpt_modeicon);
        holder.imgModetoggle= (ImageView) vi.findViewById(R.id.img_adpt_modetoggle);
        holder.imgModedlt=(ImageView) vi.findViewById(R.id.img_adpt_dltmode);
        holder.imgMode_edt=(ImageView) vi.findViewById(R.id.img_adpt_edtmode);

        // Example: mode_id 2 gets the general icon and no edit or delete handlers; mode_id 7 gets
        // the profile icon and both buttons made visible.
        if (mode_id == 1) {
            holder.imgModeicon.setBackgroundResource(R.drawable.prolong);

        } else if (mode_id == 2) {
            holder.imgModeicon.setBackgroundResource(R.drawable.general);

        }
        else if (mode_id == 3) {
            holder.imgModeicon.setBackgroundResource(R.drawable.sleep);
        }

        else
        {
            // Only user-created modes can be edited or deleted
            holder.imgModeicon.setBackgroundResource(R.drawable.profile);
            holder.imgMode_edt.setVisibility(View.VISIBLE);

            holder.imgMode_edt.setOnClickListener(new EditModeClickListener(this, data));

            holder.imgModedlt.setVisibility(View.VISIBLE);
            holder.imgModedlt.setOnClickListener(new DeleteModeClickListener(this, mode_id));

        }



        // Only the row whose id equals the stored selection shows radiobtnon; every other row gets
        // radiobtnoff.
        if (Prefobj.getMode_selected() == mode_id)
            holder.imgModetoggle.setBackgroundResource(R.drawable.radiobtnon);
        else
            holder.imgModetoggle.setBackgroundResource(R.drawable.radiobtnoff);

        holder.name.setText(modename);

        return vi;
    }
}
