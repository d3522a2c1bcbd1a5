/*
 * Declares the local business view of the Setting service: two ways to create, plus update,
 * remove, lookup by id, all settings with a given name, and the core settings.
 */
package oblebex.services;

import java.util.List;

import javax.ejb.Local;

import oblebex.model.Setting;

/**
 * This interface represents SettingService.
 * 
 */
@Local
public interface SettingServiceLocal {
    Setting createSetting(Setting setting);
    Setting createSetting(String name, String value);
    Setting updateSetting(Setting setting);
    Setting removeSetting(Setting setting);
    List<Setting> getSettingsByName(String name);
    List<Setting> getCoreSettings();
    Setting getSettingById(int id);
}
