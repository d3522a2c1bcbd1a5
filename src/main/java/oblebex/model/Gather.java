/*
 * Maps one row of the Gathers table, holding only a generated id and the time of the run. The time
 * is set at construction and its column is left out of SQL updates, so the stored time stays as
 * first inserted.
 */
package oblebex.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The Class Gather: one gathering run, shared by all temperatures read in it.
 *
 */
@Entity
@Table(name = "Gathers")
public class Gather implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	@Column(name = "GatherID")
	private int id;

	/**
	 * Because of updatable = false, calling setGatherTime on a persisted Gather changes only the
	 * object, never the row.
	 */
	@Column(name = "GatherTime", nullable = false, updatable = false)
	private Date gatherTime;

	/**
	 * Instantiates a new gather.
	 */
	public Gather() {
		super();
	}

	/**
	 * Instantiates a new gather.
	 *
	 * @param gatherTime the time of the gathering run
	 */
	public Gather(Date gatherTime) {
		super();
		this.gatherTime = gatherTime;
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
	 * Gets the gather time.
	 *
	 * @return the gather time
	 */
	public Date getGatherTime() {
		return gatherTime;
	}

	/**
	 * Sets the gather time.
	 *
	 * @param gatherTime the new gather time
	 */
	public void setGatherTime(Date gatherTime) {
		this.gatherTime = gatherTime;
	}

	/**
	 * Uses only the id, so every unsaved Gather (id 0) hashes to 31 + 0 = 31, and the hash changes
	 * once an id is generated. A new instance put into a HashSet before persist may not be found
	 * there afterwards.
	 */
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
		Gather other = (Gather) obj;
		return id == other.id;
	}

	@Override
	public String toString() {
		return "Gather [id=" + id + ", gatherTime=" + gatherTime + "]";
	}

}
