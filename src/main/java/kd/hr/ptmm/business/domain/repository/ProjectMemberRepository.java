/*
 * The repository of project members (entity ptmm_projectmember), one shared instance.
 */
package kd.hr.ptmm.business.domain.repository;

import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class ProjectMemberRepository extends HRBaseServiceHelper {

    private static final ProjectMemberRepository INSTANCE = new ProjectMemberRepository();

    private ProjectMemberRepository() {
        super("ptmm_projectmember");
    }

    public static ProjectMemberRepository getInstance() {
        return INSTANCE;
    }
}
