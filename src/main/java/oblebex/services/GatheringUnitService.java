/*
 * Wraps an injected EntityManager to create, merge, look up, list and delete GatheringUnit
 * entities. GatheringService uses this bean to list the units on each scheduled run and to merge
 * their status back. SensorService merges a unit here after adding a new sensor to it.
 */
package oblebex.services;

import java.util.List;

import javax.ejb.Stateless;
import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

import oblebex.guconnectivity.Protocol;
import oblebex.model.GatheringUnit;
import oblebex.model.LoginDetails;

/**
 * This service operates with GatheringUnit.
 *
 */
@Stateless
public class GatheringUnitService implements GatheringUnitServiceLocal {

    @Inject
    private EntityManager em;
    
    @Override
    public GatheringUnit createGatheringUnit(GatheringUnit gu) {
        em.persist(gu);
        return gu;
    }

    @Override
    public GatheringUnit createGatheringUnit(String ip, String username, String password, Protocol protocol) {
        // The first and third constructor arguments are empty strings, so only the ip and the
        // login details come from the caller.
        GatheringUnit gu = new GatheringUnit("", ip, "", new LoginDetails(username, password, protocol));
        em.persist(gu);
        return gu;
    }
    
    @Override
    public GatheringUnit updateGatheringUnit(GatheringUnit gu) {
        // merge returns the managed copy, and the instance passed in stays detached, so callers
        // that edit further should use the return value.
        return em.merge(gu);
    }

    @Override
    public List<GatheringUnit> getAll() {
        TypedQuery<GatheringUnit> query = em.createNamedQuery("findAllGU", GatheringUnit.class);
        return query.getResultList();
    }

    @Override
    public GatheringUnit getById(int id) {
        return em.find(GatheringUnit.class, id);
    }

    @Override
    public void removeGatheringUnit(GatheringUnit gu) {
        // remove only takes a managed entity, so the unit is reloaded by id first. An id with no
        // row makes find return null, and remove then throws IllegalArgumentException.
        GatheringUnit gunit = em.find(GatheringUnit.class, gu.getId());
        em.remove(gunit);
    }
    
}
