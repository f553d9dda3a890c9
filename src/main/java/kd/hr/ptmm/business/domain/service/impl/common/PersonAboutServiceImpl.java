/*
 * Implements person lookups by delegating to remote HR business services through HRMServiceHelper.
 * The hspm service supplies a person's or employee's primary file and its card fields, and the
 * hrpi person service supplies attached records. Header data is built in two steps, first the
 * primary file id and then the card fields, and is copied into a new map with some keys renamed.
 * Assertion helpers check inputs before each remote call.
 */
package kd.hr.ptmm.business.domain.service.impl.common;

import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.ptmm.business.domain.service.common.PersonAboutService;
import kd.hr.ptmm.common.constants.member.TeamMemberHeadConstants;

import org.apache.http.util.Asserts;

public class PersonAboutServiceImpl implements PersonAboutService, TeamMemberHeadConstants {
    private static final Log LOG = LogFactory.getLog(PersonAboutServiceImpl.class);

    public DynamicObject invokeGetPrimaryFile(Object personId) {
        // Both the input and the remote result are asserted non-null, so a person without a
        // primary file fails here with an exception instead of returning null.
        Asserts.notNull(personId, "personId");
        DynamicObject erManFileDt = (DynamicObject) HRMServiceHelper.invokeBizService("hr", "hspm", "IHSPMService", "getPrimaryErmanfFile", new Object[]{personId});
        Asserts.notNull(erManFileDt, "primaryErmanFile");
        return erManFileDt;
    }

    public DynamicObject invokeGetPrimaryFileByEmployee(Object employeeId) {
        Asserts.notNull(employeeId, "employeeId");
        // Same contract as invokeGetPrimaryFile, but the remote lookup starts from an employee id.
        DynamicObject erManFileDt = (DynamicObject)HRMServiceHelper.invokeBizService("hr", "hspm", "IHSPMService",
            "getPrimaryErmanfFileByEmployeeId", new Object[] { employeeId });
        Asserts.notNull(erManFileDt, "primaryErmanFile");
        return erManFileDt;
    }
    public List<Map<String, Object>> invokeCardFields(List<Long> erManFileIds) {
        // Rejects a null or empty id list, and turns an empty or null remote result into a
        // business exception, so callers can rely on at least one element being present.
        Asserts.check(!CollectionUtils.isEmpty(erManFileIds), "erManFileIds");
        List<Map<String, Object>> maps = (List)HRMServiceHelper.invokeBizService("hr", "hspm", "IHSPMService", "getCardFields", new Object[]{erManFileIds});
        if (CollectionUtils.isEmpty(maps)) {
            throw new KDBizException(ResManager.loadKDString("无法获取到人员卡片信息，请联系管理员。", "PersonAboutServiceImpl_0", "hr-ptmm-business", new Object[0]));
        } else {
            return maps;
        }
    }

