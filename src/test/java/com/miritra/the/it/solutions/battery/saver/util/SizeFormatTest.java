/*
 * Checks SizeFormat's byte formatting at each unit boundary and its one-decimal and whole-number
 * rounding.
 */
package com.miritra.the.it.solutions.battery.saver.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SizeFormatTest {
    @Test
    public void bytesToHumanPicksUnitAtEachEdge() {
        long kb = 1024, mb = kb << 10, gb = mb << 10, tb = gb << 10, pb = tb << 10, eb = pb << 10;
        Object[][] cases = {
                {0L, "0 byte"}, {kb - 1, "1023 byte"},
                {kb, "1 KB"}, {1536L, "2 KB"}, {mb - 1, "1024 KB"},
                {mb, "1 MB"}, {gb - 1, "1024 MB"},
                {gb, "1 GB"}, {gb + gb / 2, "1.5 GB"}, {tb - 1, "1024 GB"},
                {tb, "1 TB"}, {pb - 1, "1024 TB"},
                {pb, "1 PB"}, {eb - 1, "1024 PB"},
                {eb, "1 EB"}, {Long.MAX_VALUE, "8 EB"},
        };
        // One byte below each boundary stays in the smaller unit, rounded up to 1024 of it. 1536
        // bytes rounds to 2 KB, and Long.MAX_VALUE, just under 8 EiB, shows as 8 EB.
        for (Object[] c : cases) {
            assertEquals("size " + c[0], c[1], SizeFormat.bytesToHuman((Long) c[0]));
        }
    }

    @Test
    public void floatFormKeepsOneDecimalAndIntegerFormNone() {
        // 2.25 is exact in binary yet gives 2.2, and 2.5 gives 2 while 3.5 gives 4: ties round to
        // the even digit.
        assertEquals("2", SizeFormat.floatForm(2.0));
        assertEquals("2.3", SizeFormat.floatForm(2.26));
        assertEquals("2.2", SizeFormat.floatForm(2.25));
        assertEquals("2", SizeFormat.integerForm(2.5));
        assertEquals("4", SizeFormat.integerForm(3.5));
    }
}
