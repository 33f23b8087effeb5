package app.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import org.junit.Test;

/** The connection record a sender shows (QR code, Bluetooth offer) is read back by the receiver. */
public class ShareRecordCodecTest {
    @Test
    public void recordWrittenBySenderIsReadBack() {
        ShareRecord sent = new ShareRecord("0");
        sent.name = "Ann";
        sent.sender = "DIRECT-ab";
        sent.path = "secret12";
        sent.addEntry("127.0.0.1", 8108, false);

        ShareRecord read = ShareRecordCodec.parse(sent.toString());

        assertEquals("0", read.type);
        assertEquals("Ann", read.name);
        assertEquals("DIRECT-ab", read.sender);
        assertEquals("secret12", read.path);
        assertEquals(Arrays.asList("127.0.0.1:8108"), read.headers);
    }

    @Test
    public void bluetoothOfferIsOneLineAndReadBack() {
        ShareRecord sent = new ShareRecord("0");
        sent.name = "Ann";
        sent.sender = "DIRECT-ab";
        sent.path = "secret12";
        sent.addEntry("127.0.0.1", 8108, false);

        String message = new String(ShareRecordCodec.toOfferMessage(sent), java.nio.charset.StandardCharsets.UTF_8);

        assertEquals(message.length() - 1, message.indexOf('\n'));
        ShareRecord read = ShareRecordCodec.parse(message.substring(0, message.length() - 1));
        assertEquals("DIRECT-ab", read.sender);
        assertEquals("secret12", read.path);
        assertEquals(Arrays.asList("127.0.0.1:8108"), read.headers);
    }

    @Test
    public void textWithoutWifiNameIsNoRecord() {
        assertNull(ShareRecordCodec.parse("hello"));
        assertNull(ShareRecordCodec.parse(null));
    }
}
