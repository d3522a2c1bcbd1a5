/*
 * Creates a module and finds it by its tag to check the stored name, author and version. A tag no
 * module has must give null. removeModule must return the module it was given, and a lookup by the
 * old id must then give null.
 */
package oblebex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.ejb.EJB;

import org.junit.Test;

import oblebex.TestContainer;
import oblebex.model.Module;

public class ModuleServiceTest {

    @EJB
    private ModuleServiceLocal moduleService;

    @Test
    public void createFindByTagAndRemoveAModule() throws Exception {
        TestContainer.inject(this);
        Module module = moduleService.createModule("Heating", "heat", "Jan", "1.0");

        Module found = moduleService.getByTag("heat");
        assertEquals("Heating", found.getName());
        assertEquals("Jan", found.getAuthor());
        assertEquals("1.0", found.getVersion());
        assertNull(moduleService.getByTag("unknown"));

        assertEquals(module, moduleService.removeModule(module));
        assertNull(moduleService.getById(module.getId()));
    }
}
