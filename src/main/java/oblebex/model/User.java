/*
 * Maps an account with a unique username, a required password and an optional Role. The named
 * queries list every user or fetch one by username, which the unique column limits to a single
 * row. Identity is the generated id alone.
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
 * The Class User.
 *
 */
@Entity
@Table(name = "Users")
@NamedQueries(value = {
		@NamedQuery(name = "findAllUsers", query = "select u from User u"),
		@NamedQuery(name = "findUserByUsername", query = "select u from User u where u.username = :username")
})
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	@Column(name = "UserID")
	private int id;

	// unique = true makes a second insert with the same username fail in the database, so
	// findUserByUsername never returns more than one row.
	@Column(name = "Username", nullable = false, unique = true)
	private String username;

	// A required column, which toString leaves out.
	@Column(name = "Password", nullable = false)
	private String password;

	// A nullable join column, so a user may be stored with no role. The role is loaded together
	// with the user, since ManyToOne is eager by default.
	@ManyToOne
	@JoinColumn(name = "RoleID")
	private Role role;

	/**
	 * Instantiates a new user.
	 */
	public User() {
		super();
	}

	/**
	 * Instantiates a new user.
	 *
	 * @param username the username
	 * @param password the password
	 * @param role the role
	 */
	public User(String username, String password, Role role) {
		super();
		this.username = username;
		this.password = password;
		this.role = role;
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
	 * Gets the username.
	 *
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * Sets the username.
	 *
	 * @param username the new username
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Gets the password.
	 *
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * Sets the password.
	 *
	 * @param password the new password
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Gets the {@link Role}.
	 *
	 * @return the role
	 */
	public Role getRole() {
		return role;
	}

	/**
	 * Sets the {@link Role}.
	 *
	 * @param role the new role
	 */
	public void setRole(Role role) {
		this.role = role;
	}

	// Uses the id only, so a new user hashes to 31 until it is persisted; id 12 then gives 43.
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
		User other = (User) obj;
		return id == other.id;
	}

	// Includes the role's own toString, which prints the role's id and name.
	@Override
	public String toString() {
		return "User [id=" + id + ", username=" + username + ", role=" + role + "]";
	}

}
