// Stands in for a DX cluster node (telnet, DX Spider style): a user logs in with a callsign, posts
// spots with "DX <freq> <call> <comment>", every spot goes to every user as a "DX de" line, and
// "sh/dx/N" lists the last N spots, newest first.
package standin;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class DxCluster implements Closeable {
    private static final DateTimeFormatter WHEN = DateTimeFormatter.ofPattern("dd-MMM-yyyy HHmm", Locale.ENGLISH);
    private final ServerSocket server;
    /**
     * Spots live only in memory and are lost when the process ends; a real node keeps them on
     * disk.
     */
    private final List<String[]> spots = new ArrayList<>(); // spotter, freq, call, comment, date, time
    private final List<Socket> users = new CopyOnWriteArrayList<>();

    public DxCluster(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public static void main(String[] args) throws IOException {
        DxCluster cluster = new DxCluster(Integer.parseInt(args[0]));
        System.out.println("DX cluster on 127.0.0.1:" + cluster.port());
        cluster.run();
    }

    public int port() {
        return server.getLocalPort();
    }

    public DxCluster start() {
        Thread t = new Thread(this::run);
        t.setDaemon(true);
        t.start();
        return this;
    }

    public void run() {
        try {
            while (true) {
                Socket s = server.accept();
                new Thread(() -> serve(s)).start();
            }
        } catch (IOException closed) {
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Socket s : users) s.close();
    }

    private void serve(Socket s) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
            send(s, "login: ");
            String call = next(in);
            if (call == null) return;
            call = call.toUpperCase(Locale.ROOT);
            if (!call.matches("(?=.*[0-9][A-Z])[A-Z0-9/]{3,12}")) {
                send(s, "Sorry " + call + " is an invalid callsign\r\n");
                return;
            }
            users.add(s);
            send(s, "Hello " + call + ", this is STANDIN-1\r\n" + call + " de STANDIN-1 >\r\n");
            for (String line; (line = next(in)) != null; ) {
                String[] w = line.split("\\s+", 4);
                if (w[0].equalsIgnoreCase("bye")) break;
                if (w[0].toLowerCase(Locale.ROOT).startsWith("sh/dx")) {
                    String n = w[0].replaceAll("\\D", "");
                    send(s, history(n.isEmpty() ? 10 : Integer.parseInt(n)));
                } else if (w[0].equalsIgnoreCase("DX") && w.length > 2 && w[1].matches("\\d+(\\.\\d*)?")) {
                    post(call, w[1], w[2].toUpperCase(Locale.ROOT), w.length > 3 ? w[3] : "");
                } else {
                    send(s, "Sorry, unknown command: " + line + "\r\n");
                }
            }
        } catch (IOException ignored) {
        } finally {
            users.remove(s);
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void post(String spotter, String freq, String call, String comment) {
        String[] when = WHEN.format(ZonedDateTime.now(ZoneOffset.UTC)).split(" ");
        String[] spot = {spotter, String.format(Locale.ROOT, "%.1f", Double.parseDouble(freq)), call, comment, when[0], when[1]};
        synchronized (spots) {
            spots.add(spot);
        }
        // The call starts at column 26, the comment at 39 and the time at 70, as DX Spider sends them.
        String head = "DX de " + spotter + ":";
        String line = String.format(Locale.ROOT, "%s%" + (24 - head.length()) + "s  %-13.13s%-31.31s%-6s\r\n",
                head, spot[1], call, comment, spot[5] + "Z");
        // The line goes only to users on this node, where a real cluster node also passes spots to
        // its linked nodes.
        for (Socket u : users) send(u, line);
    }

    private String history(int n) {
        StringBuilder b = new StringBuilder();
        synchronized (spots) {
            for (int i = spots.size() - 1; i >= Math.max(0, spots.size() - n); i--) {
                String[] p = spots.get(i);
                b.append(String.format(Locale.ROOT, "%9s %-12.12s%s %sZ %-28.28s <%s>\r\n", p[1], p[2], p[4], p[5], p[3], p[0]));
            }
        }
        return b.toString();
    }

    private static String next(BufferedReader in) throws IOException {
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.trim().isEmpty()) return line.trim();
        }
        return null;
    }

    private static void send(Socket s, String text) {
        try {
            synchronized (s) {
                s.getOutputStream().write(text.getBytes(StandardCharsets.US_ASCII));
                s.getOutputStream().flush();
            }
        } catch (IOException ignored) {
        }
    }
}
