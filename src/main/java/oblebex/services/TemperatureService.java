/*
 * Stores and reads per-sensor temperature readings through named JPA queries on an injected
 * EntityManager. Writes either persist a prepared record directly or build one and run bean
 * validation before persisting. The day, week, month and year reads compute a window that ends now
 * and pass it to getCustomIntervalTemperatures. getMaxTemperature and getMinTemperature first
 * query the extreme value and then fetch a matching record through getLastTempOfTemps.
 * getAverageTemperature falls back to getCurrentTemperature, and then to 0, when the interval has
 * no rows.
 */
package oblebex.services;

import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.Stateless;
import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.TypedQuery;
import javax.validation.ConstraintViolation;
import javax.validation.Validator;

import oblebex.model.Gather;
import oblebex.model.Sensor;
import oblebex.model.Temperature;

/**
 * Service for manipulation temperature data from EDB.
 */
@Stateless
public class TemperatureService implements TemperatureServiceLocal {

    /**
     * Used only to report validation failures in the three-argument addTemperature.
     */
    private static final Logger LOGGER = Logger.getLogger(TemperatureService.class.getName());

    /**
     * Supplied by the producer field in DatabaseProducer.
     */
    @Inject
    private EntityManager em;
    
    /**
     * Needed only by the three-argument addTemperature.
     */
    @Inject
    private Validator validator;

    @Override
    public Temperature addTemperature(Temperature temp) {
        // The record is persisted as given, with no bean validation, and the same instance is
        // returned.
        em.persist(temp);
        return temp;
    }

    @Override
    public Temperature addTemperature(float temp, Sensor sensor, Gather gather) {
        // The constructor takes the value, then the gather, then the sensor, which is a different
        // order from this method's parameters.
        Temperature t = new Temperature(temp, gather, sensor);
    
        //Validate bean
        Set<ConstraintViolation<Temperature>> violations = validator.validate(t);
        //If the temperature data are valid, persist the new Temperature record
        if (violations.isEmpty()) {
            // Only a record with no constraint violations reaches the database.
            em.persist(t);
        }
        else {
            // An invalid record is logged but still returned unpersisted, so the returned object
            // alone does not show whether it was stored.
            LOGGER.log(Level.WARNING, 
                       new StringBuilder("Constraint violation during addTemperature. ")
                            .append(violations.toString()).toString());
        }
        
        //Return valid Temperature data, or invalid
        return t;
    }

    @Override
    public Temperature getCurrentTemperature(Sensor sensor) {
        TypedQuery<Temperature> query;
        // getCurrentTemperature and getPreviousTemperature share this named query and differ only
        // in which row they take.
        query = em.createNamedQuery("findSensorLastTemps", Temperature.class);
        query.setParameter("sensorId", sensor.getId());
        //Limit list length to 1 record.
        query.setMaxResults(1);
        Temperature t = null;
        try {
            // With at most one row allowed, getSingleResult can fail here only on an empty result,
            // and that case is caught below.
            t = query.getSingleResult();
        }
        catch (NoResultException e) {
            //It is OK, no results for sensor
        }
        // This is null when the sensor has no readings.
        return t;
    }

    @Override
    public Temperature getPreviousTemperature(Sensor sensor) {
        TypedQuery<Temperature> query;
        query = em.createNamedQuery("findSensorLastTemps", Temperature.class);
        query.setParameter("sensorId", sensor.getId());
        //Limit list length to 2 records
        query.setMaxResults(2);
        Temperature t = null;
        // getResultList returns an empty list rather than throwing when nothing matches.
        List<Temperature> temps = query.getResultList();
        if (temps != null) {
            // With fewer than two rows, for example a sensor that has only one reading, the method
            // returns null.
            if (temps.size() >= 2) {
                //Take element on index 1 (second record)
                t = temps.get(1);
            }
        }
        return t;
    }

    @Override
    public List<Temperature> getDayTemperatures(Sensor sensor) {
        Date d = new Date();
        // 1000L*60*60*24 = 86,400,000 ms is one day. The long literal keeps the arithmetic in
        // long.
        Date before = new Date(d.getTime() - 1000L * 60 * 60 * 24);
        return getCustomIntervalTemperatures(sensor, before, d);
    }

