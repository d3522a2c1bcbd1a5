/*
 * Declares the local business view of the Sensor service, which GatheringService uses: create,
 * update, remove, and lookups by id, by usc, all, or by last gather time.
 */
package oblebex.services;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

import oblebex.model.GatheringUnit;
import oblebex.model.Sensor;

/**
 * This interface represents SensorService.
 * 
 */
@Local
public interface SensorServiceLocal {
    Sensor createSensor(Sensor sensor);
    Sensor createSensor(String usc, GatheringUnit gu);
    Sensor updateSensor(Sensor sensor);
    List<Sensor> getAll();
    Sensor getById(int id);
    void removeSensor(Sensor sensor);
    Sensor getByUsc(String usc);
    List<Sensor> getAllWithoutThisLastGatherTime(Date lastGatherTime);
}
