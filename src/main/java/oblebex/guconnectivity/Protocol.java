package oblebex.guconnectivity;

/**
 * Possible protocols to connect.
 *
 */
public enum Protocol {
	/**
	 * Secure shell
	 */
	SSH
}
