/*
 * Drives one call of gatherDataFromGatheringUnits against two units, one reachable and one not,
 * and checks every effect through the services. The reachable unit reports two sensors: one new,
 * and one already registered on the unreachable unit, which should move over. A third sensor is
 * registered on the reachable unit but not reported, and it should end up unavailable.
 */
package oblebex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ejb.EJB;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import oblebex.TestContainer;
import oblebex.guconnectivity.GUConnectivitySSHTest;
import oblebex.guconnectivity.Protocol;
import oblebex.model.GatheringUnit;
import oblebex.model.Sensor;
import oblebex.model.Temperature;
import stubs.GatheringUnitStandIn;

/**
 * One gathering run, as the container runs it every 5 minutes, against a stand-in unit.
 */
public class GatheringServiceTest {

    @EJB
    private GatheringService gatheringService;
    @EJB
    private GatheringUnitServiceLocal gUnitService;
    @EJB
    private SensorServiceLocal sensorService;
    @EJB
    private TemperatureServiceLocal tempService;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void gathersEveryUnitInOneRun() throws Exception {
        // Injection comes first because it boots the container that the services below belong to.
        TestContainer.inject(this);
        GUConnectivitySSHTest.sensor(folder.getRoot(), "28-0000000000a1", "YES", 23125);
        GUConnectivitySSHTest.sensor(folder.getRoot(), "28-0000000000a2", "YES", -1500);
        GatheringUnitStandIn standIn = new GatheringUnitStandIn("127.0.0.4", "pi", "secret", folder.getRoot().toPath());
        standIn.start();
        try {
            // nothing listens on 127.0.0.5; this unit comes first and must not stop the others
            GatheringUnit unreachable = gUnitService.createGatheringUnit("127.0.0.5", "pi", "secret", Protocol.SSH);
            GatheringUnit unit = gUnitService.createGatheringUnit("127.0.0.4", "pi", "secret", Protocol.SSH);
            sensorService.createSensor("28-0000000000a2", unreachable);
            Sensor gone = sensorService.createSensor("28-0000000000a3", unit);
            // This sensor is marked available with a last gather 300000 ms (five minutes) ago, so
            // the run must actively turn it off.
            gone.setAvailable(true);
            gone.setLastGatherTime(new Date(System.currentTimeMillis() - 300000));
            sensorService.updateSensor(gone);

            gatheringService.gatherDataFromGatheringUnits();

            // Reloaded by id so the checks see what the run stored, not the instances created
            // above.
            unit = gUnitService.getById(unit.getId());
            assertTrue(unit.isAvailable());
            assertNotNull(unit.getLastGatherTime());
            Set<String> uscs = unit.getSensors().stream().map(Sensor::getUsc).collect(Collectors.toSet());
            assertTrue(uscs.contains("28-0000000000a1") && uscs.contains("28-0000000000a2"));
            unreachable = gUnitService.getById(unreachable.getId());
            assertFalse(unreachable.isAvailable());
            // The sensor this unit held was reported by the other unit and moved there.
            assertTrue(unreachable.getSensors().isEmpty());

            Temperature created = tempService.getCurrentTemperature(sensorService.getByUsc("28-0000000000a1"));
            Temperature moved = tempService.getCurrentTemperature(sensorService.getByUsc("28-0000000000a2"));
            assertEquals(23.125f, created.getTemp(), 0f);
            assertEquals(-1.5f, moved.getTemp(), 0f);
            // Both readings share one Gather, whose time equals the unit's new last gather time.
            assertEquals(created.getGather().getId(), moved.getGather().getId());
            assertEquals(unit.getLastGatherTime(), created.getGather().getGatherTime());
            // Each reported sensor is marked available and carries the same time as the unit.
            for (Sensor s : new Sensor[] { created.getSensor(), moved.getSensor() }) {
                assertTrue(s.isAvailable());
                assertEquals(unit.getLastGatherTime(), s.getLastGatherTime());
            }
            assertFalse(sensorService.getByUsc("28-0000000000a3").isAvailable());
        } finally {
            // Stopped in finally so that a failed assertion does not leave the unit running.
            standIn.stop();
        }
    }
}
