/*
 * Inserts three built-in modes, Prolong, General and Sleep, in that order, using a static
 * ModeDatabase opened for the length of save_new_mode. Each call adds new rows, so running it
 * twice stores every mode twice.
 */
package com.miritra.the.it.solutions.battery.saver.util;

import android.content.Context;

import com.miritra.the.it.solutions.battery.saver.database.ModeDatabase;

public class ModeSeeder {

    static ModeDatabase database_obj;

    /**
     * Array order must match add_modevalues: name, brightness, timeout, vibrate, wifi, sync,
     * feedback, bluetooth.
     */
    static String[] prolong_list = {"Prolong", "5", "15", "Off", "Off", "Off", "Off", "Off"};

    static String[] general_list = {"General", "20", "30", "Off", "Off", "Off", "Off", "Off"};

    static String[] sleep_list = {"Sleep", "15", "15", "Off", "Off", "Off", "Off", "Off"};

    public static void save_new_mode(Context c) {
        database_obj = new ModeDatabase(c);
        database_obj.open();
        for (int z = 0; z < 3; z++) {
            if (z == 0) {
                add_all_mode(prolong_list);
            } else if (z == 1) {
                add_all_mode(general_list);
            } else {
                add_all_mode(sleep_list);
            }
        }
        database_obj.close();
    }

    /**
     * Relies on the static database_obj, so it works only while save_new_mode holds it open.
     */
    public static void add_all_mode(String[] mode_list) {
        database_obj.add_modevalues(mode_list[0], mode_list[1], mode_list[2], mode_list[3], mode_list[4], mode_list[5], mode_list[6], mode_list[7]);
    }
}
