/*
 * Maps a named role that a User points to. Names are unique in the table, and the two named
 * queries list every role or look one up by name.
 */
package oblebex.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * The Class Role of a {@link User}.
 *
 */
@Entity
@Table(name = "Roles")
@NamedQueries(value = {
		@NamedQuery(name = "findAllRoles", query = "select r from Role r"),
		@NamedQuery(name = "findRoleByName", query = "select r from Role r where r.name = :name")
})
public class Role implements Serializable {

	private static final long serialVersionUID = 1L;

	// There is no constructor with arguments: the id is generated and the name is set through
	// setName.
	@Id
	@GeneratedValue
	@Column(name = "RoleID")
	private int id;

	// unique = true makes the database reject a second role with the same name, so findRoleByName
	// returns at most one row.
	@Column(name = "Name", nullable = false, unique = true)
	private String name;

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

	// Uses the id only, so roles made with new Role() have id 0 and all compare equal until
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
		Role other = (Role) obj;
		return id == other.id;
	}

	@Override
	public String toString() {
		return "Role [id=" + id + ", name=" + name + "]";
	}

}
