/*
 * Maps one logged value with its time and status, optionally linked to the User or Module that
 * made it. Each link is a nullable foreign key, so a record may have either, both or neither. All
 * the named queries filter the value with LIKE and sort newest first, optionally narrowed to one
 * user, one module or a time interval. The needle goes straight into LIKE, so the caller supplies
 * the wildcards, as in "%23%".
 */
package oblebex.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * The Class Record: a logged value, made by a {@link User}, a {@link Module} or neither.
 *
 */
@Entity
@Table(name = "Records")
@NamedQueries(value = {
		@NamedQuery(name = "findRecords", query = "select r from Record r where r.value like :needle "
				+ "order by r.recordTime desc"),
		@NamedQuery(name = "findUserRecords", query = "select r from Record r where r.user.id = :userId "
				+ "and r.value like :needle order by r.recordTime desc"),
		@NamedQuery(name = "findModuleRecords", query = "select r from Record r where r.module.id = :moduleId "
				+ "and r.value like :needle order by r.recordTime desc"),
		@NamedQuery(name = "findRecordsInInterval", query = "select r from Record r where r.value like :needle "
				+ "and r.recordTime between :from and :to order by r.recordTime desc"),
		@NamedQuery(name = "findUserRecordsInInterval", query = "select r from Record r where r.user.id = :userId "
				+ "and r.value like :needle and r.recordTime between :from and :to order by r.recordTime desc"),
		@NamedQuery(name = "findModuleRecordsInInterval", query = "select r from Record r where r.module.id = :moduleId "
				+ "and r.value like :needle and r.recordTime between :from and :to order by r.recordTime desc")
})
public class Record implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	@Column(name = "RecordID")
	private int id;

	// Required. Every named query sorts by this field, and the interval queries filter on it with
	// BETWEEN, which includes both ends, so a record at exactly :to is returned.
	@Column(name = "RecordTime", nullable = false)
	private Date recordTime;

	// Nullable. A null value never matches LIKE, so such records are left out of every named
	// query, even with a needle of "%".
	@Column(name = "Value")
	private String value;

	// A primitive, so it defaults to false when the record is built with the no-argument
	// constructor.
	@Column(name = "Status")
	private boolean status;

	// The user and module queries compare r.user.id and r.module.id, so records without that link
	// never match them.
	@ManyToOne
	@JoinColumn(name = "UserID")
	private User user;

	@ManyToOne
	@JoinColumn(name = "ModuleID")
	private Module module;

	/**
	 * Instantiates a new record.
	 */
	public Record() {
		super();
	}

	/**
	 * Instantiates a new record.
	 *
	 * @param recordTime the record time
	 * @param value the value
	 * @param status the status
	 */
	public Record(Date recordTime, String value, boolean status) {
		// User and module stay null here and are set afterwards if the record has a maker.
		super();
		this.recordTime = recordTime;
		this.value = value;
		this.status = status;
	}

	/**
	 * Gets the id.
	 *
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * Sets the id.
	 *
	 * @param id the new id
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Gets the record time.
	 *
	 * @return the record time
	 */
	public Date getRecordTime() {
		return recordTime;
	}

	/**
	 * Sets the record time.
	 *
	 * @param recordTime the new record time
	 */
	public void setRecordTime(Date recordTime) {
		this.recordTime = recordTime;
	}

	/**
	 * Gets the value.
	 *
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Sets the value.
	 *
	 * @param value the new value
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Gets the status.
	 *
	 * @return the status
	 */
	public boolean isStatus() {
		return status;
	}

	/**
	 * Sets the status.
	 *
	 * @param status the new status
	 */
	public void setStatus(boolean status) {
		this.status = status;
	}

	/**
	 * Gets the {@link User} that made the record, or null.
	 *
	 * @return the user
	 */
	public User getUser() {
		return user;
	}

	/**
	 * Sets the {@link User} that made the record.
	 *
	 * @param user the new user
	 */
	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * Gets the {@link Module} that made the record, or null.
	 *
	 * @return the module
	 */
	public Module getModule() {
		return module;
	}

	/**
	 * Sets the {@link Module} that made the record.
	 *
	 * @param module the new module
	 */
	public void setModule(Module module) {
		this.module = module;
	}

	// Uses the id only, consistent with equals, so a new record hashes to 31 until it is
	// persisted.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + id;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Record other = (Record) obj;
		return id == other.id;
	}

	// User and module are left out, so printing does not touch the associations.
	@Override
	public String toString() {
		return "Record [id=" + id + ", recordTime=" + recordTime + ", value=" + value + ", status=" + status + "]";
	}

}
