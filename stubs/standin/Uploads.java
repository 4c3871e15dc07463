// Shared by the stand-ins for the eQSL and HRDLog uploads: accounts and the QSOs each account has
// received, where a QSO is the same one when CALL, QSO_DATE, TIME_ON, BAND and MODE match.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Uploads extends Https {
    private static final String[] KEY = {"CALL", "QSO_DATE", "TIME_ON", "BAND", "MODE"};

    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, String>>> logs = new ConcurrentHashMap<>();

    protected Uploads(String host) {
        super(host);
    }

    public void account(String login, String password) {
        accounts.put(login, password);
        logs.putIfAbsent(login, new ArrayList<>());
    }

    /** The QSOs the account has received, in order. */
    public synchronized List<Map<String, String>> log(String login) {
        return new ArrayList<>(logs.get(login));
    }

    protected boolean allowed(String login, String password) {
        return login != null && password != null && password.equals(accounts.get(login));
    }

    /** Stores the record for the account; returns why not when it lacks a key field or is held already. */
    protected synchronized String store(String login, Map<String, String> rec) {
        for (String k : KEY)
            if (rec.getOrDefault(k, "").isEmpty()) return "missing " + k;
        for (Map<String, String> held : logs.get(login)) {
            boolean same = true;
            for (String k : KEY) same &= held.get(k).equalsIgnoreCase(rec.get(k));
            if (same) return "duplicate";
        }
        logs.get(login).add(rec);
        return null;
    }

    /** Arguments: login:password for each account. */
    protected static void main(Uploads s, String[] args) throws Exception {
        for (String a : args) s.account(pair(a)[0], pair(a)[1]);
        s.start();
    }
}
