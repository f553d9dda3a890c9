/*
 * Constants of the team-member header, implemented by the person service.
 */
package kd.hr.ptmm.common.constants.member;

public interface TeamMemberHeadConstants {
}
