/*
 * Checks two display helpers: DateUtil.getStringByFormat reformats server date strings that have
 * seconds, only minutes or only a date, and returns text it cannot read unchanged;
 * StrUtil.getScale rounds to one place and, with its flag true, drops trailing zeros.
 */
package com.weldano.sunmobile.utils;

import com.weldano.sunmobile.ServerTestBase;
import com.weldano.sunmobile.utils.util.DateUtil;
import com.weldano.sunmobile.utils.util.StrUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The date and score rules that list rows and result screens show (issue 3). */
public class UtilTest extends ServerTestBase {

    @Test
    public void serverDatesShowInTheScreensFormat() {
        assertEquals("2026-11-01 09:30", DateUtil.getStringByFormat("2026-11-01 09:30:15", "yyyy-MM-dd HH:mm"));
        assertEquals("2026-11-01 09:30", DateUtil.getStringByFormat("2026-11-01 09:30", "yyyy-MM-dd HH:mm"));
        // A date with no time comes out at midnight.
        assertEquals("2026-11-01 00:00", DateUtil.getStringByFormat("2026-11-01", "yyyy-MM-dd HH:mm"));
        assertEquals("2026-11-01", DateUtil.getStringByFormat("2026-11-01 09:30:15", "yyyy-MM-dd"));
        // Text that is not a date, and the empty string, come back as given.
        assertEquals("soon", DateUtil.getStringByFormat("soon", "yyyy-MM-dd"));
        assertEquals("", DateUtil.getStringByFormat("", "yyyy-MM-dd"));
    }

    @Test
    public void scoresRoundToOnePlaceWithoutTrailingZeros() {
        assertEquals("85", StrUtil.getScale(1, 85.0, true));
        // 72.25 becomes 72.3, so an exact half rounds up here.
        assertEquals("72.3", StrUtil.getScale(1, 72.25, true));
        assertEquals("100", StrUtil.getScale(1, 100, true));
        assertEquals("0", StrUtil.getScale(1, 0, true));
        // With the flag false the zero after the point is kept: 60 gives "60.0".
        assertEquals("60.0", StrUtil.getScale(1, 60, false));
    }
}
