/*
 * Creates, updates, removes and looks up User rows through the injected EntityManager, each call
 * running in the stateless bean's container transaction.
 */
package oblebex.services;

import java.util.List;

import javax.ejb.Stateless;
import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.TypedQuery;

import oblebex.model.Role;
import oblebex.model.User;

/**
 * This service operates with User.
 *
 */
@Stateless
public class UserService implements UserServiceLocal {

    @Inject
    private EntityManager em;

    @Override
    public User createUser(User user) {
        // Returns the same instance, which is now managed; its generated id is filled in by the
        // flush at the latest.
        em.persist(user);
        return user;
    }

    @Override
    public User createUser(String username, String password, Role role) {
        User user = new User(username, password, role);
        em.persist(user);
        return user;
    }

    @Override
    public User updateUser(User user) {
        // merge returns a managed copy while the argument stays detached, so callers must use the
        // result.
        return em.merge(user);
    }

    @Override
    public User removeUser(User user) {
        // Looks the user up again by id because remove needs a managed instance. An unknown id
        // gives null here, and remove then throws IllegalArgumentException.
        User u = em.find(User.class, user.getId());
        em.remove(u);
        return u;
    }

    @Override
    public List<User> getAll() {
        TypedQuery<User> query = em.createNamedQuery("findAllUsers", User.class);
        return query.getResultList();
    }

    @Override
    public User getById(int id) {
        return em.find(User.class, id);
    }

    @Override
    public User getByUsername(String username) {
        TypedQuery<User> query = em.createNamedQuery("findUserByUsername", User.class);
        query.setParameter("username", username);
        try {
            return query.getSingleResult();
        } catch (NoResultException ex) {
            return null;
        }
    }

}
