// Shared by the stand-ins for the HTTPS services (QRZ.ru, QRZ.com, eQSL, HRDLog): serves one host
// name on port 443 of the address that the hosts file gives it, with the certificate of standin.p12.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public abstract class Https implements HttpHandler {
    /** Relative to the project root; the password is "standin". */
    public static final String KEYSTORE = "stubs/standin/standin.p12";

    protected final String host;
    private HttpsServer server;

    protected Https(String host) {
        this.host = host;
    }

    public synchronized void start() throws IOException, GeneralSecurityException {
        char[] pass = "standin".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(host), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The query string and, for a form POST, the body, decoded. */
    protected static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) body.write(buf, 0, n);
        String all = (q == null ? "" : q) + "&" + body.toString("ISO-8859-1");
        for (String pair : all.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                    URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return p;
    }

    protected static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    protected static void reply(HttpExchange ex, int code, String text) throws IOException {
        reply(ex, code, "text/xml; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** The ADIF records ended by <EOR> in text, field names upper-cased ("<CALL:5>AB1CD"). */
    protected static List<Map<String, String>> records(String text) {
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> rec = new HashMap<>();
        Matcher m = Pattern.compile("<([A-Za-z_]+)(?::(\\d+)[^>]*)?>").matcher(text == null ? "" : text);
        for (int at = 0; m.find(at); ) {
            String name = m.group(1).toUpperCase(Locale.ROOT);
            at = m.end();
            if (name.equals("EOR")) {
                list.add(rec);
                rec = new HashMap<>();
            } else if (m.group(2) != null) {
                int end = Math.min(text.length(), at + Integer.parseInt(m.group(2)));
                rec.put(name, text.substring(at, end));
                at = end;
            }
        }
        return list;
    }

    /** Splits "login:password" arguments of main. */
    protected static String[] pair(String arg) {
        int c = arg.indexOf(':');
        return new String[]{arg.substring(0, c), arg.substring(c + 1)};
    }
}
