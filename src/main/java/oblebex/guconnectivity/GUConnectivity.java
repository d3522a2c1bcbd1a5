package oblebex.guconnectivity;

import java.io.IOException;
import java.util.Map;

/**
 * Basic API for communication with the gathering unit.
 *
 */
public interface GUConnectivity {
	/**
	 * Connects to the given IP and authenticates to the GU.
	 *
	 * @param ip
	 *            IP address to connect to
	 * @param username
	 *            username
	 * @param password
	 *            password
	 * @return true - successfully connected and authenticated
	 *
	 * @throws IOException
	 *             when connection exception occurred
	 * @throws AuthenticationFailedException
	 *             wrong username or password
	 */
	public boolean connect(String ip, String username, String password)
			throws IOException, AuthenticationFailedException;

	/**
	 * Closes the connection to the GU.
	 * Raises IOException when any um...IO exceptions occured.
	 *
	 * @throws IOException
	 *             the IO exception
	 */
	public void close() throws IOException;

	/**
	 * Gather current temperatures from the connected gathering unit.
	 *
	 * @return the map of sensor USC and its value.
	 *         Empty map, if nothing found.
	 * @throws IOException
	 *             IO exceptions propagate to the caller.
	 */
	public Map<String,Float> gatherTemperatures() throws IOException;
}
