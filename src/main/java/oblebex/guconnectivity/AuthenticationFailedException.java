/*
 * Checked exception for a rejected login that reuses the cause's message and keeps the cause
 * attached.
 */
package oblebex.guconnectivity;

/**
 * Exception indicates, that authentication to IP failed.
 *
 */
public class AuthenticationFailedException extends Exception {
	private static final long serialVersionUID = 1L;

	public AuthenticationFailedException(Exception exp) {
        super(exp.getMessage(), exp);
    }
}
