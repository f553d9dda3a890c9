/*
 * Stand-in for the platform's query filter: "=", ">" and "in" on a row's field. A reference compares
 * by its id, and an absent or empty reference counts as id 0.
 */
package kd.bos.orm.query;

import java.util.Collection;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;
    private final String cp;
    private final Object value;

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public boolean test(DynamicObject row) {
        Object field = row.get(property);
        Object key = field == null || field instanceof DynamicObject ? (Object) row.getLong(property + ".id") : field;
        switch (cp) {
            case "=":
                return same(key, value);
            case ">":
                return ((Number) key).longValue() > ((Number) value).longValue();
            case "in":
                return ((Collection<?>) value).stream().anyMatch(item -> same(key, item));
            default:
                throw new UnsupportedOperationException(cp);
        }
    }

    private static boolean same(Object key, Object other) {
        return String.valueOf(key).equals(String.valueOf(other));
    }
}
