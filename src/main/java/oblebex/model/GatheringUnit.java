/*
 * Maps a unit row in GatheringUnits together with its LoginDetails and the Sensors that point at
 * it. The login details are owned outright: cascade ALL persists, merges and removes them with the
 * unit. The sensor list is only the inverse side, so which unit a sensor belongs to is written
 * through each Sensor's gatheringUnit field, not through this list. The available flag and the
 * last gather time are plain state that callers set after reading the unit.
 */
package oblebex.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * The Class GatheringUnit: a board with 1-wire sensors, read over the network.
 *
 */
@Entity
@Table(name = "GatheringUnits")
@NamedQueries(value = {
		@NamedQuery(name = "findAllGU", query = "select g from GatheringUnit g")
})
public class GatheringUnit implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	@Column(name = "GatheringunitID")
	private int id;

	@Column(name = "Name")
	private String name;

	// This column is required and is held as text, with no format check in this class.
	@Column(name = "Ip", nullable = false)
	private String ip;

	@Column(name = "Notes")
	private String notes;

	// The join column is non-null and optional is false, so a unit cannot be stored without
	// LoginDetails. Because of the cascade, passing new unsaved details to the constructor is
	// enough for both rows to be inserted.
	@OneToOne(cascade = CascadeType.ALL, optional = false)
	@JoinColumn(name = "LoginDetailsID", nullable = false)
	private LoginDetails loginDetails;

	// This is a primitive, so a new unit starts as unavailable (false) until a caller sets it.
	@Column(name = "Available")
	private boolean available;

	// It is null until set, and nothing in this class fills it in.
	@Column(name = "LastGatherTime")
	private Date lastGatherTime;

	// mappedBy makes Sensor.gatheringUnit the owning side, so adding to or replacing this list
	// without updating each Sensor writes nothing. EAGER loads the sensors whenever a unit is
	// loaded, including through findAllGU.
	@OneToMany(mappedBy = "gatheringUnit", fetch = FetchType.EAGER)
	private List<Sensor> sensors = new ArrayList<>();

	/**
	 * Instantiates a new gathering unit.
	 */
	public GatheringUnit() {
		super();
	}

	/**
	 * Instantiates a new gathering unit.
	 *
	 * @param name the name
	 * @param ip the IP address
	 * @param notes the notes
	 * @param loginDetails the login details
	 */
	public GatheringUnit(String name, String ip, String notes, LoginDetails loginDetails) {
		super();
		this.name = name;
		this.ip = ip;
		this.notes = notes;
		this.loginDetails = loginDetails;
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
	 * Gets the IP address.
	 *
	 * @return the ip
	 */
	public String getIp() {
		return ip;
	}

	/**
	 * Sets the IP address.
	 *
	 * @param ip the new ip
	 */
	public void setIp(String ip) {
		this.ip = ip;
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
	 * Gets the login details.
	 *
	 * @return the login details
	 */
	public LoginDetails getLoginDetails() {
		return loginDetails;
	}

	/**
	 * Sets the login details.
	 *
	 * @param loginDetails the new login details
	 */
	public void setLoginDetails(LoginDetails loginDetails) {
		this.loginDetails = loginDetails;
	}

	/**
	 * Checks if the unit is available.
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
	 * Gets the time of the last successful gather.
	 *
	 * @return the last gather time
	 */
	public Date getLastGatherTime() {
		return lastGatherTime;
	}

	/**
	 * Sets the time of the last successful gather.
	 *
	 * @param lastGatherTime the new last gather time
	 */
	public void setLastGatherTime(Date lastGatherTime) {
		this.lastGatherTime = lastGatherTime;
	}

	/**
	 * Gets the {@link Sensor}s associated to the unit.
	 *
	 * @return the sensors
	 */
	public List<Sensor> getSensors() {
		return sensors;
	}

	/**
	 * Sets the {@link Sensor}s associated to the unit.
	 *
	 * @param sensors the new sensors
	 */
	public void setSensors(List<Sensor> sensors) {
		this.sensors = sensors;
	}

	// Uses the id only, matching equals, so an unsaved unit hashes to 31.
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
		// instanceof and getId(), so that a lazy proxy of the same unit is equal too
		if (!(obj instanceof GatheringUnit))
			return false;
		GatheringUnit other = (GatheringUnit) obj;
		return id == other.getId();
	}

	// Leaves out the login details and the notes.
	@Override
	public String toString() {
		return "GatheringUnit [id=" + id + ", name=" + name + ", ip=" + ip + "]";
	}

}
