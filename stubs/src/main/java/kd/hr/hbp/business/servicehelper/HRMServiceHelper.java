/*
 * Stand-in for the platform's gateway to other HR services: serves the primary file, card field and
 * person attachment lookups from the in-memory store. Any other service or method throws.
 */
package kd.hr.hbp.business.servicehelper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class HRMServiceHelper {

    /**
     * The cloud id is dropped here, so a call is routed by app, service and method name alone.
     */
    public static Object invokeBizService(String cloudId, String appId, String serviceName, String methodName, Object... params) {
        return invokeHRMPService(appId, serviceName, methodName, params);
    }

    /**
     * Only five lookups are served from the in-memory store. Any other call throws
     * UnsupportedOperationException, whereas the platform forwards the call to the named service.
     */
    public static Object invokeHRMPService(String appId, String serviceName, String methodName, Object... params) {
        switch (appId + "." + serviceName + "." + methodName) {
            case "hspm.IHSPMService.getPrimaryErmanfFile":
                return primaryFile("person", params[0]);
            case "hspm.IHSPMService.getPrimaryErmanfFileByEmployeeId":
                return primaryFile("employee", params[0]);
            case "hspm.IHSPMService.getCardFields":
                return ((List<?>) params[0]).stream()
                        .flatMap(id -> rows("hspm_ermanfile", new QFilter("id", "=", id)))
                        .map(DynamicObject::toMap).collect(Collectors.toList());
            case "hrpi.IHRPIPersonService.listPersonAttachs":
                return maps((String) params[1], new QFilter("person", "=", params[0]));
            case "hrpi.IHRPIPersonService.listBatchPersonAttachs":
                return maps((String) params[2], new QFilter("person", "in", params[0]), (QFilter) params[1]);
            default:
                throw new UnsupportedOperationException(serviceName + "." + methodName);
        }
    }

    private static DynamicObject primaryFile(String property, Object id) {
        return rows("hspm_ermanfile", new QFilter(property, "=", id), new QFilter("isprimary", "=", "1"))
                .findFirst().orElse(null);
    }

    private static List<Map<String, Object>> maps(String entityName, QFilter... filters) {
        return rows(entityName, filters).map(DynamicObject::toMap).collect(Collectors.toList());
    }

    private static Stream<DynamicObject> rows(String entityName, QFilter... filters) {
        QFilter[] given = Arrays.stream(filters).filter(Objects::nonNull).toArray(QFilter[]::new);
        return Arrays.stream(new HRBaseServiceHelper(entityName).loadDynamicObjectArray(given));
    }
}
