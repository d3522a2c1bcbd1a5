/*
 * Checks sensor creation and the lookup by last gather time, with setUp making a fresh gathering
 * unit for each test. The first test creates a sensor through the unit reloaded by id and expects
 * both sides of the link to show it. The second gives two sensors different gather times and
 * expects only the sensor whose time differs from the given one.
 */
package oblebex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;

import javax.ejb.EJB;

import org.junit.Before;
import org.junit.Test;

import oblebex.TestContainer;
import oblebex.guconnectivity.Protocol;
import oblebex.model.GatheringUnit;
import oblebex.model.Sensor;

public class SensorServiceTest {

    @EJB
    private SensorServiceLocal sensorService;
    @EJB
    private GatheringUnitServiceLocal gUnitService;

    private GatheringUnit gu;

    @Before
    public void setUp() throws Exception {
        TestContainer.inject(this);
        gu = gUnitService.createGatheringUnit("127.0.0.8", "pi", "secret", Protocol.SSH);
    }

    @Test
    public void createSensorOnADetachedUnit() {
        GatheringUnit detached = gUnitService.getById(gu.getId());
        // The unit passed here is a second copy loaded by id, not the object setUp holds; the
        // asserts require the sensor to point at that unit and to appear in the unit's sensor list
        // when the unit is loaded again.
        Sensor s = sensorService.createSensor("28-00000000s001", detached);

        assertEquals(gu.getId(), sensorService.getByUsc("28-00000000s001").getGatheringUnit().getId());
        assertTrue(gUnitService.getById(gu.getId()).getSensors().contains(s));
        assertNull(sensorService.getByUsc("28-unknown"));
    }

    @Test
    public void withoutThisLastGatherTimeGivesTheOlderOnes() {
        Date before = new Date(System.currentTimeMillis() - 300000);
        Date now = new Date();
        Sensor old = sensorService.createSensor("28-00000000s002", gu);
        old.setLastGatherTime(before);
        sensorService.updateSensor(old);
        Sensor current = sensorService.createSensor("28-00000000s003", gu);
        current.setLastGatherTime(now);
        sensorService.updateSensor(current);

        List<Sensor> found = sensorService.getAllWithoutThisLastGatherTime(now);
        assertTrue(found.contains(old));
        assertTrue(!found.contains(current));
    }
}
