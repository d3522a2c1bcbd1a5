/*
 * Creates Record entities, optionally tied to a User or a Module, and reads them back through
 * named queries filtered by a substring of the value. Each read comes in three variants: all
 * records, the records of one user matched by user id, and those of one module matched by module
 * id. The last-N reads cap the count and reverse the query's order. The interval reads bind start
 * and end as "from" and "to" and keep the query's order.
 */
package oblebex.services;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;
import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

import oblebex.model.Module;
import oblebex.model.Record;
import oblebex.model.User;

/**
 * This service operates with Record.
 * 
 */
@Stateless
public class RecordService implements RecordServiceLocal {

    @Inject
    private EntityManager em;
    
    @Override
    public Record createRecord(Record record) {
        em.persist(record);
        return record;
    }

    @Override
    public Record createRecord(Date recordTime, String value, boolean status) {
        Record r = new Record(recordTime, value, status);
        em.persist(r);
        return r;
    }

    @Override
    public Record createRecord(Date recordTime, String value, boolean status, User user) {
        // Builds the record the same way as the three-argument overload, then links it to the user
        // before persisting; the module overload below does the same with a module.
        Record r = new Record(recordTime, value, status);
        r.setUser(user);
        em.persist(r);
        return r;
    }

    @Override
    public Record createRecord(Date recordTime, String value, boolean status, Module module) {
        Record r = new Record(recordTime, value, status);
        r.setModule(module);
        em.persist(r);
        return r;
    }

    @Override
    public List<Record> getLastNRecordsWithValue(String needle, int n) {
        TypedQuery<Record> query = em.createNamedQuery("findRecords", Record.class);
        // The needle is wrapped in percent signs, so "err" is sent as "%err%". A null needle is
        // appended by StringBuilder as the text "null", which gives "%null%".
        query.setParameter("needle", new StringBuilder("%").append(needle).append("%").toString());
        // The cap keeps the first n rows in the query's own order, and a negative n makes JPA
        // throw IllegalArgumentException.
        query.setMaxResults(n);
        
        List<Record> records = query.getResultList();
        // The list is reversed in place, so a query order of r5, r4, r3 with n = 3 reaches the
        // caller as r3, r4, r5.
        Collections.reverse(records);
        
        return records;
    }
    
    @Override
    public List<Record> getLastNRecordsWithValue(User user, String needle, int n) {
        TypedQuery<Record> query = em.createNamedQuery("findUserRecords", Record.class);
        // Only the user's id is bound, so the User passed in must carry its id, and a null user
        // throws NullPointerException here.
        query.setParameter("userId", user.getId());
        query.setParameter("needle", new StringBuilder("%").append(needle).append("%").toString());
        query.setMaxResults(n);
        
        List<Record> records = query.getResultList();
        Collections.reverse(records);
        
        return records;
    }
    
    @Override
    public List<Record> getLastNRecordsWithValue(Module module, String needle, int n) {
        TypedQuery<Record> query = em.createNamedQuery("findModuleRecords", Record.class);
        query.setParameter("moduleId", module.getId());
        query.setParameter("needle", new StringBuilder("%").append(needle).append("%").toString());
        query.setMaxResults(n);
        
        List<Record> records = query.getResultList();
        Collections.reverse(records);
        
        return records;
    }

    @Override
    public List<Record> getRecordsWithValueInDateInterval(String needle, Date start, Date end) {
        TypedQuery<Record> query = em.createNamedQuery("findRecordsInInterval", Record.class);
        query.setParameter("needle", new StringBuilder("%").append(needle).append("%").toString());
        // Unlike the last-N reads, there is no cap and no reversal.
        query.setParameter("from", start);
        query.setParameter("to", end);
        
        return query.getResultList();
    }
    
    @Override
    public List<Record> getRecordsWithValueInDateInterval(User user, String needle, Date start, Date end) {
        TypedQuery<Record> query = em.createNamedQuery("findUserRecordsInInterval", Record.class);
        query.setParameter("userId", user.getId());
        query.setParameter("needle", new StringBuilder("%").append(needle).append("%").toString());
        query.setParameter("from", start);
        query.setParameter("to", end);
        
        return query.getResultList();
    }

    @Override
    public List<Record> getRecordsWithValueInDateInterval(Module module, String needle, Date start, Date end) {
        TypedQuery<Record> query = em.createNamedQuery("findModuleRecordsInInterval", Record.class);
        query.setParameter("moduleId", module.getId());
        query.setParameter("needle", new StringBuilder("%").append(needle).append("%").toString());
        query.setParameter("from", start);
        query.setParameter("to", end);
        
        return query.getResultList();
    }

}
