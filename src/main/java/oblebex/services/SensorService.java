/*
 * Manages Sensor entities through an injected EntityManager. Creating a sensor for a unit also
 * updates that GatheringUnit's sensor collection through the GatheringUnit service.
 * GatheringService finds sensors by usc, creates missing ones and merges each after a reading. It
 * then marks unavailable every sensor that getAllWithoutThisLastGatherTime returns for the run's
 * time.
 */
package oblebex.services;

import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;
import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.TypedQuery;

import oblebex.model.GatheringUnit;
import oblebex.model.Sensor;

/**
 * This service operates with Sensor.
 * 
 */
@Stateless
public class SensorService implements SensorServiceLocal {

    @Inject
    private EntityManager em;
    @Inject
    private GatheringUnitServiceLocal gUnitService;
    
    @Override
    public Sensor createSensor(Sensor sensor) {
        em.persist(sensor);
        return sensor;
    }
    
    @Override
    public Sensor createSensor(String usc, GatheringUnit gu) {
        // The usc fills both the first and second constructor arguments, the third is the current
        // time and the fourth is false. The sensor is added to the unit's collection and the unit
        // is merged, so both sides of the link agree.
        Sensor sensor = new Sensor(usc, usc, new Date(), false, gu);
        gu.getSensors().add(sensor);
        em.persist(sensor);
        
        gUnitService.updateGatheringUnit(gu);
        
        return sensor;
    }

    @Override
    public Sensor updateSensor(Sensor sensor) {
        return em.merge(sensor);
    }

    @Override
    public List<Sensor> getAll() {
        TypedQuery<Sensor> query = em.createNamedQuery("findAllSensors", Sensor.class);
        return query.getResultList();
    }

    @Override
    public Sensor getById(int id) {
        return em.find(Sensor.class, id);
    }

    @Override
    public void removeSensor(Sensor sensor) {
        // Reloaded by id because remove needs a managed instance.
        Sensor s = em.find(Sensor.class, sensor.getId());
        em.remove(s);
    }

    @Override
    public Sensor getByUsc(String usc) {
        TypedQuery<Sensor> query = em.createNamedQuery("findSensorByUsc", Sensor.class);
        query.setParameter("usc", usc);
        
        try {
            // A missing usc yields null, which GatheringService takes as the cue to create the
            // sensor. Duplicate matches still throw NonUniqueResultException.
            return query.getSingleResult();
        } catch (NoResultException ex) {
            return null;
        }
    }

    @Override
    public List<Sensor> getAllWithoutThisLastGatherTime(Date lastGatherTime) {
        TypedQuery<Sensor> query = em.createNamedQuery("findSensorsWithoutLGT", Sensor.class);
        query.setParameter("lastGatherTime", lastGatherTime);
        return query.getResultList();
    }

}
