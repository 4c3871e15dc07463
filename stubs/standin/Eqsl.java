// Stands in for eQSL.cc's ADIF upload (GET https://www.eqsl.cc/qslcard/importADIF.cfm?ADIFData=):
// the header's EQSL_USER and EQSL_PSWD must match an account; each record after <EOH> is stored,
// and the answer counts them ("Result: 1 out of 1 records added") and names each bad record.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class Eqsl extends Uploads {
    public Eqsl() {
        super("www.eqsl.cc");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        if (!ex.getRequestURI().getPath().equalsIgnoreCase("/qslcard/importADIF.cfm")) {
            reply(ex, 404, "text/html", "Not found".getBytes());
            return;
        }
        String[] data = params(ex).getOrDefault("ADIFData", "").split("(?i)<EOH>", 2);
        List<Map<String, String>> header = records(data[0] + "<EOR>");
        String user = header.get(0).get("EQSL_USER");
        StringBuilder out = new StringBuilder();
        if (data.length < 2 || !allowed(user, header.get(0).get("EQSL_PSWD"))) {
            out.append("Error: No match on eQSL_User/eQSL_Pswd<BR>");
        } else {
            List<Map<String, String>> recs = records(data[1]);
            int added = 0;
            for (Map<String, String> rec : recs) {
                String bad = store(user, rec);
                if (bad == null) added++;
                else out.append("Error: Bad record: ").append(bad).append("<BR>");
            }
            out.insert(0, "Result: " + added + " out of " + recs.size() + " records added<BR>");
        }
        reply(ex, 200, "text/html", ("<HTML><BODY>" + out + "</BODY></HTML>").getBytes());
    }

    public static void main(String[] args) throws Exception {
        main(new Eqsl(), args);
    }
}
