/*
 * Checked exception for a sensor read that never reported a passing check; its message carries the
 * USC and raw output.
 */
package oblebex.guconnectivity;

/**
 * Exception for CRC check failture during sensor reading.
 *
 */
public class CRCCheckFailedException extends Exception {
	private static final long serialVersionUID = 1L;

	public CRCCheckFailedException(String usc, String fullOutput) {
        super("Error while reading from sensor USC: " + usc + ". CRC check failed! Full output: " + fullOutput);
    }
}
