/*
 * JPA entity for one temperature reading in the Temperatures table. Each reading ties a value to
 * the Gather in which it was taken and to the Sensor that produced it. Most named queries filter
 * by sensor id and a gather-time range between from and to, both ends included. They return rows
 * newest first, or the average, maximum or minimum value over that range. findSensorIntervalTemp
 * also matches an exact value. Equality and hashing use only the generated id.
 */
package oblebex.model;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

/**
 * The Class Temperature.
 *
 */
@Entity
@Table(name = "Temperatures")
@NamedQueries(value = {
	@NamedQuery(name = "findSensorLastTemps", query = "select t from Temperature t where t.sensor.id = :sensorId "
			+"order by t.gather.gatherTime DESC"),
	@NamedQuery(name = "findSensorIntervalTemps", query = "select t from Temperature t where t.sensor.id = :sensorId "
			+"and t.gather.gatherTime between :from and :to order by t.gather.gatherTime DESC"),
	@NamedQuery(name = "avgSensorIntervalTemp", query = "select avg(t.temp) from Temperature t where t.sensor.id = :sensorId "
			+"and t.gather.gatherTime between :from and :to order by t.gather.gatherTime DESC"),
		@NamedQuery(name = "maxSensorIntervalVal", query = "select max(t.temp) from Temperature t where t.sensor.id = :sensorId "
				+"and t.gather.gatherTime between :from and :to order by t.gather.gatherTime DESC"),
		@NamedQuery(name = "minSensorIntervalVal", query = "select min(t.temp) from Temperature t where t.sensor.id = :sensorId "
				+"and t.gather.gatherTime between :from and :to order by t.gather.gatherTime DESC"),
		@NamedQuery(name = "findSensorIntervalTemp", query = "select t from Temperature t where t.sensor.id = :sensorId and "
				+ "t.temp = :temp and t.gather.gatherTime between :from and :to order by t.gather.gatherTime DESC")
})
public class Temperature implements Serializable {
	
	private static final long serialVersionUID = 1L;

	// Set by the persistence provider on insert. It is 0 on unsaved instances.
	@Id
    @GeneratedValue
    @Column(name = "TemperatureID")
	private int id;
	
	// Validation accepts values from -50 to 70 inclusive, and the column is written only on
	// insert.
	@NotNull
	@Max(70)
	@Min(-50)
	@Column(name = "Temp", nullable = false, updatable = false)
	private float temp;
	
	// Persisting a Temperature also persists a new Gather it refers to. This lets one Gather be
	// created together with its first reading.
	@NotNull
	@ManyToOne(cascade={CascadeType.PERSIST})
    @JoinColumn(name="GatherID", nullable = false, updatable = false)
	private Gather gather;
	
	// No cascade, so the referenced Sensor must already be persisted.
	@NotNull
	@ManyToOne
    @JoinColumn(name="SensorID", nullable = false, updatable = false)
	private Sensor sensor;

	/**
	 * Instantiates a new temperature.
	 */
	public Temperature() {
		super();
	}
	
	/**
	 * Instantiates a new temperature.
	 *
	 * @param temp the temperature
	 * @param gather the gather to which the Temperature is associated
	 * @param sensor The Sensor to which the Temperature is associated
	 */
	public Temperature(float temp, Gather gather, Sensor sensor) {
		// id stays 0 until the entity is persisted.
		super();
		this.temp = temp;
		this.gather = gather;
		this.sensor = sensor;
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
	 * Gets the temperature.
	 *
	 * @return the temp
	 */
	public float getTemp() {
		return temp;
	}

	/**
	 * Sets the temperature.
	 *
	 * @param temp the new temperature
	 */
	public void setTemp(float temp) {
		this.temp = temp;
	}

	/**
	 * Gets the gather to which the Temperature is associated.
	 *
	 * @return the gather
	 */
	public Gather getGather() {
		return gather;
	}

	/**
	 * Sets the gather to which the Temperature is associated.
	 *
	 * @param gather the new gather
	 */
	public void setGather(Gather gather) {
		this.gather = gather;
	}

	/**
	 * Gets the sensor to which the Temperature is associated.
	 *
	 * @return the sensor
	 */
	public Sensor getSensor() {
		return sensor;
	}

	/**
	 * Sets the sensor to which the Temperature is associated.
	 *
	 * @param sensor the new sensor
	 */
	public void setSensor(Sensor sensor) {
		this.sensor = sensor;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Built from id alone, so every unsaved instance has id 0 and the same hash code.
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
		Temperature other = (Temperature) obj;
		// Two instances with equal ids are equal regardless of value, gather or sensor. Two
		// unsaved ones with id 0 are therefore equal.
		if (id == other.id)
			return true;
		return false;
	}

	@Override
	public String toString() {
		// Includes the toString output of gather and sensor. For the sensor, that prints its id,
		// usc and name.
		return "Temperature [id=" + id + ", temp=" + temp + ", gather=" + gather + ", sensor=" + sensor + "]";
	}

}
