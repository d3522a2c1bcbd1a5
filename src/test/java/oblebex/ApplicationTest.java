package oblebex;

import static org.junit.Assert.assertNotNull;

import javax.ejb.EJB;

import org.junit.Before;
import org.junit.Test;

import oblebex.services.GatheringUnitServiceLocal;

/**
 * The application boots in the embedded container against MariaDB and serves its EJBs.
 */
public class ApplicationTest {

    @EJB
    private GatheringUnitServiceLocal gUnitService;

    @Before
    public void setUp() throws Exception {
        TestContainer.inject(this);
    }

    @Test
    public void bootsAndServesTheServices() {
        assertNotNull(gUnitService.getAll());
    }
}
