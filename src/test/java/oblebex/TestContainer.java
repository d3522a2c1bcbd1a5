/*
 * Keeps at most one embedded EJB container at a time and injects its beans into test instances. A
 * test of a different class first closes the old container and then boots a new one.
 */
package oblebex;

import java.util.Properties;

import javax.ejb.embeddable.EJBContainer;
import javax.naming.NamingException;

/**
 * Boots the whole application in the embedded container, on the tests' own database (oblebex_test,
 * made anew by each boot), and injects the container's beans into tests. The container injects
 * only the class that booted it, so it boots once per test class.
 */
public final class TestContainer {

    private static EJBContainer container;
    private static Class<?> bootedFor;

    private TestContainer() {
    }

    /**
     * Fills the @EJB and @Inject fields of the given test from the container.
     */
    public static synchronized void inject(Object test) throws NamingException {
        // The container is closed before a new one is booted, so only one is ever open.
        if (container != null && bootedFor != test.getClass()) {
            container.close();
            container = null;
        }
        if (container == null) {
            Properties p = new Properties();
            p.put("jdbc/oblebex", "new://Resource?type=DataSource");
            p.put("jdbc/oblebex.JdbcDriver", "org.mariadb.jdbc.Driver");
            p.put("jdbc/oblebex.JdbcUrl", "jdbc:mariadb://127.0.0.1:3306/oblebex_test?useServerPrepStmts=true");
            p.put("jdbc/oblebex.UserName", "oblebex");
            p.put("jdbc/oblebex.Password", "oblebex");
            // Hibernate's create mode drops and recreates the tables on each boot, so no rows
            // survive from an earlier test class.
            p.put("oblebex.db.hibernate.hbm2ddl.auto", "create");
            container = EJBContainer.createEJBContainer(p);
            bootedFor = test.getClass();
        }
        // Runs on every call, so each test instance gets its fields filled, not only the first
        // one.
        container.getContext().bind("inject", test);
    }
}
