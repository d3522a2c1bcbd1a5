/*
 * Maps the credentials and protocol used to reach one GatheringUnit, and each unit holds exactly
 * one of these rows. Username, password and protocol are all required columns, and identity is the
 * generated id alone.
 */
package oblebex.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import oblebex.guconnectivity.Protocol;

/**
 * The Class LoginDetails: how to log in to a {@link GatheringUnit}.
 *
 */
@Entity
@Table(name = "LoginDetails")
public class LoginDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	@Column(name = "LoginDetailsID")
	private int id;

	@Column(name = "Username", nullable = false)
	private String username;

	@Column(name = "Password", nullable = false)
	private String password;

	/**
	 * EnumType.STRING stores the constant's name. Renaming a Protocol constant therefore leaves
	 * existing rows unreadable, while reordering the constants does no harm.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "Protocol", nullable = false)
	private Protocol protocol;

	/**
	 * Instantiates new login details.
	 */
	public LoginDetails() {
		super();
	}

	/**
	 * Instantiates new login details.
	 *
	 * @param username the username
	 * @param password the password
	 * @param protocol the protocol to connect with
	 */
	public LoginDetails(String username, String password, Protocol protocol) {
		// The id stays 0 until the entity is persisted and a value is generated.
		super();
		this.username = username;
		this.password = password;
		this.protocol = protocol;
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
	 * Gets the protocol.
	 *
	 * @return the protocol
	 */
	public Protocol getProtocol() {
		return protocol;
	}

	/**
	 * Sets the protocol.
	 *
	 * @param protocol the new protocol
	 */
	public void setProtocol(Protocol protocol) {
		this.protocol = protocol;
	}

	/**
	 * Uses the id only, so two unsaved instances both have id 0, compare equal and hash to 31.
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
		LoginDetails other = (LoginDetails) obj;
		return id == other.id;
	}

	/**
	 * The password is not included in the string.
	 */
	@Override
	public String toString() {
		return "LoginDetails [id=" + id + ", username=" + username + ", protocol=" + protocol + "]";
	}

}
