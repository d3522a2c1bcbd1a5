/*
 * Round-trips one gathering unit through its service. It creates the unit with an address, a login
 * and a protocol, then reads it back by id to check each stored field. It checks that the unknown
 * id -1 gives null, and after removal the unit's own id must also give null.
 */
package oblebex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.ejb.EJB;

import org.junit.Test;

import oblebex.TestContainer;
import oblebex.guconnectivity.Protocol;
import oblebex.model.GatheringUnit;

public class GatheringUnitServiceTest {

    @EJB
    private GatheringUnitServiceLocal gUnitService;

    @Test
    public void createFindAndRemoveAUnit() throws Exception {
        TestContainer.inject(this);
        GatheringUnit gu = gUnitService.createGatheringUnit("127.0.0.7", "pi", "secret", Protocol.SSH);

        GatheringUnit found = gUnitService.getById(gu.getId());
        assertEquals("127.0.0.7", found.getIp());
        assertEquals("pi", found.getLoginDetails().getUsername());
        assertEquals("secret", found.getLoginDetails().getPassword());
        assertEquals(Protocol.SSH, found.getLoginDetails().getProtocol());
        assertNull(gUnitService.getById(-1));

        gUnitService.removeGatheringUnit(found);
        assertNull(gUnitService.getById(gu.getId()));
    }
}
