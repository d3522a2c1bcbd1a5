/*
 * Maps a module row with a required name and tag and an optional author and version. Its two named
 * queries list all modules or select them by tag, and identity is the generated id.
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
 * The Class Module.
 *
 */
@Entity
@Table(name = "Modules")
@NamedQueries(value = {
		@NamedQuery(name = "findAllModules", query = "select m from Module m"),
		@NamedQuery(name = "findModuleByTag", query = "select m from Module m where m.tag = :tag")
})
public class Module implements Serializable {

	private static final long serialVersionUID = 1L;

	// Generated on persist, and 0 before that.
	@Id
	@GeneratedValue
	@Column(name = "ModuleID")
	private int id;

	// The constructor takes the name together with the tag, since both columns reject null.
	@Column(name = "Name", nullable = false)
	private String name;

	// There is no unique constraint here, so findModuleByTag may return more than one row.
	@Column(name = "Tag", nullable = false)
	private String tag;

	// Author and version are optional and are set only through their setters.
	@Column(name = "Author")
	private String author;

	@Column(name = "Version")
	private String version;

	/**
	 * Instantiates a new module.
	 */
	public Module() {
		super();
	}

	/**
	 * Instantiates a new module.
	 *
	 * @param name the name
	 * @param tag the tag
	 */
	public Module(String name, String tag) {
		super();
		this.name = name;
		this.tag = tag;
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
	 * Gets the tag.
	 *
	 * @return the tag
	 */
	public String getTag() {
		return tag;
	}

	/**
	 * Sets the tag.
	 *
	 * @param tag the new tag
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Gets the author.
	 *
	 * @return the author
	 */
	public String getAuthor() {
		return author;
	}

	/**
	 * Sets the author.
	 *
	 * @param author the new author
	 */
	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * Gets the version.
	 *
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Sets the version.
	 *
	 * @param version the new version
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	// Uses only the id, so a new module hashes to 31 and its hash changes when it is persisted;
	// for example, id 7 gives 31 + 7 = 38.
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
		Module other = (Module) obj;
		return id == other.id;
	}

	// Author and version are not included.
	@Override
	public String toString() {
		return "Module [id=" + id + ", name=" + name + ", tag=" + tag + "]";
	}

}
