/* Stand-in for the HR SDK's filters on hrpi_employee. */
package kd.sdk.hr.hspm.common.utils;

import kd.bos.orm.query.QFilter;

public class QFilterUtil {

    public static QFilter getDataStatusFilter() {
        return new QFilter("datastatus", "=", "1");
    }

    public static QFilter getCurrentQf() {
        return new QFilter("iscurrentversion", "=", "1");
    }

    public static QFilter getInitStatusFinish() {
        return new QFilter("initstatus", "=", "2");
    }
}
