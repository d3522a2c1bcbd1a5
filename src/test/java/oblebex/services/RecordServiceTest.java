/*
 * Checks the record queries by value text and by time. setUp writes four rounds of records one
 * minute apart; each round has one record for a user, one for a module and two tied to neither.
 * The tests then ask for the newest N records holding a value, and for the records inside a time
 * interval, either over all records or narrowed to the user or the module. The asserted lists fix
 * the order each query must return.
 */
package oblebex.services;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.ejb.EJB;

import org.junit.Before;
import org.junit.Test;

import oblebex.TestContainer;
import oblebex.model.Module;
import oblebex.model.Record;
import oblebex.model.User;

public class RecordServiceTest {

    @EJB
    private RecordServiceLocal recordService;
    @EJB
    private ModuleServiceLocal moduleService;
    @EJB
    private UserServiceLocal userService;
    @EJB
    private RoleServiceLocal roleService;

    /**
     * These are static because JUnit makes a new instance for every test, so the records written
     * once survive across tests; a non-null user means the data already exists.
     */
    private static User user;
    private static Module module;

    /** Records "... i" one minute apart, the newest a minute ago, for the user, the module and neither; once. */
    @Before
    public void setUp() throws Exception {
        TestContainer.inject(this);
        if (user != null) {
            return;
        }
        user = userService.createUser("bob", "secret", roleService.getByName("user"));
        module = moduleService.createModule("Heating", "heat", "Jan", "1.0");
        for (int i = 1; i <= 4; i++) {
            // i runs from 1 to 4, so record i is 4, 3, 2 and 1 minutes old, and record 4 is the
            // newest.
            Date at = minutesAgo(5 - i);
            recordService.createRecord(at, "user temp " + i, true, user);
            recordService.createRecord(at, "module temp " + i, true, module);
            recordService.createRecord(at, "plain temp " + i, false);
            recordService.createRecord(at, "plain other " + i, false);
        }
    }

    private static Date minutesAgo(int minutes) {
        return new Date(System.currentTimeMillis() - minutes * 60000L);
    }

    private static List<String> values(List<Record> records) {
        return records.stream().map(Record::getValue).collect(Collectors.toList());
    }

    @Test
    public void lastNGivesTheNewestOldestFirst() {
        // "plain other" does not match "plain temp", and the two newest matches come back oldest
        // first.
        assertEquals(Arrays.asList("plain temp 3", "plain temp 4"), values(recordService.getLastNRecordsWithValue("plain temp", 2)));
        assertEquals(Arrays.asList("user temp 3", "user temp 4"), values(recordService.getLastNRecordsWithValue(user, "temp", 2)));
        assertEquals(Arrays.asList("module temp 4"), values(recordService.getLastNRecordsWithValue(module, "temp", 1)));
    }

    @Test
    public void intervalGivesOnlyTheMatchingRecordsInside() {
        // 210000 ms and 90000 ms are 3.5 and 1.5 minutes, which leaves half a minute around the 3-
        // and 2-minute-old records; that margin absorbs the time since setUp first wrote them.
        Date from = new Date(System.currentTimeMillis() - 210000);
        Date to = new Date(System.currentTimeMillis() - 90000);
        // the records 2 and 3 (3 and 2 minutes ago) lie inside; "temp" matches all but "plain other"
        assertEquals(6, recordService.getRecordsWithValueInDateInterval("temp", from, to).size());
        // Unlike the last-N query, the interval query lists newest first, 3 before 2.
        assertEquals(Arrays.asList("user temp 3", "user temp 2"),
                values(recordService.getRecordsWithValueInDateInterval(user, "temp", from, to)));
        assertEquals(Arrays.asList("module temp 3", "module temp 2"),
                values(recordService.getRecordsWithValueInDateInterval(module, "temp", from, to)));
    }
}
