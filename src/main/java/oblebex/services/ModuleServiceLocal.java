/*
 * Declares the local business view of the Module service: two ways to create, plus update, remove,
 * and lookups by id, by tag or all.
 */
package oblebex.services;

import java.util.List;

import javax.ejb.Local;

import oblebex.model.Module;

/**
 * This interface represents ModuleService.
 * 
 */
@Local
public interface ModuleServiceLocal {
    Module createModule(Module module);
    Module createModule(String name, String tag, String author, String version);
    Module updateModule(Module module);
    Module removeModule(Module module);
    List<Module> getAll();
    Module getById(int id);
    Module getByTag(String tag);
}
