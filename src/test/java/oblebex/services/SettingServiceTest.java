/*
 * Creates one setting with no module and another of the same name tied to a new module. The lookup
 * by name must return both, while the core-settings list holds only the one without a module.
 * Removal must return the setting and leave its id giving null.
 */
package oblebex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.ejb.EJB;

import org.junit.Test;

import oblebex.TestContainer;
import oblebex.model.Setting;

public class SettingServiceTest {

    @EJB
    private SettingServiceLocal settingService;
    @EJB
    private ModuleServiceLocal moduleService;

    @Test
    public void settingsByNameCoreAndRemove() throws Exception {
        TestContainer.inject(this);
        Setting core = settingService.createSetting("interval", "5");
        Setting ofModule = new Setting("interval", "10");
        ofModule.setModule(moduleService.createModule("Heating", "heat", "Jan", "1.0"));
        settingService.createSetting(ofModule);

        // Exactly 2 requires that no other setting named "interval" is stored.
        assertEquals(2, settingService.getSettingsByName("interval").size());
        assertTrue(settingService.getSettingsByName("unknown").isEmpty());
        List<Setting> coreSettings = settingService.getCoreSettings();
        assertTrue(coreSettings.contains(core) && !coreSettings.contains(ofModule));

        assertEquals(core, settingService.removeSetting(core));
        assertNull(settingService.getSettingById(core.getId()));
    }
}
