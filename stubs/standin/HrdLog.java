// Stands in for HRDLog.net's upload robot (POST https://robot.hrdlog.net/NewEntry.aspx with ADIFData,
// App, Code, Callsign): Callsign and Code (the upload code) must match an account, otherwise 403
// "Invalid credentials"; the records are stored and <insert>n</insert> tells how many were new.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

public class HrdLog extends Uploads {
    public HrdLog() {
        super("robot.hrdlog.net");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex);
        if (!ex.getRequestURI().getPath().equalsIgnoreCase("/NewEntry.aspx")) {
            reply(ex, 404, "Not found");
        } else if (!allowed(p.get("Callsign"), p.get("Code"))) {
            reply(ex, 403, "Invalid credentials");
        } else {
            int added = 0;
            StringBuilder errors = new StringBuilder();
            for (Map<String, String> rec : records(p.get("ADIFData"))) {
                String bad = store(p.get("Callsign"), rec);
                if (bad == null) added++;
                else errors.append("<error>").append(bad).append("</error>");
            }
            reply(ex, 200, "<?xml version=\"1.0\" encoding=\"utf-8\"?><NewEntry><insert>" + added + "</insert>"
                    + errors + "</NewEntry>");
        }
    }

    public static void main(String[] args) throws Exception {
        main(new HrdLog(), args);
    }
}
