/* Stand-in for the platform's HR date helpers. */
package kd.hr.hbp.common.util;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

public class HRDateTimeUtils {

    /** Whether date falls on a later day than other. */
    public static boolean dayAfter(Date date, Date other) {
        return day(date).isAfter(day(other));
    }

    private static LocalDate day(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
