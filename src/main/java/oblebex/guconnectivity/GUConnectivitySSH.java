/*
 * Reads temperatures from a remote gathering unit by running shell commands over one shared
 * SSHClient. connect must succeed before gatherTemperatures is called. gatherTemperatures lists
 * the device directory to find sensor codes, then reads each sensor's interface file, retrying
 * until the output contains YES, and divides the t= value by 1000. Each command runs in its own
 * session, which a finally block closes. The connection stays open until close or finalize
 * disconnects it. Sensors whose output fails the check or does not parse are logged and left out
 * of the result.
 */
package oblebex.guconnectivity;

import java.io.IOException;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.schmizz.sshj.SSHClient;
import net.schmizz.sshj.common.IOUtils;
import net.schmizz.sshj.connection.ConnectionException;
import net.schmizz.sshj.connection.channel.direct.Session;
import net.schmizz.sshj.transport.TransportException;
import net.schmizz.sshj.transport.verification.HostKeyVerifier;
import net.schmizz.sshj.userauth.UserAuthException;

/**
 * SSH implementation of {@link GUConnectivity}.
 *
 */
public class GUConnectivitySSH implements GUConnectivity {
	private static final Logger LOGGER = Logger.getLogger(GUConnectivitySSH.class.getName());
	
	private final static int TIMEOUT = 5000;
	private final static int READRETRYCOUNT = 3;
	private final static String W1BUSPATH = "/sys/bus/w1/devices";
	private final static String W1READINTERFACE = "/w1_slave";
	private final static String PREFIX = "28-";
	private final static int USCLENGTH = 15;
	
	/**
	 * One client per instance, shared by every session this class opens.
	 */
	final SSHClient ssh = new SSHClient();
	
	public GUConnectivitySSH() {
		ssh.addHostKeyVerifier(new HostKeyVerifier() {
		   public boolean verify(String hostname, int port, PublicKey key) {
		        return true;
		   }
		});
		ssh.setTimeout(TIMEOUT);
	}

	@Override
	public boolean connect(String ip, String username, String password) throws IOException, AuthenticationFailedException {
		// Null arguments return false without opening a connection. Connection failures surface as
		// IOException; only a rejected login becomes AuthenticationFailedException.
		if (ip == null || username == null || password == null) {
			return false;
		}
		
		ssh.connect(ip);
		try {
		   ssh.authPassword(username, password.toCharArray());
		   return true;
		} catch (UserAuthException uaex) {
			throw new AuthenticationFailedException(uaex);
		}
	}

	private Set<String> getSensorsSet() throws IOException,
			ConnectionException, TransportException {
		Set<String> sensors = new HashSet<>();
		
		String w1;
		Session sess = ssh.startSession();
		try {
			Session.Command cmd = sess.exec("ls " + W1BUSPATH);
			w1 = IOUtils.readFully(cmd.getInputStream()).toString();
		} finally {
			// Closing in finally frees the session even when reading the output fails.
			sess.close();
		}
		
		String[] devices = w1.split("\n");
		//parse output
		for (int i = 0; i < devices.length; i++) {
			// Only entries exactly USCLENGTH characters long and starting with PREFIX count as
			// sensors; the set drops duplicates.
			if (devices[i].length() == USCLENGTH && devices[i].startsWith(PREFIX)) {
				sensors.add(devices[i]);
			}
		}
		
		return sensors;
	}

	private String getSensorValue(String usc) throws IOException,
			ConnectionException, TransportException, CRCCheckFailedException {
		String fullOutput = "";
		//when gathering degree of sensor, sometimes read temperature is invalid, read again!
		for (int i = 0; i < READRETRYCOUNT && fullOutput.indexOf("YES") == -1; i++) {
			// The loop runs at most READRETRYCOUNT times and stops as soon as the output contains
			// YES, opening a fresh session for each attempt.
			Session sess = ssh.startSession();
			try {
				Session.Command cmd = sess.exec("cat " + W1BUSPATH + "/" + usc + W1READINTERFACE);
				fullOutput = IOUtils.readFully(cmd.getInputStream()).toString();
			} finally {
				sess.close();
			}
		}
		
		// If three attempts pass without YES, the last output is reported in the exception.
		if (fullOutput.indexOf("YES") == -1) {
			throw new CRCCheckFailedException(usc, fullOutput);
		}

		//split output - we need just a degree value to float
		return fullOutput.split("t=")[1].trim();
	}

	@Override
	public Map<String, Float> gatherTemperatures() throws IOException {
		Map<String,Float> sensorsAndValues = new HashMap<>();

		Set<String> sensors = getSensorsSet();
			
		for (String usc : sensors) {
			try {
				String value = getSensorValue(usc);
				if (value != null) {
					// For output ending in t=21437, the string 21437 parses and becomes 21.437
					// after the division.
					float temp = Float.parseFloat(value);
					//sensor reports millidegrees
					temp /= 1000;
					sensorsAndValues.put(usc, temp);
				}
			} catch(CRCCheckFailedException | NumberFormatException e) {
				// A failing sensor only loses its own entry. An IOException from a session still
				// aborts the whole gather.
				LOGGER.log(Level.WARNING, e.getLocalizedMessage(), e);
			}
		}
			
		return sensorsAndValues;
	}

	@Override
	protected void finalize() throws Throwable {
		close();
		
		super.finalize();
	}

	@Override
	public void close() throws IOException {
		// Ends the connection that every session runs on.
		ssh.disconnect();
	}
}
