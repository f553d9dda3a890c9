/* Stand-in for the platform's data object: fields by name, read by a dotted path such as person.id. */
package kd.bos.dataentity.entity;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.algo.Row;

/**
 * Unlike the platform's data object, this stub also acts as a query row, so a DataSet can hold
 * data objects directly.
 */
public class DynamicObject implements Row {

    private final Map<String, Object> fields;

    public DynamicObject(Map<String, Object> fields) {
        this.fields = fields;
    }

    public Object get(String path) {
        Object value = this;
        for (String name : path.split("\\.")) {
            value = value instanceof DynamicObject ? ((DynamicObject) value).fields.get(name) : null;
        }
        return value;
    }

    @Override
    public long getLong(String path) {
        Object value = get(path);
        return value == null ? 0L : ((Number) value).longValue();
    }

    public Date getDate(String path) {
        return (Date) get(path);
    }

    public void set(String name, Object value) {
        fields.put(name, value);
    }

    public Map<String, Object> toMap() {
        return new LinkedHashMap<>(fields);
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
