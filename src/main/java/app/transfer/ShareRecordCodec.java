package app.transfer;

/**
 * Reads a connection record back from the text {@link ShareRecord#toString()} writes (the QR code
 * content and the Bluetooth offer): one field a line, a one-letter key, '|', then the value:
 * t type, n name, s Wi-Fi name, p Wi-Fi password, h host entry ("address:port", repeatable),
 * e the sender's code, i the port id. The text "null" stands for a missing value.
 */
public final class ShareRecordCodec {
    private ShareRecordCodec() {
    }

    /**
     * Separates the fields of the one-line form: the Bluetooth offer ends at its first newline
     * (BleScanCallback), so there the fields cannot be split by newlines.
     */
    public static final char FIELD_SEPARATOR = '\u001e';

    /**
     * The sender's Bluetooth LE offer (service 8108, MainActivity.startAdvertising): the record on
     * one line, then the newline that ends the message, in UTF-8. The sender's code (e) is the
     * receiver's to know from the scan, so it is left out.
     */
    public static byte[] toOfferMessage(ShareRecord record) {
        StringBuilder line = new StringBuilder();
        for (String field : record.toString().split("\n")) {
            if (field.isEmpty()) {
                continue;
            }
            if (line.length() > 0) {
                line.append(FIELD_SEPARATOR);
            }
            line.append(field);
        }
        line.append('\n');
        return line.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * The sender's Bluetooth LE offer as SendCommandLambda writes it: the connect type (one
     * character), then Wi-Fi name, password and device name joined by commas; null when the text
     * has not that shape.
     */
    static ShareRecord parseOffer(String text) {
        if (text.length() < 2 || text.indexOf('\n') >= 0) {
            return null;
        }
        String[] fields = text.substring(1).split(",", 3);
        if (fields.length < 3 || fields[0].isEmpty() || fields[1].isEmpty()) {
            return null;
        }
        ShareRecord record = new ShareRecord(text.substring(0, 1));
        record.sender = fields[0];
        record.path = fields[1];
        record.name = fields[2];
        return record;
    }

    /** The record, or null when the text is not one (no Wi-Fi name). */
    public static ShareRecord parse(String text) {
        if (text == null) {
            return null;
        }
        ShareRecord record = new ShareRecord(null);
        for (String rawLine : text.split("[\n" + FIELD_SEPARATOR + "]")) {
            String line = rawLine.endsWith("\r") ? rawLine.substring(0, rawLine.length() - 1) : rawLine;
            if (line.length() < 2 || line.charAt(1) != '|') {
                continue;
            }
            String value = line.substring(2);
            if (value.equals("null")) {
                value = null;
            }
            switch (line.charAt(0)) {
                case 't':
                    record.type = value;
                    break;
                case 'n':
                    record.name = value;
                    break;
                case 's':
                    record.sender = value;
                    break;
                case 'p':
                    record.path = value;
                    break;
                case 'e':
                    record.extra = value;
                    break;
                case 'i':
                    try {
                        record.id = value == null ? null : Integer.valueOf(value);
                    } catch (NumberFormatException e) {
                        record.id = null;
                    }
                    break;
                case 'h':
                    if (value != null && !record.headers.contains(value)) {
                        record.headers.add(value);
                    }
                    break;
                default:
                    break;
            }
        }
        if (record.sender == null && record.headers.isEmpty() && text.indexOf('|') < 0) {
            return parseOffer(text);
        }
        if (record.sender == null || record.sender.isEmpty()) {
            return null;
        }
        if (record.type == null) {
            record.type = "0";
        }
        return record;
    }
}
