// Shared by the stand-ins for the QRZ.ru and QRZ.com callbooks: accounts, session keys issued at
// login, callbook entries (name, city, state, locator, photo file) and the photos, under /photo/<CALL>.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Callbook extends Https {
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final Map<String, String[]> entries = new ConcurrentHashMap<>();
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private final SecureRandom random = new SecureRandom();
    private int busy;

    protected Callbook(String host) {
        super(host);
    }

    public void account(String login, String password) {
        accounts.put(login, password);
    }

    /** photo is a file name, or "" for none. */
    public void entry(String call, String name, String city, String state, String locator, String photo) {
        entries.put(call.toUpperCase(Locale.ROOT), new String[]{name, city, state, locator, photo});
    }

    /** Answers the next n lookups with 503, as an overloaded service does. */
    public synchronized void busy(int n) {
        busy = n;
    }

    protected synchronized boolean overloaded() {
        if (busy <= 0) return false;
        busy--;
        return true;
    }

    /** A new session key for a known login with its password, otherwise null. */
    protected String login(String login, String password) {
        if (login == null || password == null || !password.equals(accounts.get(login))) return null;
        String key = new BigInteger(80, random).toString(16);
        sessions.add(key);
        return key;
    }

    protected boolean knows(String session) {
        return session != null && sessions.contains(session);
    }

    /** {call, name, city, state, locator, photo URL or ""}, or null for a callsign not in the book. */
    protected String[] lookup(String call) {
        String c = call == null ? "" : call.toUpperCase(Locale.ROOT);
        String[] e = entries.get(c);
        if (e == null) return null;
        return new String[]{c, e[0], e[1], e[2], e[3], e[4].isEmpty() ? "" : "https://" + host + "/photo/" + c};
    }

    protected abstract void answer(HttpExchange ex, String path, Map<String, String> p) throws IOException;

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/photo/")) {
            String[] e = entries.get(path.substring(7));
            if (e == null || e[4].isEmpty()) reply(ex, 404, "<error>No photo</error>");
            else reply(ex, 200, e[4].endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(Paths.get(e[4])));
        } else {
            answer(ex, path, params(ex));
        }
    }

    /** Arguments: login:password for an account, CALL;name;city;state;locator;photo for an entry. */
    protected static void main(Callbook book, String[] args) throws Exception {
        for (String a : args) {
            String[] e = a.split(";", -1);
            if (e.length == 6) book.entry(e[0], e[1], e[2], e[3], e[4], e[5]);
            else book.account(pair(a)[0], pair(a)[1]);
        }
        book.start();
    }
}
