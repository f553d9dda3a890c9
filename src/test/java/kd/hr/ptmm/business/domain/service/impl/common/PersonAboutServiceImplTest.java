/*
 * Runs the person service against an in-memory store that is reloaded before each test. It expects
 * a fifteen-key header built from a person's primary file and the same header when looked up
 * through that file's employee. It also expects exceptions for a person with no primary file, an
 * unknown card id and an empty id list.
 */
package kd.hr.ptmm.business.domain.service.impl.common;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import kd.bos.exception.KDBizException;
import kd.hr.ptmm.business.domain.service.common.PersonAboutService;
import standin.MemoryStore;

public class PersonAboutServiceImplTest {

    private final PersonAboutService service = PersonAboutService.getInstance();

    @Before
    public void loadStore() {
        // Person 1 has a primary file tied to employee 100. Person 2 has contact and property rows
        // but no file, which the no-primary-file test relies on.
        MemoryStore.load(new StringReader("{hspm_ermanfile:[{id:500,person:{id:1},employee:{id:100},isprimary:'1',"
                + "name:'Ann',postype:'full',adminorg:'Sales',peremail:'ann@example.com'}],"
                + "hrpi_percontact:[{id:1,person:{id:1}},{id:2,person:{id:2}}],"
                + "hrpi_pernontsprop:[{id:1,person:{id:1}},{id:2,person:{id:2}}]}"));
    }

    @Test
    public void headerByPersonAndByEmployeeRenamesTheCardKeys() {
        Map<String, Object> header = service.getTeamMemberHeadParam(1L);
        assertEquals(15, header.size());
        assertEquals("Ann", header.get("name"));
        assertEquals("full", header.get("positiontype"));
        assertEquals("Sales", header.get("dept"));
        assertEquals("ann@example.com", header.get("email"));
        // Employee 100 belongs to person 1's primary file, so both lookups must give equal maps.
        assertEquals(header, service.getTeamMemberHeadParamByEmployee(100L));
    }

    @Test(expected = IllegalStateException.class)
    public void aPersonWithNoPrimaryFileThrows() {
        service.getTeamMemberHeadParam(2L);
    }

    @Test(expected = KDBizException.class)
    public void aFileIdWithNoCardThrows() {
        service.invokeCardFields(Collections.singletonList(999L));
    }

    @Test
    public void contactsReadTheFirstIdOnlyWhileBasicInfoReadsAll() {
        assertEquals(1, service.getPersonContactInfo(Arrays.asList(1L, 2L)).size());
        assertEquals(2, service.getPersonBasicInfo(Arrays.asList(1L, 2L)).size());
    }

    @Test(expected = IllegalStateException.class)
    public void anEmptyIdListThrows() {
        service.getPersonEmrgContactInfo(Collections.emptyList());
    }
}
