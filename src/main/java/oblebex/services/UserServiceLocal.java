package oblebex.services;

import java.util.List;

import javax.ejb.Local;

import oblebex.model.Role;
import oblebex.model.User;

/**
 * User service interface.
 */
@Local
public interface UserServiceLocal {

    /**
     * Create new user from data object.
     * 
     * @param user Prepared user data
     * @return Created user data
     */
    public User createUser(User user);
    
    /**
     * Create new user from username, password and role.
     * 
     * @param username Prepared user username
     * @param password Password of new user
     * @param role Role of new user
     * @return Created user data
     */
    public User createUser(String username, String password, Role role);
    
    /**
     * Update existing user in database.
     * 
     * @param user User data to update
     */
    public User updateUser(User user);
    
    /**
     * Remove existing user in database.
     * 
     * @param user User data to remove
     * @return Removed user data
     */
    public User removeUser(User user);
    
    /**
     * Get all existing users in service
     * 
     * @return List of all users from database
     */
    public List<User> getAll();
    
    /**
     * Get user from DB by primary key id value
     * 
     * @param id Primary key for user
     * @return User from db, or null, if user not exists with had primary key.
     */
    public User getById(int id);
    
    /**
     * Get user from DB by unique username value
     * 
     * @param username For searching user
     * @return User from db, or null, if user not exists with given username.
     */
    public User getByUsername(String username);
    
}
