/*
 * Publishes the container-managed EntityManager of the "oblebex.db" persistence unit as a CDI bean
 * so that services can obtain it with @Inject.
 */
package oblebex.tools;

import javax.enterprise.inject.Produces;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Exposes the database EntityManager for injecting. 
 */
@SuppressWarnings("unused")
public class DatabaseProducer {

    @Produces
    @PersistenceContext(unitName = "oblebex.db")
    private EntityManager em;

}
