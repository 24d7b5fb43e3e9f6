/*
 * Formats a byte count as text in binary units, choosing the largest unit the size reaches.
 */
package com.miritra.the.it.solutions.battery.saver.util;

import java.text.DecimalFormat;

public class SizeFormat {

    /**
     * Returns the string without ".0"
     */

    public static String floatForm(double d) {
        // One optional decimal: 1.5 gives "1.5" and 2.0 gives "2".
        return new DecimalFormat("#.#").format(d);
    }

    public static String integerForm(double d) {
        // DecimalFormat rounds HALF_EVEN by default, so 2.5 becomes "2" and 3.5 becomes "4".
        return new DecimalFormat("#").format(d);
    }

    public static String bytesToHuman(long size) {
        long Kb = 1 * 1024;
        long Mb = Kb * 1024;
        long Gb = Mb * 1024;
        long Tb = Gb * 1024;
        long Pb = Tb * 1024;
        long Eb = Pb * 1024;


        // Negative sizes also take this branch, so -5 gives "-5 byte".
        if (size < Kb) {
            return floatForm(size) + " byte";
        }
        if (size >= Kb && size < Mb) {
            // KB and MB are rounded to whole numbers: 1536 bytes is 1.5 KB, which shows as "2 KB".
            return integerForm((double) size / Kb) + " KB";
        }
        if (size >= Mb && size < Gb) {
            return integerForm((double) size / Mb) + " MB";
        }
        if (size >= Gb && size < Tb) {
            // GB and larger keep one decimal: 1610612736 bytes shows as "1.5 GB".
            return floatForm((double) size / Gb) + " GB";
        }
        if (size >= Tb && size < Pb) {
            return floatForm((double) size / Tb) + " TB";
        }
        if (size >= Pb && size < Eb) {
            return floatForm((double) size / Pb) + " PB";
        }
        if (size >= Eb) {
            return floatForm((double) size / Eb) + " EB";
        }

        return "???";
    }
}
