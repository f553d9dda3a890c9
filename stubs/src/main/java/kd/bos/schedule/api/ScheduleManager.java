/* Stand-in for the platform's schedule manager: records the jobs and schedules that it is told to disable. */
package kd.bos.schedule.api;

import java.util.ArrayList;
import java.util.List;

public class ScheduleManager {

    private final List<String> disabledJobs = new ArrayList<>();
    private final List<String> disabledSchedules = new ArrayList<>();

    public void disableJob(String jobId) {
        disabledJobs.add(jobId);
    }

    public void disableSchedule(String scheduleId) {
        disabledSchedules.add(scheduleId);
    }

    public List<String> getDisabledJobs() {
        return disabledJobs;
    }

    public List<String> getDisabledSchedules() {
        return disabledSchedules;
    }
}
