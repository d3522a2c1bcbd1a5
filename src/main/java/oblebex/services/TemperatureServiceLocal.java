package oblebex.services;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

import oblebex.model.Gather;
import oblebex.model.Sensor;
import oblebex.model.Temperature;

/**
 * Temperature service interface
 */
@Local
public interface TemperatureServiceLocal {

    /**
     * Adds new temperature. Use this method only carefully, data are not validated.
     * If you want add new temperature from valid value, use
     * {@link #addTemperature(float, Sensor, Gather) } method. 
     * 
     * @param temp Prepared {@link Temperature} data (malformed data are no
     * validated!)
     * @return Added or invalid Temperature data
     */
    public Temperature addTemperature(Temperature temp);
    
    /**
     * Adds new temperature from valid values.
     * @param temp Temperature value
     * @param sensor Associated Sensor data
     * @param gather Associated Gather data
     * @return Added or invalid Temperature data
     */
    public Temperature addTemperature(float temp, Sensor sensor, Gather gather);
    
    /**
     * Finds current (last) temperature of Sensor data.
     * @param sensor Sensor data
     * @return Current (last) temperature value of Sensor, or null if no value
     * was found
     */
    public Temperature getCurrentTemperature(Sensor sensor);
    
    /**
     * Finds previous (second last) temperature of Sensor data.
     * @param sensor Sensor data
     * @return Previous temperature value of Sensor, or null if no value was
     * found
     */
    public Temperature getPreviousTemperature(Sensor sensor);
    
    /**
     * Finds last 24 hours temperatures of Sensor data.
     * @param sensor Sensor data
     * @return List of temperatures of specified Sensor for last 24 hours time
     * interval
     */
    public List<Temperature> getDayTemperatures(Sensor sensor);
    
    /**
     * Finds last 7 days temperatures of Sensor data.
     * @param sensor Sensor data
     * @return List of temperatures of specified Sensor for last 7 days time
     * interval
     */
    public List<Temperature> getWeekTemperatures(Sensor sensor);
    
    /**
     * Finds last 28 days temperatures of Sensor data.
     * @param sensor Sensor data
     * @return List of temperatures of specified Sensor for last 28 days time
     * interval
     */
    public List<Temperature> getMonthTemperatures(Sensor sensor);
    
    /**
     * Finds last 365 days temperatures of Sensor data.
     * @param sensor Sensor data
     * @return List of temperatures of specified Sensor for last 365 days time
     * interval
     */
    public List<Temperature> getYearTemperatures(Sensor sensor);
    
    /**
     * Finds specified interval temperatures of Sensor data.
     * @param sensor Sensor data
     * @param from Start date and time
     * @param to End date and time
     * @return List of temperatures of specified Sensor for specified time
     * interval
     */
    public List<Temperature> getCustomIntervalTemperatures(Sensor sensor, Date from, Date to);
    
    /**
     * Finds average interval temperature value of Sensor data.
     * @param sensor Sensor data
     * @param from Start date and time
     * @param to End date and time
     * @return Average interval temperature
     */
    public float getAverageTemperature(Sensor sensor, Date from, Date to);
    
    /**
     * Finds highest interval temperature value of Sensor data.
     * @param sensor Sensor data
     * @param from Start date and time
     * @param to End date and time
     * @return Highest interval temperature, or null when no value was found.
     */
    public Temperature getMaxTemperature(Sensor sensor, Date from, Date to);
    
    /**
     * Finds lowest interval temperature value of Sensor data.
     * @param sensor Sensor data
     * @param from Start date and time
     * @param to End date and time
     * @return Lowest interval temperature, or null when no value was found.
     */
    public Temperature getMinTemperature(Sensor sensor, Date from, Date to);
    
}
