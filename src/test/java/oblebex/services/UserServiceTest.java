/*
 * Checks user storage and the role store. One test creates a user, finds it by username, changes
 * its password and removes it, expecting null for an unknown name and for the removed id. The
 * other requires the stored role names to be exactly admin and user, and a role found by name to
 * be found again by its id.
 */
package oblebex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.ejb.EJB;

import org.junit.Before;
import org.junit.Test;

import oblebex.TestContainer;
import oblebex.model.Role;
import oblebex.model.User;

public class UserServiceTest {

    @EJB
    private UserServiceLocal userService;
    @EJB
    private RoleServiceLocal roleService;

    @Before
    public void setUp() throws Exception {
        TestContainer.inject(this);
    }

    @Test
    public void createFindUpdateAndRemoveAUser() {
        Role admin = roleService.getByName("admin");
        User user = userService.createUser("alice", "secret", admin);
        assertEquals(admin, userService.getByUsername("alice").getRole());
        assertNull(userService.getByUsername("nobody"));

        user.setPassword("changed");
        userService.updateUser(user);
        assertEquals("changed", userService.getById(user.getId()).getPassword());
        assertEquals(user, userService.removeUser(user));
        assertNull(userService.getById(user.getId()));
    }

    @Test
    public void theShippedRolesAreThere() {
        // The names are sorted before the comparison, so the order getAll returns does not matter.
        List<String> names = roleService.getAll().stream().map(Role::getName).sorted().collect(Collectors.toList());
        assertEquals(Arrays.asList("admin", "user"), names);
        Role user = roleService.getByName("user");
        assertEquals("user", roleService.getById(user.getId()).getName());
    }
}
