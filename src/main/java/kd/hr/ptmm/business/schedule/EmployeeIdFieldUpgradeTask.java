/*
 * Links project member records whose employee field is still 0 to an employee record, then
 * disables the listed schedule job and schedule. Ids are read in pages of up to ID_TOP, each
 * starting after the cursor maxId, and each page is loaded in batches of ENTITY_TOP. For each
 * batch, the person's employees are loaded and the one whose start and end dates cover the join
 * date is set. Only matched members are saved.
 */
package kd.hr.ptmm.business.schedule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.ArrayUtils;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.schedule.api.ScheduleManager;
import kd.bos.schedule.executor.AbstractTask;
import kd.bos.service.ServiceFactory;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.ptmm.business.domain.repository.ProjectMemberRepository;
import kd.sdk.hr.hspm.common.utils.QFilterUtil;

import org.apache.commons.lang.time.StopWatch;

public class EmployeeIdFieldUpgradeTask extends AbstractTask {

	private static final Log LOGGER = LogFactory.getLog(EmployeeIdFieldUpgradeTask.class);

	/**
	 * Batch size for loading and saving members, which bounds the size of the id "in" filter.
	 */
	private static final int ENTITY_TOP = 10000;

	/**
	 * Page size for id queries; a page shorter than this ends the paging loop.
	 */
	private static final int ID_TOP = 1000000;


	@Override
	public void execute(RequestContext requestContext, Map<String, Object> map) throws KDException {

		LOGGER.info("EmployeeIdFieldUpgradeTask#execute_start");

		StopWatch stopWatch = new StopWatch();
		stopWatch.start();
		try {
			// start catches and logs its own exceptions, so the job and schedule below are
			// disabled even when the upgrade fails part way.
			start();
			stopWatch.split();
			LOGGER.info("EmployeeIdFieldUpgradeTask#execute_ageStart time is: {} ms.", stopWatch.getSplitTime());
		} finally {
			stopWatch.stop();
			LOGGER.info("EmployeeIdFieldUpgradeTask#execute_end time is: {} ms.", stopWatch.getTime());
		}

		//禁用当前服务
		ScheduleManager scheduleManager = ServiceFactory.getService(ScheduleManager.class);
		scheduleManager.disableJob("4J/37+8E52LU");
		scheduleManager.disableSchedule("4J/3BUTW+1L1");

		LOGGER.info("EmployeeIdFieldUpgradeTask#execute_end");
	}

	private void start() {

		// Id cursor: each page reads only ids strictly greater than this value.
		long maxId = 0;

		try {

			int idsSize;

			do {
				// 取１Ｍ的ids
				List<Long> ids = queryIds(maxId);

				idsSize = ids.size();

				LOGGER.info("id size:{}", idsSize);

				// 按 ENTITY_TOP 分批处理
				for (int startIndex = 0; startIndex < idsSize; startIndex += ENTITY_TOP) {

					// For example, 25000 ids give batches starting at 0, 10000 and 20000, and the
					// last batch holds 5000.
					DynamicObject[] dyArray = queryProjectMembers(ids, startIndex);

					if (!ArrayUtils.isEmpty(dyArray)) {
						DynamicObjectCollection dynamicObjectCollection = addDataToCollection(dyArray);
						ProjectMemberRepository.getInstance().save(dynamicObjectCollection);

						// The cursor moves past every loaded member, matched or not, so unmatched
						// members that still have employee 0 are not read again by later pages.
						maxId = dyArray[dyArray.length - 1].getLong("id");

						LOGGER.info("maxId:{}", maxId);
					}
				}
			} while (idsSize >= ID_TOP);

		} catch (Exception ex) {
			LOGGER.error("handle_employeedata_ex", ex);
		}

	}

	//将涉及到的id一次性查询出来, 每次1M数据
	private static List<Long> queryIds(long id) {

		// Selects only members that are not yet linked to an employee.
		QFilter employeeFilter = new QFilter("employee", "=", 0L);
		QFilter idFilter = new QFilter("id", ">", id);

		QFilter[] qFilters = {idFilter, employeeFilter};
		DataSet ids = ProjectMemberRepository.getInstance()
				.queryDataSet(ProjectMemberRepository.getInstance().getEntityName() + ".queryId", "id", qFilters, "id", ID_TOP);

		List<Long> idList = new ArrayList<>();
		ids.forEach(data -> idList.add(data.getLong("id")));
		return idList;
	}

	/**
	 * 查询项目经历
	 */
	private static DynamicObject[] queryProjectMembers(List<Long> ids, int startIndex) {

		int endIndex = startIndex + ENTITY_TOP;

		int idsSize = ids.size();

		// Clamps the last batch to the list end so subList does not throw.
		if (endIndex > idsSize) {
			endIndex = idsSize;
		}

		List<Long> idList = ids.subList(startIndex, endIndex);

		return ProjectMemberRepository.getInstance()
				.query("id,person,employee,joindate", new QFilter[]{new QFilter("id", "in", idList)});
	}

	/**
	 * 为项目经历匹配入职日期所在期间的员工，返回匹配成功的数据
	 */
	private DynamicObjectCollection addDataToCollection(DynamicObject[] dyArray) {
		DynamicObjectCollection dynamicObjectCollection = new DynamicObjectCollection();

		// A set removes duplicate persons, so each person appears once in the employee filter.
		Set<Long> personIds = Arrays.stream(dyArray).map(dy -> dy.getLong("person.id")).collect(Collectors.toSet());
		HRBaseServiceHelper helper = new HRBaseServiceHelper("hrpi_employee");

		QFilter qFilter = new QFilter("person", "in", personIds);
		DynamicObject[] dynamicObjects = helper.loadDynamicObjectArray(new QFilter[]{qFilter,
				QFilterUtil.getDataStatusFilter(), QFilterUtil.getCurrentQf(), QFilterUtil.getInitStatusFinish()});

		// 避免多层循环
		Map<Long, List<DynamicObject>> employeesByPerson = Arrays.stream(dynamicObjects).collect(Collectors.groupingBy(arg -> arg.getLong("person.id")));

		// Each member is matched only against the employees of the same person, taken from the
		// grouped map.
		for (DynamicObject projectMember : dyArray) {

			long personId = projectMember.getLong("person.id");

			Date joinDate = projectMember.getDate("joindate");

			List<DynamicObject> employees = employeesByPerson.get(personId);

			if (employees == null || employees.size() == 0) {
				LOGGER.info("not exist employee,person:{}", personId);
				continue;
			}

			Optional<DynamicObject> matchedEmployee = employees
					.stream()
					.filter(arg -> !HRDateTimeUtils.dayAfter(arg.getDate("startdate"), joinDate)
							&& !HRDateTimeUtils.dayAfter(joinDate, arg.getDate("enddate")))
					.findFirst();

			if (!matchedEmployee.isPresent()) {
				LOGGER.info("not exist employee,person:{}", personId);
				continue;
			}

			// Only members that reach this point are returned, so unmatched members keep employee
			// 0.
			projectMember.set("employee", matchedEmployee.get());

			dynamicObjectCollection.add(projectMember);
		}
		return dynamicObjectCollection;
	}
}
