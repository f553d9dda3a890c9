/* Stand-in for the platform's request context, which the scheduler hands to a task. */
package kd.bos.context;

public class RequestContext {
}
