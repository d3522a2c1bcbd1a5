/*
 * STAND-IN, not part of the program: a plain replacement for a gathering unit (a board with
 * DS18B20 sensors), which can't be had here. It is a small SSH server on Apache MINA SSHD that
 * checks one username and password and answers the two commands that GUConnectivitySSH sends,
 * `ls /sys/bus/w1/devices` and `cat /sys/bus/w1/devices/<usc>/w1_slave`, from a local folder that
 * mirrors /sys/bus/w1/devices. Anything else is refused. It listens on port 22, where the code
 * connects.
 *
 * Settings (system properties): standin.host (a loopback address, default 127.0.0.2),
 * standin.user (default oblebex), standin.password (default oblebex), standin.devices (the folder,
 * default stubs/w1).
 */
package stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;

public class GatheringUnitStandIn {

    private static final String W1BUSPATH = "/sys/bus/w1/devices";
    private static final Pattern CAT = Pattern.compile("cat " + W1BUSPATH + "/([\\w-]+)/w1_slave");

    private final SshServer sshd = SshServer.setUpDefaultServer();
    private final Path devices;

    public GatheringUnitStandIn(String host, String user, String password, Path devices) {
        this.devices = devices;
        sshd.setHost(host);
        sshd.setPort(22);
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        sshd.setPasswordAuthenticator((u, p, session) -> user.equals(u) && password.equals(p));
        sshd.setCommandFactory((channel, command) -> new W1Command(command));
    }

    public void start() throws IOException {
        sshd.start();
    }

    public void stop() throws IOException {
        sshd.stop(true);
    }

    /** Gives the output of a command, or null when the command is refused. */
    String answer(String command) throws IOException {
        // Only this exact string and the cat form below get an answer. On a real board a shell
        // would run any command and accept extra spaces or flags, but here anything else gets a
        // "refused" line and exit status 1.
        if (command.equals("ls " + W1BUSPATH)) {
            try (Stream<Path> entries = Files.list(devices)) {
                return entries.map(p -> p.getFileName() + "\n").sorted().collect(Collectors.joining());
            }
        }
        Matcher cat = CAT.matcher(command);
        Path w1Slave = cat.matches() ? devices.resolve(cat.group(1)).resolve("w1_slave") : null;
        if (w1Slave != null && Files.isRegularFile(w1Slave)) {
            return new String(Files.readAllBytes(w1Slave), StandardCharsets.UTF_8);
        }
        // For a sensor folder that does not exist, a real cat also exits with 1, but with a "No
        // such file or directory" message rather than this stub's "refused: " line.
        return null;
    }

    private class W1Command implements Command {
        private final String command;
        private OutputStream out;
        private OutputStream err;
        private ExitCallback exit;

        W1Command(String command) {
            this.command = command;
        }

        @Override
        public void start(ChannelSession channel, Environment env) throws IOException {
            String output = answer(command);
            if (output == null) {
                err.write(("refused: " + command + "\n").getBytes(StandardCharsets.UTF_8));
                err.flush();
                exit.onExit(1);
            } else {
                out.write(output.getBytes(StandardCharsets.UTF_8));
                out.flush();
                exit.onExit(0);
            }
        }

        @Override
        public void destroy(ChannelSession channel) {
        }

        @Override
        public void setInputStream(InputStream in) {
        }

        @Override
        public void setOutputStream(OutputStream out) {
            this.out = out;
        }

        @Override
        public void setErrorStream(OutputStream err) {
            this.err = err;
        }

        @Override
        public void setExitCallback(ExitCallback exit) {
            this.exit = exit;
        }
    }

    public static void main(String[] args) throws Exception {
        GatheringUnitStandIn unit = new GatheringUnitStandIn(
                System.getProperty("standin.host", "127.0.0.2"),
                System.getProperty("standin.user", "oblebex"),
                System.getProperty("standin.password", "oblebex"),
                Paths.get(System.getProperty("standin.devices", "stubs/w1")));
        unit.start();
        System.out.println("Gathering unit stand-in listening on " + unit.sshd.getHost() + ":22");
        Thread.currentThread().join();
    }
}
