/*
 * Declares the local business view of the GatheringUnit service, through which GatheringService
 * lists units and merges their state after each gather, and SensorService merges a unit after
 * adding a sensor.
 */
package oblebex.services;

import java.util.List;

import javax.ejb.Local;

import oblebex.guconnectivity.Protocol;
import oblebex.model.GatheringUnit;

/**
 * This interface represents GatheringUnitService.
 * 
 */
@Local
public interface GatheringUnitServiceLocal {
    GatheringUnit createGatheringUnit(GatheringUnit gu);
    GatheringUnit createGatheringUnit(String ip, String username, String password, Protocol protocol);
    GatheringUnit updateGatheringUnit(GatheringUnit gu);
    List<GatheringUnit> getAll();
    GatheringUnit getById(int id);
    /**
     * 
     * @param gu gu to be deleted
     */
    void removeGatheringUnit(GatheringUnit gu);
}
