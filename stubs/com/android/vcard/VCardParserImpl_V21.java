// Stand-in for the AOSP vcard library (com.android.vcard): the line reader behind VCardParser_V21.
package com.android.vcard;

import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads vCard text line by line: BEGIN:VCARD / END:VCARD frame an entry, every other line is a
 * property "[group.]NAME[;PARAM...]:value". Folded lines (leading space or tab), quoted-printable
 * soft breaks and BASE64 blocks are joined before the property is handed on.
 */
public class VCardParserImpl_V21 {
    private static final String LOG_TAG = "vCard";

    public final List<VCardEntryConstructor> interpreters = new ArrayList<>();
    /** Charset of the vCard text; CHARSET parameters apply to quoted-printable values. */
    public String charset = "UTF-8";
    public LineReader reader;
    /** Set (under this object's lock) to stop parsing before the next line. */
    public boolean cancelled;

    public void parse(InputStream is) throws Exception {
        reader = new LineReader(new InputStreamReader(is, charset));
        for (VCardEntryConstructor interpreter : interpreters) {
            interpreter.onStarted();
        }
        parseItems();
        for (VCardEntryConstructor interpreter : interpreters) {
            interpreter.onEnded();
        }
    }

    private synchronized boolean isCancelled() {
        return cancelled;
    }

    /** Parses every vCard left in {@link #reader}. */
    public void parseItems() throws Exception {
        String line;
        while ((line = reader.readLine()) != null) {
            if (isCancelled()) {
                Log.i(LOG_TAG, "Parse cancelled.");
                return;
            }
            if (line.trim().isEmpty()) {
                continue;
            }
            int colon = indexOfColon(line);
            if (colon < 0) {
                continue;
            }
            String head = line.substring(0, colon);
            String value = line.substring(colon + 1);
            String[] parts = head.split(";");
            String name = parts[0].trim().toUpperCase(Locale.US);
            int dot = name.lastIndexOf('.');
            if (dot >= 0) {
                name = name.substring(dot + 1);
            }
            if (name.equals("BEGIN") && value.trim().equalsIgnoreCase("VCARD")) {
                for (VCardEntryConstructor interpreter : interpreters) {
                    interpreter.onEntryStarted();
                }
                continue;
            }
            if (name.equals("END") && value.trim().equalsIgnoreCase("VCARD")) {
                for (VCardEntryConstructor interpreter : interpreters) {
                    interpreter.onEntryEnded();
                }
                continue;
            }
            // Parameters: TYPE values become plain tokens ("CELL"), the rest stay "KEY=VALUE".
            List<String> params = new ArrayList<>();
            String encoding = null;
            String valueCharset = null;
            for (int i = 1; i < parts.length; i++) {
                String param = parts[i].trim().toUpperCase(Locale.US);
                int eq = param.indexOf('=');
                String key = eq < 0 ? null : param.substring(0, eq);
                String paramValue = (eq < 0 ? param : param.substring(eq + 1)).replace("\"", "");
                if ("ENCODING".equals(key) || (key == null && (paramValue.equals("QUOTED-PRINTABLE") || paramValue.equals("BASE64")))) {
                    encoding = paramValue;
                } else if ("CHARSET".equals(key)) {
                    valueCharset = parts[i].trim().substring(eq + 1);
                } else if (key == null || key.equals("TYPE")) {
                    for (String type : paramValue.split(",")) {
                        params.add(type.trim());
                    }
                } else {
                    params.add(param);
                }
            }
            boolean quotedPrintable = "QUOTED-PRINTABLE".equals(encoding);
            boolean base64 = "BASE64".equals(encoding) || "B".equals(encoding);
            StringBuilder text = new StringBuilder(value);
            if (quotedPrintable) {
                while (text.length() > 0 && text.charAt(text.length() - 1) == '=') {
                    String next = reader.readLine();
                    if (next == null) {
                        break;
                    }
                    text.setLength(text.length() - 1);
                    text.append(next);
                }
            }
            String next;
            while ((next = reader.peekLine()) != null) {
                boolean folded = next.startsWith(" ") || next.startsWith("\t");
                // vCard 2.1 BASE64 data may also go on in unindented lines up to a blank line
                boolean moreData = base64 && !next.trim().isEmpty() && indexOfColon(next) < 0;
                if (!folded && !moreData) {
                    break;
                }
                reader.readLine();
                text.append(base64 ? next.trim() : next.substring(1));
            }
            String decoded = text.toString();
            byte[] bytes = null;
            if (base64) {
                try {
                    bytes = Base64.decode(decoded, Base64.DEFAULT);
                } catch (IllegalArgumentException e) {
                    Log.w(LOG_TAG, "Bad BASE64 data in " + name);
                }
            } else if (quotedPrintable) {
                decoded = decodeQuotedPrintable(decoded, valueCharset == null ? "UTF-8" : valueCharset);
            }
            for (VCardEntryConstructor interpreter : interpreters) {
                interpreter.onProperty(name, params, decoded, bytes);
            }
        }
    }

    /** The colon that ends the property name and parameters (quoted parameter values skipped). */
    private static int indexOfColon(String line) {
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == ':' && !quoted) {
                return i;
            }
        }
        return -1;
    }

    private static String decodeQuotedPrintable(String text, String charsetName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '=' && i + 2 < text.length()) {
                int hi = Character.digit(text.charAt(i + 1), 16);
                int lo = Character.digit(text.charAt(i + 2), 16);
                if (hi >= 0 && lo >= 0) {
                    out.write(hi * 16 + lo);
                    i += 2;
                    continue;
                }
            }
            byte[] raw = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
            out.write(raw, 0, raw.length);
        }
        try {
            return out.toString(charsetName);
        } catch (UnsupportedEncodingException e) {
            return out.toString();
        }
    }

    /** BufferedReader that can look at the next line without consuming it. */
    public static final class LineReader extends BufferedReader {
        private String nextLine;
        private boolean nextLineValid;

        public LineReader(Reader in) {
            super(in);
        }

        @Override
        public String readLine() throws IOException {
            if (nextLineValid) {
                nextLineValid = false;
                return nextLine;
            }
            return super.readLine();
        }

        public String peekLine() throws IOException {
            if (!nextLineValid) {
                nextLine = super.readLine();
                nextLineValid = true;
            }
            return nextLine;
        }
    }
}
