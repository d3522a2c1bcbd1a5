/*
 * Runs once when the application starts and stores each role in ROLES that is not yet present.
 */
package oblebex.tools;

import javax.annotation.PostConstruct;
import javax.ejb.Singleton;
import javax.ejb.Startup;
import javax.inject.Inject;
import javax.persistence.EntityManager;

import oblebex.model.Role;
import oblebex.services.RoleServiceLocal;

/**
 * Stores the roles that the program ships with when it starts, each once. RoleServiceLocal only
 * reads them.
 */
@Singleton
@Startup
public class RolesLoader {

    /**
     * Removing a name from this list does not delete its stored row.
     */
    private static final String[] ROLES = { "admin", "user" };

    @Inject
    private EntityManager em;
    @Inject
    private RoleServiceLocal roleService;

    @PostConstruct
    public void loadRoles() {
        for (String name : ROLES) {
            // This check keeps a restart from inserting a second row, which the unique name column
            // would reject.
            if (roleService.getByName(name) == null) {
                Role role = new Role();
                role.setName(name);
                em.persist(role);
            }
        }
    }
}
