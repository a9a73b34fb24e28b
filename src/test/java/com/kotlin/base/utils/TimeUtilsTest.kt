/*
 * Pins the strings the time helpers produce: player positions, relative and full list times, and
 * parts of a date string.
 */
package com.kotlin.base.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar

class TimeUtilsTest {

    @Test
    fun playerPositionsShowAsMinutesAndSeconds() {
        assertEquals("00:00", TimeUtils.formatTime(0))
        assertEquals("00:59", TimeFormat.format(59_999))
        // 3,723,000 ms is 62 minutes 3 seconds; minutes are not folded into hours, and 59,999 ms
        // shows as 00:59 because partial seconds are dropped.
        assertEquals("62:03", TimeUtils.format(3_723_000))
    }

    @Test
    fun listTimes() {
        val now = System.currentTimeMillis()
        // Ten seconds ago gives "刚刚" (just now), and five minutes ago gives "5分钟前" (five minutes
        // ago).
        assertEquals("刚刚", TimeUtils.formatTime(now - 10_000L))
        assertEquals("5分钟前", DateUtils.formatTime(now - 5 * 60_000L))
        // Calendar.getInstance uses the default time zone, so the expected strings hold when the
        // formatters use it too.
        val time = Calendar.getInstance().apply { set(2020, Calendar.MARCH, 5, 8, 9, 0) }.timeInMillis
        assertEquals("2020-03-05", TimeUtils.formatTime(time))
        assertEquals("2020-03-05 08:09", DateUtils.formatTime(time, false))
        assertEquals("2020-03-05 08:09", TimeUtils.format(time))
        assertEquals("2020-03-05", DateUtils.formatMessageTime(time))
    }

    @Test
    fun createDates() {
        assertEquals("2020.03.05", DateUtils.formatDate("2020-03-05 12:00:00", "yyyy.MM.dd"))
        assertEquals("3", DateUtils.getMonth("2020-03-05 12:00:00"))
        assertEquals("5", DateUtils.getDay("2020-03-05 12:00:00"))
    }
}
