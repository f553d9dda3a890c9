/*
 * Checks the service lookup by name: a registered name must give the very object that the
 * service's own getInstance returns, and an unknown name must throw a RuntimeException whose
 * message contains that name.
 */
package kd.hr.ptmm.business.domain.service;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import kd.hr.ptmm.business.domain.service.common.PersonAboutService;

public class ServiceFactoryTest {

    @Test
    public void aRegisteredNameGivesOneSharedInstance() {
        assertSame(PersonAboutService.getInstance(), ServiceFactory.getService("PersonAboutService"));
    }

    @Test
    public void anUnregisteredNameThrowsWithTheName() {
        try {
            ServiceFactory.getService("NoSuchService");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("NoSuchService"));
            return;
        }
        // Reached only when the lookup returned normally, so a missing exception fails the test.
        throw new AssertionError("no exception");
    }
}
