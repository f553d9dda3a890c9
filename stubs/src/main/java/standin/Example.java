/*
 * The start, playing the platform's part: loads a JSON data file into the store, runs the upgrade task
 * as the scheduler would, then calls the person service as another plug-in would.
 */
package standin;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Supplier;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.schedule.api.ScheduleManager;
import kd.bos.service.ServiceFactory;
import kd.hr.ptmm.business.domain.repository.ProjectMemberRepository;
import kd.hr.ptmm.business.domain.service.common.PersonAboutService;
import kd.hr.ptmm.business.schedule.EmployeeIdFieldUpgradeTask;

public class Example {

    public static void main(String[] args) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(args[0]))) {
            MemoryStore.load(reader);
        }
        // The platform's scheduler would pass a filled request context and the job's parameters,
        // but here the task gets an empty context and an empty map.
        new EmployeeIdFieldUpgradeTask().execute(new RequestContext(), new HashMap<>());

        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        TreeSet<Long> personIds = new TreeSet<>();
        TreeSet<Long> employeeIds = new TreeSet<>();
        for (DynamicObject member : ProjectMemberRepository.getInstance().loadDynamicObjectArray(new QFilter[0])) {
            long employeeId = member.getLong("employee.id");
            System.out.printf("member %d: person %d, joined %s, employee %d%n", member.getLong("id"),
                    member.getLong("person.id"), day.format(member.getDate("joindate")), employeeId);
            personIds.add(member.getLong("person.id"));
            if (employeeId != 0) {
                employeeIds.add(employeeId);
            }
        }
        ScheduleManager scheduleManager = ServiceFactory.getService(ScheduleManager.class);
        System.out.println("disabled jobs " + scheduleManager.getDisabledJobs() + ", schedules " + scheduleManager.getDisabledSchedules());

        PersonAboutService service = PersonAboutService.getInstance();
        for (Long personId : personIds) {
            print("header of person " + personId, () -> service.getTeamMemberHeadParam(personId));
        }
        for (Long employeeId : employeeIds) {
            print("header of employee " + employeeId, () -> service.getTeamMemberHeadParamByEmployee(employeeId));
        }
        List<Long> ids = new ArrayList<>(personIds);
        print("contacts of " + ids, () -> service.getPersonContactInfo(ids));
        print("emergency contacts of " + ids, () -> service.getPersonEmrgContactInfo(ids));
        print("basic info of " + ids, () -> service.getPersonBasicInfo(ids));
    }

    private static void print(String title, Supplier<Object> call) {
        try {
            System.out.println(title + ": " + call.get());
        } catch (RuntimeException e) {
            System.out.println(title + ": " + e.getClass().getName() + ": " + e.getMessage());
        }
    }
}