    public Map<String, Object> getTeamMemberHeadParam(Long personId) {
        DynamicObject erManFileDO = this.invokeGetPrimaryFile(personId);
        // The remote call receives a one-element list holding the primary file's id, and only the
        // first returned card is read.
        List<Map<String, Object>> maps = this.invokeCardFields(Collections.singletonList(erManFileDO.getLong("id")));
        Map<String, Object> personInfo = maps.get(0);
        // Keys are renamed on copy: postype becomes positiontype, adminorg becomes dept and
        // peremail becomes email, while other keys keep their names, and a missing card field is
        // stored as a null value.
        Map<String, Object> headParam = Maps.newHashMapWithExpectedSize(16);
        headParam.put("headsculpture", personInfo.get("headsculpture"));
        headParam.put("name", personInfo.get("name"));
        headParam.put("number", personInfo.get("number"));
        headParam.put("laborreltype", personInfo.get("laborreltype"));
        headParam.put("laborrelstatus", personInfo.get("laborrelstatus"));
        headParam.put("positiontype", personInfo.get("postype"));
        headParam.put("gender", personInfo.get("gender"));
        headParam.put("company", personInfo.get("company"));
        headParam.put("dept", personInfo.get("adminorg"));
        headParam.put("position", personInfo.get("position"));
        headParam.put("stdposition", personInfo.get("stdposition"));
        headParam.put("job", personInfo.get("job"));
        headParam.put("apositiontype", personInfo.get("apositiontype"));
        headParam.put("phone", personInfo.get("phone"));
        headParam.put("email", personInfo.get("peremail"));
        return headParam;
    }
    public Map<String, Object> getTeamMemberHeadParamByEmployee(Long employeeId) {
        // Same mapping as getTeamMemberHeadParam, but it starts from an employee id, so the two
        // key lists must be edited together to stay consistent.
        DynamicObject erManFileDO = this.invokeGetPrimaryFileByEmployee(employeeId);
        List<Map<String, Object>> maps = this.invokeCardFields(Collections.singletonList(erManFileDO.getLong("id")));
        Map<String, Object> personInfo = maps.get(0);
        Map<String, Object> headParam = Maps.newHashMapWithExpectedSize(16);
        headParam.put("headsculpture", personInfo.get("headsculpture"));
        headParam.put("name", personInfo.get("name"));
        headParam.put("number", personInfo.get("number"));
        headParam.put("laborreltype", personInfo.get("laborreltype"));
        headParam.put("laborrelstatus", personInfo.get("laborrelstatus"));
        headParam.put("positiontype", personInfo.get("postype"));
        headParam.put("gender", personInfo.get("gender"));
        headParam.put("company", personInfo.get("company"));
        headParam.put("dept", personInfo.get("adminorg"));
        headParam.put("position", personInfo.get("position"));
        headParam.put("stdposition", personInfo.get("stdposition"));
        headParam.put("job", personInfo.get("job"));
        headParam.put("apositiontype", personInfo.get("apositiontype"));
        headParam.put("phone", personInfo.get("phone"));
        headParam.put("email", personInfo.get("peremail"));
        return headParam;
    }


    public List<Map<String, Object>> invokePersonAttaches(Long personId, String attachEntityName) {
        Asserts.notNull(personId, "personId");
        Asserts.check(!HRStringUtils.isEmpty(attachEntityName), "attachEntityName");
        LOG.info("invokePersonAttaches: personId:{},attachEntityName:{} start", personId, attachEntityName);
        // The remote result is returned as given, with no null or empty check, unlike
        // invokeCardFields.
        return (List)HRMServiceHelper.invokeHRMPService("hrpi", "IHRPIPersonService", "listPersonAttachs", new Object[]{personId, attachEntityName});
    }

    @Override
    public List<Map<String, Object>> invokePersonAttaches(List<Long> personIds, QFilter qFilter, String attachEntityName) {
        // qFilter goes to the remote batch call unchecked, so null is allowed, as
        // getPersonBasicInfo relies on.
        Asserts.check(!CollectionUtils.isEmpty(personIds), "personIds");
        Asserts.check(!HRStringUtils.isEmpty(attachEntityName), "attachEntityName");
        return (List)HRMServiceHelper.invokeHRMPService("hrpi", "IHRPIPersonService", "listBatchPersonAttachs", new Object[]{personIds, qFilter, attachEntityName});
    }

    @Override
    public List<Map<String, Object>> getPersonContactInfo(List<Long> personIds) {
        Asserts.check(!CollectionUtils.isEmpty(personIds), "personIds");
        // Only the first id in the list is queried and any further ids are ignored; for ids [7,
        // 9], only person 7's hrpi_percontact records come back.
        return invokePersonAttaches(personIds.get(0), "hrpi_percontact");
    }

    @Override
    public List<Map<String, Object>> getPersonEmrgContactInfo(List<Long> personIds) {
        Asserts.check(!CollectionUtils.isEmpty(personIds), "personIds");
        // Like getPersonContactInfo, this reads only the first id, here from hrpi_emrgcontact.
        return invokePersonAttaches(personIds.get(0), "hrpi_emrgcontact");
    }
    @Override
    public List<Map<String, Object>> getPersonBasicInfo(List<Long> personIds) {
        Asserts.check(!CollectionUtils.isEmpty(personIds), "personIds");
        // Unlike the two contact methods, this sends every id to the batch call, with no extra
        // filter.
        return invokePersonAttaches(personIds, null, "hrpi_pernontsprop");
    }
}
