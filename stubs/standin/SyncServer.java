// Stands in for the desktop logger that the app syncs with on the local network: it answers the
// app's UDP discovery request and exchanges ADIF records with it over TCP, keeping its own log.
package standin;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The log is seeded from an ADIF file. "DataSyncAll:CALL" is answered with every record,
 * "DataSyncDate:dd.MM.yyyy:CALL" with the records whose QSO_DATE is on or after that day, one record
 * a line, then "DataSyncSuccess:CALL". The records between "DataSyncClientStart:..." and
 * "DataSyncClientEnd:CALL" are stored; one with the same call, date, time, mode and band as a stored
 * record replaces it.
 */
public class SyncServer implements Closeable {

    /** The ports the app sends its discovery request to, in the order it tries them. */
    private static final int[] DISCOVERY_PORTS = {49153, 49155, 49157, 49159, 49161};

    private final InetAddress address;
    private final ServerSocket tcp;
    private final DatagramSocket udp;
    private final List<String> log = new ArrayList<>();
    private int exchanges;

    public SyncServer(Path adif, String host, int tcpPort) throws IOException {
        for (String r : records(new String(Files.readAllBytes(adif), StandardCharsets.UTF_8)))
            store(r);
        address = InetAddress.getByName(host);
        tcp = new ServerSocket(tcpPort, 50, address);
        udp = bindDiscovery();
        start(this::discover);
        start(this::accept);
    }

    /** A copy of the log, one ADIF record (ending in &lt;EOR&gt;) per entry. */
    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    /** How many client uploads (start to end) have been stored. */
    public synchronized int exchanges() {
        return exchanges;
    }

    @Override
    public void close() throws IOException {
        udp.close();
        tcp.close();
    }

    private DatagramSocket bindDiscovery() throws IOException {
        BindException busy = null;
        for (int port : DISCOVERY_PORTS) {
            try {
                return new DatagramSocket(new InetSocketAddress(address, port));
            } catch (BindException e) {
                busy = e;
            }
        }
        tcp.close();
        throw busy;
    }

    private static void start(Runnable r) {
        Thread t = new Thread(r, "sync-server");
        t.setDaemon(true);
        t.start();
    }

    /** Answers "GetIP:CALL" with "address:port" of the TCP side. */
    private void discover() {
        byte[] buf = new byte[1000];
        while (!udp.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                udp.receive(p);
                if (new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8).startsWith("GetIP:")) {
                    byte[] reply = (address.getHostAddress() + ":" + tcp.getLocalPort()).getBytes(StandardCharsets.UTF_8);
                    udp.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
                }
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void accept() {
        while (!tcp.isClosed()) {
            try {
                Socket s = tcp.accept();
                start(() -> serve(s));
            } catch (IOException e) {
                // closed
            }
        }
    }

    /** One connection; it stays open until the client closes it. */
    private void serve(Socket socket) {
        try (Socket s = socket;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
             PrintWriter out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true)) {
            List<String> incoming = null;
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                String[] cmd = line.split(":");
                if (cmd[0].equals("DataSyncAll") || cmd[0].equals("DataSyncDate")) {
                    String since = cmd[0].equals("DataSyncAll") ? "" : cmd[1].substring(6) + cmd[1].substring(3, 5) + cmd[1].substring(0, 2);
                    int n = 0;
                    for (String r : log()) {
                        if (field(r, "QSO_DATE").compareTo(since) >= 0) {
                            out.println(r);
                            n++;
                        }
                    }
                    out.println("DataSyncSuccess:" + cmd[cmd.length - 1]);
                    System.out.println(line + ": sent " + n + " QSOs");
                } else if (cmd[0].equals("DataSyncClientStart")) {
                    incoming = new ArrayList<>();
                } else if (cmd[0].equals("DataSyncClientEnd") && incoming != null) {
                    synchronized (this) {
                        for (String r : incoming)
                            store(r);
                        exchanges++;
                    }
                    System.out.println(line + ": received " + incoming.size() + " QSOs, log has " + log().size());
                    incoming = null;
                } else if (incoming != null && line.toUpperCase(Locale.ROOT).endsWith("<EOR>")) {
                    incoming.add(line);
                }
            }
        } catch (IOException e) {
            // connection lost
        }
    }

    private synchronized void store(String record) {
        String key = key(record);
        for (int i = 0; i < log.size(); i++) {
            if (key(log.get(i)).equals(key)) {
                log.set(i, record);
                return;
            }
        }
        log.add(record);
    }

    private static String key(String r) {
        String time = field(r, "TIME_ON");
        return field(r, "CALL").toUpperCase(Locale.ROOT) + "|" + field(r, "QSO_DATE") + "|"
                + time.substring(0, Math.min(4, time.length())) + "|" + field(r, "MODE").toUpperCase(Locale.ROOT)
                + "|" + field(r, "BAND").toLowerCase(Locale.ROOT);
    }

    /** The value of an ADIF field "&lt;NAME:length&gt;value", or "" when the record has none. */
    static String field(String record, String name) {
        Matcher m = Pattern.compile("<" + name + ":(\\d+)[^>]*>", Pattern.CASE_INSENSITIVE).matcher(record);
        if (!m.find())
            return "";
        return record.substring(m.end(), Math.min(record.length(), m.end() + Integer.parseInt(m.group(1))));
    }

    /** The records of an ADIF text (after its header, if any), each on one line ending in &lt;EOR&gt;. */
    static List<String> records(String adif) {
        List<String> list = new ArrayList<>();
        String[] head = adif.split("(?i)<EOH>", 2);
        for (String r : head[head.length - 1].split("(?i)<EOR>")) {
            r = r.replaceAll("\\s*\\R\\s*", " ").trim();
            if (r.startsWith("<"))
                list.add(r + "<EOR>");
        }
        return list;
    }

    /** Arguments: an ADIF file, then optionally the address to serve on and the TCP port. */
    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("usage: standin.SyncServer LOG.adi [ADDRESS (127.0.0.1) [TCP-PORT (49154)]]");
            System.exit(2);
        }
        SyncServer s = new SyncServer(Paths.get(args[0]), args.length > 1 ? args[1] : "127.0.0.1",
                args.length > 2 ? Integer.parseInt(args[2]) : 49154);
        System.out.println("Discovery on UDP " + s.udp.getLocalPort() + ", sync on " + s.address.getHostAddress()
                + ":" + s.tcp.getLocalPort() + ", " + s.log().size() + " QSOs");
        Thread.currentThread().join();
    }
}
