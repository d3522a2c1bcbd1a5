/*
 * Creates, merges, deletes and looks up Module entities through an injected EntityManager. A
 * module is created either from a caller-built object or from a name and tag, with author and
 * version set before persisting, and it can be found by id, by tag or in a full list.
 */
package oblebex.services;

import java.util.List;

import javax.ejb.Stateless;
import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.TypedQuery;

import oblebex.model.Module;

/**
 * This service operates with Module.
 *
 */
@Stateless
public class ModuleService implements ModuleServiceLocal {
    
    @Inject
    private EntityManager em;

    @Override
    public Module createModule(Module module) {
        em.persist(module);
        return module;
    }
    
    @Override
    public Module createModule(String name, String tag, String author, String version) {
        Module module = new Module(name, tag);
        module.setAuthor(author);
        module.setVersion(version);
        em.persist(module);
        return module;
    }

    @Override
    public Module updateModule(Module module) {
        return em.merge(module);
    }

    @Override
    public Module removeModule(Module module) {
        // The module is reloaded by id because remove only accepts a managed instance. The
        // returned module is the one just scheduled for deletion, and an unknown id makes remove
        // throw IllegalArgumentException.
        Module m = em.find(Module.class, module.getId());
        em.remove(m);
        return m;
    }

    @Override
    public List<Module> getAll() {
        TypedQuery<Module> query = em.createNamedQuery("findAllModules", Module.class);
        return query.getResultList();
    }

    @Override
    public Module getById(int id) {
        return em.find(Module.class, id);
    }

    @Override
    public Module getByTag(String tag) {
        TypedQuery<Module> query = em.createNamedQuery("findModuleByTag", Module.class);
        query.setParameter("tag", tag);
        
        try {
            // A tag with no match yields null instead of NoResultException, while more than one
            // match still throws NonUniqueResultException.
            return query.getSingleResult();
        } catch (NoResultException ex) {
            return null;
        }
    }
    
}
