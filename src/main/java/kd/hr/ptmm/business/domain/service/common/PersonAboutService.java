/*
 * Declares lookups for a person's or employee's primary file, its card fields, header data for a
 * team-member view, and attached person records such as contacts, mostly keyed by person ids.
 * Callers get an implementation through the service factory, keyed by this interface's simple
 * name.
 */
package kd.hr.ptmm.business.domain.service.common;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.ptmm.business.domain.service.ServiceFactory;

public interface PersonAboutService {
    /**
     * The lookup key is the simple name PersonAboutService, and a key missing from the factory
     * table makes the factory throw.
     */
    static PersonAboutService getInstance() {
        return ServiceFactory.getService(PersonAboutService.class);
    }

    DynamicObject invokeGetPrimaryFile(Object personId);

    DynamicObject invokeGetPrimaryFileByEmployee(Object employeeId);

    List<Map<String, Object>> invokeCardFields(List<Long> erManFileIds);

    Map<String, Object> getTeamMemberHeadParam(Long personId);

    Map<String, Object> getTeamMemberHeadParamByEmployee(Long employeeId);

    List<Map<String, Object>> invokePersonAttaches(Long personId, String attachEntityName);

    List<Map<String, Object>> invokePersonAttaches(List<Long> personIds, QFilter qFilter, String attachEntityName);

    List<Map<String, Object>> getPersonContactInfo(List<Long> personIds);

    List<Map<String, Object>> getPersonEmrgContactInfo(List<Long> personIds);

    List<Map<String, Object>> getPersonBasicInfo(List<Long> personIds);
}
