// Stand-in for a Kenwood TS-2000 transceiver on its CAT port: it holds VFO A and B, the mode,
// the RIT/XIT offset and switches, TX/RX and the S-meter reading, takes ';'-terminated ASCII
// commands (set commands change the state, queries are answered from it) and answers "?;" to
// anything it does not understand.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class Ts2000 {

    private final StringBuilder input = new StringBuilder();
    private long vfoA = 14074000;
    private long vfoB = 7074000;
    private int mode = 2; // 1 LSB, 2 USB, 3 CW, 4 FM, 5 AM, 6 FSK, 7 CW-R, 9 FSK-R
    private int offset; // RIT/XIT offset in Hz, -9990..9990
    private boolean rit;
    private boolean xit;
    private boolean tx;
    private final int meter; // meter reading, 0..30

    public Ts2000(int meter) {
        this.meter = Math.max(0, Math.min(30, meter));
    }

    /** Takes bytes as they come from the line; returns the answers to the commands they complete. */
    public synchronized byte[] handle(byte[] bytes) {
        input.append(new String(bytes, StandardCharsets.US_ASCII));
        StringBuilder out = new StringBuilder();
        int end;
        while ((end = input.indexOf(";")) >= 0) {
            String command = input.substring(0, end).trim();
            input.delete(0, end + 1);
            try {
                out.append(command.length() < 2 ? "?;" : command(command.substring(0, 2), command.substring(2)));
            } catch (NumberFormatException e) {
                out.append("?;");
            }
        }
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private String command(String name, String p) {
        switch (name) {
            case "ID":
                return p.isEmpty() ? "ID019;" : "?;";
            case "FA":
                if (p.isEmpty())
                    return String.format("FA%011d;", vfoA);
                vfoA = number(p, 11);
                return "";
            case "FB":
                if (p.isEmpty())
                    return String.format("FB%011d;", vfoB);
                vfoB = number(p, 11);
                return "";
            case "MD":
                if (p.isEmpty())
                    return "MD" + mode + ";";
                int m = (int) number(p, 1);
                if (m < 1 || m == 8)
                    return "?;";
                mode = m;
                return "";
            case "RT":
                if (p.isEmpty())
                    return "RT" + (rit ? 1 : 0) + ";";
                rit = number(p, 1) == 1;
                return "";
            case "XT":
                if (p.isEmpty())
                    return "XT" + (xit ? 1 : 0) + ";";
                xit = number(p, 1) == 1;
                return "";
            case "RC":
                offset = 0;
                return "";
            case "RU":
            case "RD":
                int step = p.isEmpty() ? 10 : (int) number(p, 5);
                offset = Math.max(-9990, Math.min(9990, offset + (name.equals("RU") ? step : -step)));
                return "";
            case "TX":
                tx = true;
                return "";
            case "RX":
                tx = false;
                return "";
            case "SM":
                // Main receiver only.
                return "0".equals(p) ? String.format("SM0%04d;", meter) : "?;";
            case "IF":
                if (!p.isEmpty())
                    return "?;";
                // Frequency, 5 spaces, offset, RIT, XIT, memory channel, TX/RX, mode, VFO,
                // scan, split, tone, tone number, shift.
                return String.format("IF%011d     %+05d%d%d000%d%d0000000;", vfoA, offset, rit ? 1 : 0, xit ? 1 : 0, tx ? 1 : 0, mode);
            default:
                return "?;";
        }
    }

    private static long number(String p, int digits) {
        if (p.length() != digits || !p.chars().allMatch(Character::isDigit))
            throw new NumberFormatException(p);
        return Long.parseLong(p);
    }

    /** Serves the CAT port on standard input and output; the optional argument is the meter reading. */
    public static void main(String[] args) throws Exception {
        Ts2000 radio = new Ts2000(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.US_ASCII));
        String line;
        while ((line = in.readLine()) != null) {
            byte[] answer = radio.handle(line.getBytes(StandardCharsets.US_ASCII));
            if (answer.length > 0)
                System.out.println(new String(answer, StandardCharsets.US_ASCII));
        }
    }
}
