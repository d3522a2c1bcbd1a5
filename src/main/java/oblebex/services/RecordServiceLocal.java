/*
 * Declares the local business view of the Record service. It offers four ways to create a record,
 * either from a built entity or from time, value and status, alone or with a User or Module. It
 * also offers two families of substring searches, each for all records, one user or one module.
 */
package oblebex.services;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

import oblebex.model.Module;
import oblebex.model.Record;
import oblebex.model.User;

/**
 * This interface represents RecordService.
 * 
 */
@Local
public interface RecordServiceLocal {
    Record createRecord(Record record);
    Record createRecord(Date recordTime, String value, boolean status);
    Record createRecord(Date recordTime, String value, boolean status, User user);
    Record createRecord(Date recordTime, String value, boolean status, Module module);
    List<Record> getLastNRecordsWithValue(String needle, int n);
    List<Record> getLastNRecordsWithValue(User user, String needle, int n);
    List<Record> getLastNRecordsWithValue(Module module, String needle, int n);
    List<Record> getRecordsWithValueInDateInterval(String needle, Date start, Date end);
    List<Record> getRecordsWithValueInDateInterval(User user, String needle, Date start, Date end);
    List<Record> getRecordsWithValueInDateInterval(Module module, String needle, Date start, Date end);
}
