/*
 * Declares the local business view for finding Role entities by name or id and listing them all.
 */
package oblebex.services;

import java.util.List;

import javax.ejb.Local;

import oblebex.model.Role;

/**
 * This interface represents RoleService.
 * 
 */
@Local
public interface RoleServiceLocal {
    Role getByName(String roleName);
    Role getById(int id);
    List<Role> getAll();
}
