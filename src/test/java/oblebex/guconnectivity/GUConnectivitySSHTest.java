/*
 * Starts one GatheringUnitStandIn for the whole class over a temporary devices directory that
 * holds three sensor files. Each test then connects over SSH and checks either the parsed
 * temperatures or the refused login. GatheringServiceTest reuses the static sensor helper to build
 * its own devices directory.
 */
package oblebex.guconnectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.GatheringUnitStandIn;

/**
 * Reads a gathering unit over SSH: the stand-in unit on a loopback address of its own.
 */
public class GUConnectivitySSHTest {

    static final String IP = "127.0.0.3";

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static GatheringUnitStandIn unit;

    /** Writes a w1_slave file as a DS18B20 reports it. */
    public static void sensor(File devices, String usc, String crc, int millidegrees) throws Exception {
        // Each sensor gets a directory named by its id, holding a w1_slave file of two lines. The
        // first line ends with the CRC verdict, and the second ends with t= and the reading in
        // thousandths of a degree.
        Path dir = devices.toPath().resolve(usc);
        Files.createDirectories(dir);
        Files.write(dir.resolve("w1_slave"), ("72 01 4b 46 7f ff 0e 10 57 : crc=57 " + crc
                + "\n72 01 4b 46 7f ff 0e 10 57 t=" + millidegrees + "\n").getBytes());
    }

    @BeforeClass
    public static void startUnit() throws Exception {
        File devices = folder.getRoot();
        sensor(devices, "28-000000000001", "YES", 23125);
        sensor(devices, "28-000000000002", "YES", -1500);
        // This sensor has CRC verdict NO, so its reading is expected to be dropped, leaving two
        // entries.
        sensor(devices, "28-000000000003", "NO", 21000);
        // This entry is not a sensor, and the size check of 2 shows it is not read as one.
        new File(devices, "w1_bus_master1").createNewFile();
        unit = new GatheringUnitStandIn(IP, "pi", "secret", devices.toPath());
        unit.start();
    }

    @AfterClass
    public static void stopUnit() throws Exception {
        unit.stop();
    }

    @Test
    public void readsEverySensorAndSkipsAFailedCrc() throws Exception {
        GUConnectivity con = new GUConnectivitySSH();
        try {
            assertTrue(con.connect(IP, "pi", "secret"));
            Map<String, Float> temps = con.gatherTemperatures();
            assertEquals(2, temps.size());
            // 23125 thousandths give 23.125 and -1500 give -1.5. Both are exact in float, so a
            // delta of 0 works.
            assertEquals(23.125f, temps.get("28-000000000001"), 0f);
            assertEquals(-1.5f, temps.get("28-000000000002"), 0f);
        } finally {
            con.close();
        }
    }

    @Test(expected = AuthenticationFailedException.class)
    public void wrongPasswordIsRefused() throws Exception {
        GUConnectivity con = new GUConnectivitySSH();
        try {
            // close is still called after connect throws.
            con.connect(IP, "pi", "wrong");
        } finally {
            con.close();
        }
    }
}
