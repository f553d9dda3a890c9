/*
 * Runs the employee upgrade task over seven project members and checks which employee each member
 * ends up linked to. It then checks that the task told the schedule manager to disable its job and
 * schedule. Every employee row is marked current and initialized, so the cases differ only by
 * person, data status and dates.
 */
package kd.hr.ptmm.business.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.schedule.api.ScheduleManager;
import kd.bos.service.ServiceFactory;
import kd.hr.ptmm.business.domain.repository.ProjectMemberRepository;
import standin.MemoryStore;

public class EmployeeIdFieldUpgradeTaskTest {

    /**
     * Builds one hrpi_employee row as JSON text; the store reads each yyyy-MM-dd string as a date.
     */
    private static String employee(long id, long person, String start, String end, String dataStatus) {
        return "{id:" + id + ",person:{id:" + person + "},startdate:'" + start + "',enddate:'" + end
                + "',datastatus:'" + dataStatus + "',iscurrentversion:'1',initstatus:'2'}";
    }

    /**
     * An employee id of 0 marks a member that is not yet linked, which is also what an absent
     * reference reads as.
     */
    private static String member(long id, long person, long employee, String joinDate) {
        return "{id:" + id + ",person:{id:" + person + "},employee:{id:" + employee + "},joindate:'" + joinDate + "'}";
    }

    @Test
    public void linksEachUnlinkedMemberToTheEmployeeWhosePeriodCoversTheJoinDate() {
        MemoryStore.load(new StringReader("{hrpi_employee:["
                + employee(100, 1, "2020-01-01", "2020-12-31", "1") + ","
                + employee(101, 1, "2021-01-01", "2021-12-31", "1") + ","
                + employee(200, 2, "2020-01-01", "2030-12-31", "0") + "],"
                + "ptmm_projectmember:["
                + member(1, 1, 0, "2020-06-15") + "," // inside a period
                + member(2, 1, 0, "2021-01-01") + "," // a period's first day
                + member(3, 1, 0, "2020-12-31") + "," // a period's last day
                + member(4, 1, 0, "2022-05-05") + "," // outside every period
                + member(5, 2, 0, "2021-01-01") + "," // its employee is not in data status 1
                + member(6, 3, 0, "2021-01-01") + "," // a person with no employee
                + member(7, 1, 100, "2021-06-01") + "]}")); // already linked

        new EmployeeIdFieldUpgradeTask().execute(new RequestContext(), new HashMap<>());

        Map<Long, Long> employeeByMember = new HashMap<>();
        for (DynamicObject member : ProjectMemberRepository.getInstance().loadDynamicObjectArray(new QFilter[0])) {
            employeeByMember.put(member.getLong("id"), member.getLong("employee.id"));
        }
        Map<Long, Long> expected = new HashMap<>();
        // Member 2 joins on the first day of employee 101's period, so it gets 101. Member 3 joins
        // on the last day of 100's period, so it gets 100. Members 4 to 6 find no covering
        // employee with data status 1 and stay at 0. Member 7 keeps its 100.
        long[][] pairs = {{1, 100}, {2, 101}, {3, 100}, {4, 0}, {5, 0}, {6, 0}, {7, 100}};
        Arrays.stream(pairs).forEach(pair -> expected.put(pair[0], pair[1]));
        assertEquals(expected, employeeByMember);

        ScheduleManager scheduleManager = ServiceFactory.getService(ScheduleManager.class);
        // The shared schedule manager records every id it was told to disable, so these checks see
        // what the task asked for.
        assertTrue(scheduleManager.getDisabledJobs().contains("4J/37+8E52LU"));
        assertTrue(scheduleManager.getDisabledSchedules().contains("4J/3BUTW+1L1"));
    }
}
