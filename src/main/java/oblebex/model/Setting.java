/*
 * Maps one name/value pair, where a null module marks a core setting and otherwise the setting
 * belongs to that Module. Names are not unique, so the same name can exist once for the core and
 * again for each module. findSettingsByKey returns all of them, while findAllCoreSettings keeps
 * only the rows with no module.
 */
package oblebex.model;

import java.io.Serializable;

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
 * The Class Setting: a named value, of the core (no module) or of a {@link Module}.
 *
 */
@Entity
@Table(name = "Settings")
@NamedQueries(value = {
		@NamedQuery(name = "findSettingsByKey", query = "select s from Setting s where s.name = :name"),
		@NamedQuery(name = "findAllCoreSettings", query = "select s from Setting s where s.module is null")
})
public class Setting implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	@Column(name = "SettingID")
	private int id;

	// There is no unique constraint, so nothing here stops two settings having the same name and
	// module.
	@Column(name = "Name", nullable = false)
	private String name;

	// Optional and stored as text, so any parsing is left to the reader.
	@Column(name = "Value")
	private String value;

	// A nullable join column; leaving it null, as the constructor does, makes the setting a core
	// one.
	@ManyToOne
	@JoinColumn(name = "ModuleID")
	private Module module;

	/**
	 * Instantiates a new setting.
	 */
	public Setting() {
		super();
	}

	/**
	 * Instantiates a new setting.
	 *
	 * @param name the name
	 * @param value the value
	 */
	public Setting(String name, String value) {
		super();
		this.name = name;
		this.value = value;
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
	 * Gets the {@link Module} the setting belongs to, or null for a core setting.
	 *
	 * @return the module
	 */
	public Module getModule() {
		return module;
	}

	/**
	 * Sets the {@link Module} the setting belongs to.
	 *
	 * @param module the new module
	 */
	public void setModule(Module module) {
		this.module = module;
	}

	// Uses the id only, so a new setting hashes to 31 until its id is generated.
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
		Setting other = (Setting) obj;
		return id == other.id;
	}

	// Includes the value but not the module.
	@Override
	public String toString() {
		return "Setting [id=" + id + ", name=" + name + ", value=" + value + "]";
	}

}
