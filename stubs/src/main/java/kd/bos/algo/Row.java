/* Stand-in for the platform's row of a query result. */
package kd.bos.algo;

public interface Row {

    long getLong(String field);
}
