/*
 * Checks temperature storage and the per-sensor queries. Each test gets a new sensor on a new
 * unit, and readings are added at chosen ages. The tests then check the current and previous
 * reading, the day, week, month and year windows, the average with its fallbacks, and the extreme
 * readings in a range.
 */
package oblebex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;
import java.util.List;

import javax.ejb.EJB;

import org.junit.Before;
import org.junit.Test;

import oblebex.TestContainer;
import oblebex.guconnectivity.Protocol;
import oblebex.model.Gather;
import oblebex.model.GatheringUnit;
import oblebex.model.Sensor;
import oblebex.model.Temperature;

public class TemperatureServiceTest {

    private static final long HOUR = 1000L * 60 * 60;
    private static final long DAY = HOUR * 24;

    @EJB
    private TemperatureServiceLocal tempService;
    @EJB
    private SensorServiceLocal sensorService;
    @EJB
    private GatheringUnitServiceLocal gUnitService;

    private Sensor sensor;

    @Before
    public void setUp() throws Exception {
        TestContainer.inject(this);
        GatheringUnit gu = gUnitService.createGatheringUnit("127.0.0.6", "pi", "secret", Protocol.SSH);
        // The USC takes the nanosecond clock modulo 10^11, so the sensor setUp creates before
        // every test gets its own code.
        sensor = sensorService.createSensor("28-t" + System.nanoTime() % 100000000000L, gu);
    }

    /**
     * ago is the age in milliseconds; HOUR, for example, dates the gather one hour back.
     */
    private Temperature add(float temp, long ago) {
        return tempService.addTemperature(new Temperature(temp, new Gather(new Date(System.currentTimeMillis() - ago)), sensor));
    }

    @Test
    public void addValidatesAndCurrentAndPreviousFollow() {
        assertNull(tempService.getCurrentTemperature(sensor));
        tempService.addTemperature(21.3f, sensor, new Gather(new Date(System.currentTimeMillis() - HOUR)));
        assertNull(tempService.getPreviousTemperature(sensor));
        // This call returns a Temperature holding 100, yet the assert below still sees the 21.3
        // from an hour ago, so neither 100 nor -60 may become the current reading through this
        // form.
        assertEquals(100f, tempService.addTemperature(100f, sensor, new Gather(new Date())).getTemp(), 0f);
        tempService.addTemperature(-60f, sensor, new Gather(new Date()));
        assertEquals(21.3f, tempService.getCurrentTemperature(sensor).getTemp(), 0f);
        // the unvalidated form stores what it is given
        add(100f, 0);
        assertEquals(100f, tempService.getCurrentTemperature(sensor).getTemp(), 0f);
        assertEquals(21.3f, tempService.getPreviousTemperature(sensor).getTemp(), 0f);
    }

    @Test
    public void windowsHoldOnlyTheirReadings() {
        add(1f, HOUR);
        add(2f, 2 * DAY);
        add(3f, 10 * DAY);
        add(4f, 100 * DAY);
        add(5f, 400 * DAY);
        // The ages are 1 hour and 2, 10, 100 and 400 days, giving 1, 2, 3 and 4 readings in the
        // day, week, month and year windows; the year list starts with the newest reading, 1.
        assertEquals(1, tempService.getDayTemperatures(sensor).size());
        assertEquals(2, tempService.getWeekTemperatures(sensor).size());
        assertEquals(3, tempService.getMonthTemperatures(sensor).size());
        List<Temperature> year = tempService.getYearTemperatures(sensor);
        assertEquals(4, year.size());
        assertEquals(1f, year.get(0).getTemp(), 0f);
    }

    @Test
    public void averageFallsBackToTheLastReadingThenZero() {
        Date from = new Date(System.currentTimeMillis() - DAY);
        Date to = new Date();
        // With nothing stored the average is 0. With only the 2-day-old 10 it falls back to that
        // earlier reading. Once 20 and 25 lie inside the range it is (20 + 25) / 2 = 22.5, and the
        // 10 no longer counts.
        assertEquals(0f, tempService.getAverageTemperature(sensor, from, to), 0f);
        add(10f, 2 * DAY);
        assertEquals(10f, tempService.getAverageTemperature(sensor, from, to), 0f);
        add(20f, HOUR);
        add(25f, 2 * HOUR);
        assertEquals(22.5f, tempService.getAverageTemperature(sensor, from, to), 0.001f);
    }

    @Test
    public void maxAndMinGiveTheExtremeReading() {
        Date from = new Date(System.currentTimeMillis() - DAY);
        Date to = new Date();
        assertNull(tempService.getMaxTemperature(sensor, from, to));
        assertNull(tempService.getMinTemperature(sensor, from, to));
        Temperature low = add(21.3f, HOUR);
        Temperature high = add(23.062f, 2 * HOUR);
        add(22f, 3 * HOUR);
        add(30f, 2 * DAY);
        // The 30 from two days back lies outside the range, so the extremes are 23.062 and 21.3;
        // the readings are compared by id.
        assertEquals(high.getId(), tempService.getMaxTemperature(sensor, from, to).getId());
        assertEquals(low.getId(), tempService.getMinTemperature(sensor, from, to).getId());
    }
}
