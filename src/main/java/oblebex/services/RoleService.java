/*
 * Read-only lookups of Role rows by name, by id or all at once, each made through the injected
 * EntityManager.
 */
package oblebex.services;

import java.util.List;

import javax.ejb.Stateless;
import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.TypedQuery;

import oblebex.model.Role;

/**
 * This service reads Role. The roles themselves ship with the program (RolesLoader).
 *
 */
@Stateless
public class RoleService implements RoleServiceLocal {

    @Inject
    private EntityManager em;

    @Override
    public Role getByName(String roleName) {
        TypedQuery<Role> query = em.createNamedQuery("findRoleByName", Role.class);
        query.setParameter("name", roleName);
        // getSingleResult throws when nothing matches, and that case is turned into null.
        // RolesLoader relies on this null to detect a missing role.
        try {
            return query.getSingleResult();
        } catch (NoResultException ex) {
            return null;
        }
    }

    @Override
    public Role getById(int id) {
        // em.find gives null for an unknown id.
        return em.find(Role.class, id);
    }

    @Override
    public List<Role> getAll() {
        TypedQuery<Role> query = em.createNamedQuery("findAllRoles", Role.class);
        return query.getResultList();
    }

}
