/*
 * Persists, merges, deletes and queries Setting entities through an injected EntityManager.
 * Settings are created either from a caller-built object or from a name and value pair, and read
 * by id, by name or as the core settings list.
 */
package oblebex.services;

import java.util.List;

import javax.ejb.Stateless;
import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

import oblebex.model.Setting;

/**
 * This service operates with Setting.
 * 
 */
@Stateless
public class SettingService implements SettingServiceLocal {
    
    @Inject
    private EntityManager em;
    
    @Override
    public Setting createSetting(Setting setting) {
        em.persist(setting);
        return setting;
    }

    @Override
    public Setting createSetting(String name, String value) {
        Setting setting = new Setting(name, value);
        em.persist(setting);
        return setting;
    }

    @Override
    public Setting updateSetting(Setting setting) {
        return em.merge(setting);
    }

    @Override
    public Setting removeSetting(Setting setting) {
        // remove only accepts a managed entity, so the setting is reloaded by id first, and that
        // managed instance is what gets returned.
        Setting s = em.find(Setting.class, setting.getId());
        em.remove(s);
        return s;
    }

    @Override
    public List<Setting> getSettingsByName(String name) {
        // A list is returned rather than a single result, so no match gives an empty list and
        // several settings sharing one name all come back.
        TypedQuery<Setting> query = em.createNamedQuery("findSettingsByKey", Setting.class);
        query.setParameter("name", name);
        
        return query.getResultList();
    }

    @Override
    public List<Setting> getCoreSettings() {
        TypedQuery<Setting> query = em.createNamedQuery("findAllCoreSettings", Setting.class);
        return query.getResultList();
    }

    @Override
    public Setting getSettingById(int id) {
        return em.find(Setting.class, id);
    }
    
}
