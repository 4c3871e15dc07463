// Stands in for the QRZ.com XML data service (https://xmldata.qrz.com/xml/current/): username and
// password give a session Key, which s= with callsign= needs; a wrong password or an unknown
// session is refused with 403. The entry's name is given as fname (all but the last word) and name.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

public class QrzCom extends Callbook {
    public QrzCom() {
        super("xmldata.qrz.com");
    }

    private static String xml(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><QRZDatabase version=\"1.34\">" + body + "</QRZDatabase>";
    }

    @Override
    protected void answer(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        if (!path.startsWith("/xml/current")) {
            reply(ex, 404, xml("<Session><Error>Unknown request</Error></Session>"));
        } else if (p.containsKey("username")) {
            String key = login(p.get("username"), p.get("password"));
            if (key == null) reply(ex, 403, xml("<Session><Error>Username/password incorrect</Error></Session>"));
            else reply(ex, 200, xml("<Session><Key>" + key + "</Key></Session>"));
        } else {
            String[] e = lookup(p.get("callsign"));
            if (overloaded()) reply(ex, 503, xml("<Session><Error>Service unavailable</Error></Session>"));
            else if (!knows(p.get("s"))) reply(ex, 403, xml("<Session><Error>Session Timeout</Error></Session>"));
            else if (e == null) reply(ex, 404, xml("<Session><Error>Not found: " + p.get("callsign") + "</Error></Session>"));
            else {
                int sp = e[1].lastIndexOf(' ');
                reply(ex, 200, xml("<Callsign><call>" + e[0] + "</call><fname>" + e[1].substring(0, Math.max(sp, 0))
                        + "</fname><name>" + e[1].substring(sp + 1) + "</name><addr2>" + e[2] + "</addr2><state>" + e[3]
                        + "</state><grid>" + e[4] + "</grid><image>" + e[5] + "</image></Callsign><Session><Key>"
                        + p.get("s") + "</Key></Session>"));
            }
        }
    }

    public static void main(String[] args) throws Exception {
        main(new QrzCom(), args);
    }
}
