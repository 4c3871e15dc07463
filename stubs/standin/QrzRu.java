// Stands in for the QRZ.ru XML API (https://api.qrz.ru): /login?u=&p= gives a session_id, which
// /callsign?id=&callsign= needs; a wrong password or an unknown session is refused with 403.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

public class QrzRu extends Callbook {
    public QrzRu() {
        super("api.qrz.ru");
    }

    private static String xml(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><URCDB xmlns=\"http://api.qrz.ru\">" + body + "</URCDB>";
    }

    @Override
    protected void answer(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        if (path.equals("/login")) {
            String key = login(p.get("u"), p.get("p"));
            if (key == null) reply(ex, 403, xml("<Session><error>Wrong login or password</error></Session>"));
            else reply(ex, 200, xml("<Session><session_id>" + key + "</session_id></Session>"));
        } else if (path.equals("/callsign")) {
            // Session keys are never dropped here, so one stays valid until the process ends,
            // while the real service lets sessions expire.
            String[] e = lookup(p.get("callsign"));
            if (overloaded()) reply(ex, 503, xml("<Session><error>Service unavailable</error></Session>"));
            else if (!knows(p.get("id"))) reply(ex, 403, xml("<Session><error>Session does not exist or expired</error></Session>"));
            else if (e == null) reply(ex, 404, xml("<Session><error>Callsign not found</error></Session>"));
            else reply(ex, 200, xml("<Callsign><call>" + e[0] + "</call><name>" + e[1] + "</name><city>" + e[2]
                    + "</city><state>" + e[3] + "</state><qthloc>" + e[4] + "</qthloc><file>" + e[5]
                    + "</file></Callsign><Session><session_id>" + p.get("id") + "</session_id></Session>"));
        } else {
            reply(ex, 404, xml("<Session><error>Unknown request</error></Session>"));
        }
    }

    public static void main(String[] args) throws Exception {
        main(new QrzRu(), args);
    }
}
