package oblebex.services;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.LocalBean;
import javax.ejb.Schedule;
import javax.ejb.Stateless;
import javax.inject.Inject;

import oblebex.guconnectivity.AuthenticationFailedException;
import oblebex.guconnectivity.GUConnectivity;
import oblebex.guconnectivity.GUConnectivitySSH;
import oblebex.model.Gather;
import oblebex.model.GatheringUnit;
import oblebex.model.Sensor;

/**
 * This service gathers data from GatheringUnits.
 *
 */
@Stateless
@LocalBean
public class GatheringService {

    private static final Logger LOGGER = Logger.getLogger(GatheringService.class.getName());

    @Inject
    private GatheringUnitServiceLocal gUnitService;
    @Inject
    private SensorServiceLocal sensorService;
    @Inject
    private TemperatureServiceLocal tempService;
    
    /**
     * Get proper GatheringUnit connectivity class.
     * 
     * @param gu
     * @return connectivity for the unit's protocol, or null when the protocol is not supported
     */
    private GUConnectivity getProperConnectivity(GatheringUnit gu) {
        // Only SSH has a connectivity class. Any other protocol falls out of the switch to the
        // warning and a null return, which the caller treats as a failed gather.
        switch (gu.getLoginDetails().getProtocol()) {
            case SSH:
                return new GUConnectivitySSH();
        }
        
        LOGGER.log(Level.WARNING, new StringBuilder("GatheringUnit ID: ").append(gu.getId()).append(" has invalid protocol.").toString());
        return null;
    }
    
    /**
     * Create new Temperatures and register them with proper Sensors.
     * 
     *  Also set available=true and lastGatherTime=gather.getGatherTime() to every used sensor.
     * 
     * @param data
     * @param gather
     * @param gu 
     */
    private void processData(Map<String, Float> data, Gather gather, GatheringUnit gu) {        
        Iterator<Map.Entry<String, Float>> it = data.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Float> entry = it.next();

            Sensor s = sensorService.getByUsc(entry.getKey());
            // Sensors are matched across all units by usc alone, so a usc reported by a new unit
            // finds the existing sensor instead of creating a duplicate.
            if (s == null) { // when doesn't exist, create new one
                s = sensorService.createSensor(entry.getKey(), gu);
            } else { // if it exists, but belongs to other gu then make it mine
                if (!gu.equals(s.getGatheringUnit())) {
                    GatheringUnit prevGU = s.getGatheringUnit();
                    
                    // remove sensor from previous
                    prevGU.getSensors().remove(s);
                    // set actual
                    s.setGatheringUnit(gu);
                    // Both sides of the sensor-unit link are changed before either unit is merged,
                    // so neither unit's sensor list keeps a sensor that now points elsewhere.
                    gu.getSensors().add(s);
                    
                    // update previous and current
                    gUnitService.updateGatheringUnit(prevGU);
                    gUnitService.updateGatheringUnit(gu);
                }
            }

            tempService.addTemperature(entry.getValue(), s, gather);

            s.setAvailable(true);
            // Every sensor reported in this run gets the exact same time. The unavailable query in
            // gatherDataFromGatheringUnits matches on that value.
            s.setLastGatherTime(gather.getGatherTime());
            sensorService.updateSensor(s);
        }
    }
    
    /**
     * Open connection and gather data from GatheringUnit.
     * 
     * @param gu
     * @return gathered temperatures, or null when connecting or gathering failed
     */
    private Map<String, Float> getDataFromGatheringUnit(GatheringUnit gu) {
        GUConnectivity con = getProperConnectivity(gu);
        if (con != null) {
            try {
                // A false return from connect skips the gathering and ends in the null return. The
                // finally block still closes the connection.
                if (con.connect(gu.getIp(), gu.getLoginDetails().getUsername(), gu.getLoginDetails().getPassword())) {
                    return con.gatherTemperatures();
                }
            } catch (IOException | AuthenticationFailedException ex) {
                LOGGER.log(Level.WARNING, ex.getMessage(), ex);
            } finally {
                try {
                    // Close runs on every path, including the successful return. Its exception is
                    // only logged, so it cannot replace the gathered data.
                    con.close();
                } catch (IOException ex) {
                    LOGGER.log(Level.WARNING, ex.getMessage(), ex);
                }
            }
        }
        
        return null;
    }
    
    /**
     * Gather data from all GatheringUnits.
     */
    @Schedule(hour="*", minute="*/5")
    public void gatherDataFromGatheringUnits() {
        // One Gather, and so one timestamp, is shared by all units in this run.
        Gather gather = new Gather(new Date());
        
        List<GatheringUnit> gatheringUnits = gUnitService.getAll();
        for (GatheringUnit gu : gatheringUnits) {
            Map<String, Float> data = getDataFromGatheringUnit(gu);
            if (data != null) {
                LOGGER.log(Level.INFO, new StringBuilder("Sensors GatheringUnit ID ").append(gu.getId()).append(" count: ").append(data.size()).toString());
                
                processData(data, gather, gu);
                
                // find broken sensors and set them to unavailable
                List<Sensor> sensors = sensorService.getAllWithoutThisLastGatherTime(gather.getGatherTime());
                for (Sensor s : sensors) {
                    s.setAvailable(false);
                    sensorService.updateSensor(s);
                }
                
                gu.setLastGatherTime(gather.getGatherTime());
                gu.setAvailable(true);
            } else {
                // A failed unit keeps its previous lastGatherTime.
                gu.setAvailable(false);
            }
            
            // The unit is merged on both the success and failure paths.
            gUnitService.updateGatheringUnit(gu);
        }
    }
}
