/*
 * JPA entity for one sensor row in the Sensors table. It has a generated numeric id, but equality
 * and hashing use only usc. The named queries look sensors up by usc, return all of them, or
 * return those whose lastGatherTime is earlier than a given time. Each sensor belongs to exactly
 * one GatheringUnit, which loads lazily. The constructor sets only the fields needed at
 * installation; the rest keep their defaults until the setters fill them.
 */
package oblebex.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * The Class Sensor.
 *
 */
@Entity
@Table(name = "Sensors")
@NamedQueries(value = {
		@NamedQuery(name = "findAllSensors", query = "select g from Sensor g"),
		@NamedQuery(name = "findSensorByUsc", query = "select g from Sensor g where g.usc = :usc"),
		@NamedQuery(name = "findSensorsWithoutLGT", query = "select g from Sensor g where g.lastGatherTime < :lastGatherTime")
})
public class Sensor implements Serializable {
	
	private static final long serialVersionUID = 1L;

	// Assigned by the persistence provider on insert. It stays 0 on new instances until then.
	@Id
    @GeneratedValue
    @Column(name = "SensorID")
	private int id;
	
	// Unique and not updatable. Its 15-character limit matches the USCLENGTH that the SSH reader
	// accepts.
	@NotNull
	@Size(max = 15)
	@Column(name = "Usc", nullable = false, updatable = false, unique = true)
	private String usc;
	
	@NotNull
	@Size(max = 60)
	@Column(name = "Name", nullable = false)
	private String name;
	
	@Size(max = 65535)
	@Column(name = "Notes")
	private String notes;
	
	// Required and written only on insert, so later changes through the setter do not reach the
	// database.
	@Column(name = "Installed", nullable = false, updatable = false)
	private Date installed;
	
	@Column(name = "Available")
	private boolean available;
	
	// A primitive, so it defaults to 0 when never set.
	@Column(name = "Calibration")
	private float calibration;
	
	@Column(name = "GatherInterval")
	private int interval;
	
	// Stays null until set. findSensorsWithoutLGT compares it against its parameter.
	@Column(name = "LastGatherTime")
	private Date lastGatherTime;
	
	// Must be non-null before persisting. It is fetched only when first accessed.
	@ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="GatheringunitID", nullable=false)
	private GatheringUnit gatheringUnit;

	/**
	 * Instantiates a new sensor.
	 */
	public Sensor() {
		// A public no-argument constructor lets the persistence provider instantiate the entity.
		super();
	}
	
	/**
	 * Instantiates a new sensor.
	 *
	 * @param usc the usc
	 * @param name the name
	 * @param installed installation date
	 * @param available whether sensor is available or not
	 * @param gatheringUnit the {@link GatheringUnit} to which the {@link Sensor} is associated
	 */
	public Sensor(final String usc, final String name, final Date installed, final boolean available,
			final GatheringUnit gatheringUnit) {
		// notes, calibration, interval and lastGatherTime keep their defaults: null, 0, 0 and
		// null.
		super();
		this.usc = usc;
		this.name = name;
		this.installed = installed;
		this.available = available;
		this.gatheringUnit = gatheringUnit;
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
	 * Gets the usc.
	 *
	 * @return the usc
	 */
	public String getUsc() {
		return usc;
	}

	/**
	 * Sets the usc.
	 *
	 * @param usc the new usc
	 */
	public void setUsc(String usc) {
		// The column is not updatable, so a new value set after insert is never written.
		this.usc = usc;
	}

	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name.
	 *
	 * @param name the new name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Gets the notes.
	 *
	 * @return the notes
	 */
	public String getNotes() {
		return notes;
	}

	/**
	 * Sets the notes.
	 *
	 * @param notes the new notes
	 */
	public void setNotes(String notes) {
		this.notes = notes;
	}

	/**
	 * Gets the installed date.
	 *
	 * @return the installed
	 */
	public Date getInstalled() {
		return installed;
	}

	/**
	 * Sets the installed date.
	 *
	 * @param installed the new installed date
	 */
	public void setInstalled(Date installed) {
		this.installed = installed;
	}

	/**
	 * Checks if sensor is available.
	 *
	 * @return true, if available
	 */
	public boolean isAvailable() {
		return available;
	}

	/**
	 * Sets available.
	 *
	 * @param available the new available
	 */
	public void setAvailable(boolean available) {
		this.available = available;
	}

	/**
	 * Gets the calibration.
	 *
	 * @return the calibration
	 */
	public float getCalibration() {
		return calibration;
	}

	/**
	 * Sets the calibration.
	 *
	 * @param calibration the new calibration
	 */
	public void setCalibration(float calibration) {
		this.calibration = calibration;
	}

	/**
	 * Gets the gather interval.
	 *
	 * @return the interval
	 */
	public int getInterval() {
		return interval;
	}

	/**
	 * Sets the gather interval.
	 *
	 * @param interval the new interval
	 */
	public void setInterval(int interval) {
		this.interval = interval;
	}

	/**
	 * Gets the {@link GatheringUnit} to which the {@link Sensor} is associated.
	 *
	 * @return the gathering unit
	 */
	public GatheringUnit getGatheringUnit() {
		return gatheringUnit;
	}

	/**
	 * Sets the {@link GatheringUnit} to which the {@link Sensor} is associated.
	 *
	 * @param gatheringUnit the new gathering unit
	 */
	public void setGatheringUnit(GatheringUnit gatheringUnit) {
		this.gatheringUnit = gatheringUnit;
	}

	public Date getLastGatherTime() {
		return lastGatherTime;
	}

	public void setLastGatherTime(Date lastGatherTime) {
		this.lastGatherTime = lastGatherTime;
	}

	// Uses only usc, consistent with equals. Changing usc while the sensor is inside a hash-based
	// collection leaves it in the wrong bucket.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((usc == null) ? 0 : usc.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison, so a subclass instance never equals a Sensor.
		if (getClass() != obj.getClass())
			return false;
		Sensor other = (Sensor) obj;
		if (usc == null) {
			if (other.usc != null)
				return false;
		} else if (!usc.equals(other.usc))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Leaves out gatheringUnit, so printing does not trigger the lazy load.
		return "Sensor [id=" + id + ", usc=" + usc + ", name=" + name + "]";
	}

}
