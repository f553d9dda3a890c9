/*
 * Stand-in for the platform's database: entity name to rows, loaded from one JSON object whose keys
 * are entity names and whose values are arrays of rows. In a row, a nested object is a reference, a
 * yyyy-MM-dd string is a date and a whole number is a Long; anything else stays as it is.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.Reader;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

public final class MemoryStore {

    private static final Map<String, List<DynamicObject>> TABLES = new HashMap<>();

    private MemoryStore() {
    }

    public static void load(Reader reader) {
        TABLES.clear();
        JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(table -> {
            List<DynamicObject> rows = new ArrayList<>();
            table.getValue().getAsJsonArray().forEach(row -> rows.add(row(row.getAsJsonObject())));
            TABLES.put(table.getKey(), rows);
        });
    }

    public static List<DynamicObject> rows(String entityName) {
        return TABLES.getOrDefault(entityName, Collections.emptyList());
    }

    private static DynamicObject row(JsonObject json) {
        Map<String, Object> fields = new LinkedHashMap<>();
        json.entrySet().forEach(field -> fields.put(field.getKey(), value(field.getValue())));
        return new DynamicObject(fields);
    }

    private static Object value(JsonElement json) {
        if (json.isJsonObject()) {
            return row(json.getAsJsonObject());
        }
        if (!json.isJsonPrimitive()) {
            return json.isJsonNull() ? null : json;
        }
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isNumber()) {
            BigDecimal number = primitive.getAsBigDecimal();
            return number.stripTrailingZeros().scale() <= 0 ? (Object) number.longValueExact() : number;
        }
        if (primitive.isString() && primitive.getAsString().matches("\\d{4}-\\d{2}-\\d{2}")) {
            return Date.from(LocalDate.parse(primitive.getAsString()).atStartOfDay(ZoneId.systemDefault()).toInstant());
        }
        return primitive.isBoolean() ? (Object) primitive.getAsBoolean() : primitive.getAsString();
    }
}