    @Override
    public List<Temperature> getWeekTemperatures(Sensor sensor) {
        Date d = new Date();
        Date before = new Date(d.getTime() - 1000L * 60 * 60 * 24 * 7);
        return getCustomIntervalTemperatures(sensor, before, d);
    }

    @Override
    public List<Temperature> getMonthTemperatures(Sensor sensor) {
        Date d = new Date();
        Date before = new Date(d.getTime() - 1000L * 60 * 60 * 24 * 28);
        // The window is a fixed 28 days, not a calendar month.
        return getCustomIntervalTemperatures(sensor, before, d);
    }

    @Override
    public List<Temperature> getYearTemperatures(Sensor sensor) {
        Date d = new Date();
        // 1000L*60*60*24*365 = 31,536,000,000 ms, which is beyond the int range, so without the L
        // suffix this would overflow.
        Date before = new Date(d.getTime() - 1000L * 60 * 60 * 24 * 365);
        return getCustomIntervalTemperatures(sensor, before, d);
    }

    @Override
    public List<Temperature> getCustomIntervalTemperatures(Sensor sensor, Date from, Date to) {
        TypedQuery<Temperature> query;
        // Which bounds are inclusive is decided by the named query, not by this code.
        query = em.createNamedQuery("findSensorIntervalTemps", Temperature.class);
        query.setParameter("sensorId", sensor.getId());
        query.setParameter("from", from);
        query.setParameter("to", to);
        //If no records found, getResultList do not throw NoResultException.
        return query.getResultList();
    }

    @Override
    public float getAverageTemperature(Sensor sensor, Date from, Date to) {
        TypedQuery<Double> query;
        query = em.createNamedQuery("avgSensorIntervalTemp", Double.class);
        query.setParameter("sensorId", sensor.getId());
        query.setParameter("from", from);
        query.setParameter("to", to);
        //If no records found, the average is null.
        Double avg = query.getSingleResult();
        // An aggregate query returns one row, and that row holds null when no readings fall in the
        // interval.
        if (avg != null) {
            return avg.floatValue();
        }
        //If have been not results, get last known value
        Temperature t = getCurrentTemperature(sensor);
        // If this check fails, the method returns 0, and that value cannot be told apart from a
        // real reading of 0.
        if (t != null) {
            return t.getTemp();
        }
        //No value at all, return invalid zero value
        return 0f;
    }

    @Override
    public Temperature getMaxTemperature(Sensor sensor, Date from, Date to) {
        //Query for high value in interval
        TypedQuery<Float> query = 
                em.createNamedQuery("maxSensorIntervalVal", Float.class)
                    .setParameter("sensorId", sensor.getId())
                    .setParameter("from", from)
                    .setParameter("to", to);
        // This is null when the interval holds no readings.
        Float max = query.getSingleResult();
        //High value not found (no results)
        if (max == null) {
            // Returning here also prevents the auto-unboxing of a null Float when the value is
            // passed as a float below.
            return null;
        }
        // This finds a stored record with exactly that value. If several readings tie, the first
        // row returned is used.
        return getLastTempOfTemps(sensor, max, from, to);
    }

    @Override
    public Temperature getMinTemperature(Sensor sensor, Date from, Date to) {
        //Query for low value in interval
        TypedQuery<Float> query = 
                em.createNamedQuery("minSensorIntervalVal", Float.class)
                    .setParameter("sensorId", sensor.getId())
                    .setParameter("from", from)
                    .setParameter("to", to);
        Float min = query.getSingleResult();
        //Low value not found (no results)
        if (min == null) {
            return null;
        }
        return getLastTempOfTemps(sensor, min, from, to);
    }
    
    /**
     * The value is matched by float equality against stored readings. It returns null when no
     * reading in the interval has that value.
     */
    private Temperature getLastTempOfTemps(Sensor sensor, float temp, Date from, Date to) {
        //Find temperatures in interval having the given value
        TypedQuery<Temperature> query = 
                em.createNamedQuery("findSensorIntervalTemp", Temperature.class)
                    .setParameter("sensorId", sensor.getId())
                    .setParameter("temp", temp)
                    .setParameter("from", from)
                    .setParameter("to", to);
        List<Temperature> list = query.getResultList();
        //If any value exists.
        if (!list.isEmpty()) {
            //Return first found value
            return list.get(0);
        }
        return null;
    }

}
