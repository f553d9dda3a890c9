/* Stand-in for the platform's service factory: one shared instance of each service class. */
package kd.bos.service;

import kd.bos.dataentity.TypesContainer;

public class ServiceFactory {

    public static <T> T getService(Class<T> type) {
        return TypesContainer.getOrRegisterSingletonInstance(type.getName());
    }
}
