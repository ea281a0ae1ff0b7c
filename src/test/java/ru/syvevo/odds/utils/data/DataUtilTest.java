/*
 * Checks DataUtil's UTC day-window strings with the default zone pinned, so the expected values
 * hold on any machine.
 */
package ru.syvevo.odds.utils.data;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.GregorianCalendar;
import java.util.TimeZone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The day window that the games list asks the server for (one local day, or 26 hours on each side of its midnight). */
public class DataUtilTest {
    private static TimeZone saved;

    @BeforeClass
    public static void moscow() {
        saved = TimeZone.getDefault();
        // Moscow is UTC+3 all year, so local midnight is 21:00 UTC the day before.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Moscow"));
    }

    @AfterClass
    public static void restore() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void dayWindowIsTheLocalDayInUtc() {
        // Month 11 is December, because Calendar months count from 0.
        GregorianCalendar noon = new GregorianCalendar(2026, 11, 10, 12, 0);
        assertArrayEquals(new String[]{"2026-12-09_21:00:00", "2026-12-10_20:59:59"},
                DataUtil.getStartAndEndDates(noon.getTime(), false));
        // Local midnight is 9 December 21:00 UTC, and 26 hours either side gives 8 December 19:00
        // and 10 December 23:00.
        assertArrayEquals(new String[]{"2026-12-08_19:00:00", "2026-12-10_23:00:00"},
                DataUtil.getStartAndEndDates(noon.getTime(), true));
        assertEquals("", DataUtil.getDateFormatBCM(null));
    }
}
