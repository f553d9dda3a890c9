/*
 * Maps a service's simple interface name to an implementation class name in a static table, and
 * asks the platform container for the single shared instance of that class.
 */
package kd.hr.ptmm.business.domain.service;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.TypesContainer;
import kd.bos.dataentity.resource.ResManager;

/**
 * @Description 服务实现类简单工厂
 */
public class ServiceFactory {

    private static Map<String, String> serviceMap = new HashMap<>();

    static {
        // [接口名, 代理类名]
        serviceMap.put("ITeamMemBillValidateService", "kd.hr.ptmm.business.domain.service.impl.TeamMemBillValidateServiceImplProxy");
        serviceMap.put("PersonAboutService", "kd.hr.ptmm.business.domain.service.impl.common.PersonAboutServiceImpl");
    }

    public static <T> T getService(Class<T> clazz) {
        return (T) getService(clazz.getSimpleName());
    }

    public static Object getService(String serviceName) {

        String className = serviceMap.get(serviceName);
        // An unregistered name throws a runtime exception that carries the name, rather than
        // returning null.
        if (className == null) {
            throw new RuntimeException(
                String.format(ResManager.loadKDString("%s对应的服务实现未找到。", "ServiceFactory_0", "hr-ptmm-business", new Object[0]), serviceName));
        }
        return TypesContainer.getOrRegisterSingletonInstance(className);
    }
}
