/* Stand-in for the platform's HR data helper: reads and saves the rows of one entity in the in-memory store. */
package kd.hr.hbp.business.servicehelper;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import standin.MemoryStore;

public class HRBaseServiceHelper {

    private final String entityName;

    public HRBaseServiceHelper(String entityName) {
        this.entityName = entityName;
    }

    public String getEntityName() {
        return entityName;
    }

    public DynamicObject[] loadDynamicObjectArray(QFilter[] filters) {
        return select(filters).toArray(new DynamicObject[0]);
    }

    /**
     * The fields argument is ignored, so every field of each matching row comes back, whereas the
     * platform's query loads only the listed fields.
     */
    public DynamicObject[] query(String fields, QFilter[] filters) {
        return loadDynamicObjectArray(filters);
    }

    @SuppressWarnings("unchecked")
    public DataSet queryDataSet(String algoKey, String fields, QFilter[] filters, String orderBy, int top) {
        List<DynamicObject> rows = select(filters);
        rows.sort((a, b) -> ((Comparable<Object>) a.get(orderBy)).compareTo(b.get(orderBy)));
        return new DataSet(rows.subList(0, Math.min(top, rows.size())));
    }

    public void save(DynamicObjectCollection objects) {
        for (DynamicObject object : objects) {
            MemoryStore.rows(entityName).stream()
                    .filter(row -> row.getLong("id") == object.getLong("id"))
                    .forEach(row -> object.toMap().forEach(row::set));
        }
    }

    private List<DynamicObject> select(QFilter[] filters) {
        return MemoryStore.rows(entityName).stream()
                .filter(row -> Arrays.stream(filters).allMatch(filter -> filter.test(row)))
                .map(row -> new DynamicObject(row.toMap()))
                .collect(Collectors.toList());
    }
}
