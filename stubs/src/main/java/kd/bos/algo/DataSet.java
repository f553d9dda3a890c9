/* Stand-in for the platform's query result: the rows that a query gave, in order. */
package kd.bos.algo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSet implements Iterable<Row> {

    private final List<Row> rows;

    public DataSet(List<? extends Row> rows) {
        this.rows = new ArrayList<>(rows);
    }

    @Override
    public Iterator<Row> iterator() {
        return rows.iterator();
    }
}
