/*
 * Receives BLE scan results and turns service-data entries whose UUID starts with service id 8108,
 * 8109 or 8110 into tasks posted to the BleManager owner's handler. Each entry's UUID and up to 12
 * bytes of its data are packed into one 28-byte buffer, from which the service id, a device id
 * string and a chunk index are read at fixed offsets. Service 8108 reassembles newline-terminated
 * text from 21-byte chunks, 8109 extracts a 17-byte payload, and 8110 reads an accept flag. The
 * owner's per-device maps keep a device from being reported twice for the same service.
 */
package app.transfer;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.ParcelUuid;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import app.util.LogExtension;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class BleScanCallback extends ScanCallback {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Used only when the scan fails, wrapped in a CallbackRunnable2 that is posted to the owner's
     * handler.
     */
    public final Function1<Boolean, Unit> resultCallback;
    /**
     * Read again on every scan result, so the holder of the reference can set or clear the action
     * after this callback is built; it runs even for null results.
     */
    public final ObjectRef<Function0<Unit>> keepAlive;
    public final BleManager owner;

    @SuppressWarnings("unchecked")
    public BleScanCallback(final BleManager advertiserController, final Function1<? super Boolean, Unit> onResult, ObjectRef<Function0<Unit>> keepAliveRef) {
        this.owner = advertiserController;
        // The cast only narrows the argument type: a function that takes any supertype of Boolean
        // also takes a Boolean.
        this.resultCallback = (Function1<Boolean, Unit>) onResult;
        this.keepAlive = keepAliveRef;
    }

    @Override // android.bluetooth.le.ScanCallback
    public void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
        // The failure is posted to the owner's handler rather than reported here, and the error
        // code is logged afterwards.
        this.owner.handler.post(new CallbackRunnable2(this.resultCallback, 2));
        LogExtension.log(this.owner, "scan#startScan#onScanFailed(" + errorCode + ")");
    }

    @Override // android.bluetooth.le.ScanCallback
    public void onScanResult(int callbackType, ScanResult result) {
        try {
            Map map;
            // Runs before any parsing, so every result counts, including ones that are ignored
            // below.
            Function0<Unit> keepAliveAction = this.keepAlive.element;
            if (keepAliveAction != null) {
                keepAliveAction.invoke();
            }
            if (result == null) {
                return;
            }
            // Results without a scan record or without service data are ignored.
            ScanRecord scanRecord = result.getScanRecord();
            if (scanRecord == null) {
                map = null;
            } else {
                map = scanRecord.getServiceData();
            }
            Map serviceData = map;
            if (serviceData == null) {
                return;
            }
            BleManager advertiserController = this.owner;
            Iterator it = serviceData.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                UUID uuid = ((ParcelUuid) entry.getKey()).getUuid();
                // Entries with a null UUID or null data are skipped, and the loop moves on to the
                // next entry.
                if (uuid != null && entry.getValue() != null) {
                    // 28 bytes hold the UUID's 16 bytes plus up to 12 bytes of service data;
                    // only the first 12 bytes of longer service data are kept.
                    ByteBuffer buffer = ByteBuffer.allocate(28);
                    // Bytes 0-7 hold the UUID's most significant half.
                    buffer.putLong(uuid.getMostSignificantBits());
                    ((Buffer) buffer).position(0);
                    // Bytes 0-3 read as a big-endian int and shifted right by 16 leave bytes 0-1,
                    // so a UUID starting 1FAC gives 0x1FAC = 8108. The shift is arithmetic, so a
                    // first byte of 0x80 or more gives a negative id that matches none of the
                    // three.
                    int serviceId = buffer.getInt() >> 16;
                    if (8108 == serviceId || 8109 == serviceId || 8110 == serviceId) {
                        ((Buffer) buffer).position(2);
                        // Bytes 2-5 as a signed int in decimal text; this string keys every
                        // per-device map below.
                        String deviceId = String.valueOf(buffer.getInt());
                        ((Buffer) buffer).position(8);
                        // Bytes 8-15 hold the least significant half, so service data starts at
                        // byte 16. Data shorter than 12 bytes leaves the rest of the buffer zero,
                        // as allocated.
                        buffer.putLong(uuid.getLeastSignificantBits());
                        byte[] serviceBytes = (byte[]) entry.getValue();
                        buffer.put(serviceBytes, 0, Math.min(serviceBytes.length, buffer.remaining()));
                        ((Buffer) buffer).position(6);
                        // Byte 6 is read as a signed value, so 0x80-0xFF become negative keys.
                        // Reading it leaves the position at 7, where every branch continues.
                        byte chunkIndex = buffer.get();
                        boolean accepted = true;
                        if (serviceId != 8108) {
                            if (serviceId != 8109) {
                                // Bytes 7-10 must equal the owner's manufacturerId, and the device
                                // must not have been reported yet.
                                if (serviceId == 8110 && buffer.getInt() == advertiserController.manufacturerId
                                        && !Intrinsics.areEqual(advertiserController.reportedDevices.get(deviceId), Boolean.TRUE)) {
                                    // Byte 11 is the flag: zero means declined, any other value
                                    // accepted.
                                    if (buffer.get() == 0) {
                                        accepted = false;
                                    }
                                    advertiserController.reportedDevices.put(deviceId, Boolean.TRUE);
                                    advertiserController.handler.post(new StopAdvertisingTask(advertiserController, 8110, deviceId, accepted));
                                } else {
                                    // A wrong id or a device already reported ends the whole
                                    // method, so later service-data entries of this result are not
                                    // looked at.
                                    return;
                                }
                            } else {
                                // Only answer while this device is itself advertising on 8108
                                boolean advertisingRequest = false;
                                // The owner's advertiser list holds (service id, callback) pairs;
                                // any pair with id 8108 is enough.
                                Iterator<Pair<Integer, AdvertiseCallback>> advertiserIterator = advertiserController.advertiseCallbacks.iterator();
                                while (advertiserIterator.hasNext()) {
                                    if (advertiserIterator.next().getFirst().intValue() == 8108) {
                                        advertisingRequest = true;
                                        break;
                                    }
                                }
                                if (!advertisingRequest) {
                                    return;
                                }
                                // Same manufacturer check as 8110, but against discoveredDevices.
                                if (buffer.getInt() == advertiserController.manufacturerId
                                        && !Intrinsics.areEqual(advertiserController.discoveredDevices.get(deviceId), Boolean.TRUE)) {
                                    byte[] payload = new byte[17];
                                    // Bytes 11-27, exactly the 17 bytes left in the buffer.
                                    buffer.get(payload);
                                    advertiserController.discoveredDevices.put(deviceId, Boolean.TRUE);
                                    advertiserController.handler.post(new TransferTask(advertiserController, 8109, deviceId, payload));
                                } else {
                                    return;
                                }
                            }
                        } else {
                            // A device whose 8108 message was already delivered is ignored.
                            if (Intrinsics.areEqual(advertiserController.foundDevices.get(deviceId), Boolean.TRUE)) {
                                return;
                            }
                            byte[] chunk = new byte[21];
                            // Bytes 7-27, exactly the 21 bytes left. Chunks are kept per device in
                            // the owner's payloads map, and a repeated index replaces the earlier
                            // chunk.
                            buffer.get(chunk);
                            ConcurrentHashMap<Integer, byte[]> chunks = advertiserController.payloads.get(deviceId);
                            if (chunks == null) {
                                chunks = new ConcurrentHashMap<>();
                                advertiserController.payloads.put(deviceId, chunks);
                            }
                            chunks.put((int) chunkIndex, chunk);
                            // The message is complete once chunks 0..n-1 are all present and the last one holds the '\n' terminator
                            String message = null;
                            // size counts the distinct indices stored; the set is complete only if
                            // they are exactly 0 to size-1.
                            int size = chunks.size();
                            boolean allPresent = true;
                            for (int index = 0; index < size; index++) {
                                if (!chunks.containsKey(index)) {
                                    allPresent = false;
                                    break;
                                }
                            }
                            if (allPresent) {
                                byte[] lastChunk = chunks.get(size - 1);
                                if (lastChunk != null && ArraysKt.indexOf(lastChunk, (byte) 10) >= 0) {
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    int count = chunks.size();
                                    for (int index = 0; index < count; index++) {
                                        stream.write(chunks.get(index));
                                    }
                                    byte[] joined = stream.toByteArray();
                                    // Every chunk is 21 bytes, so offset is where the last chunk
                                    // starts. With two chunks and the newline at byte 5 of chunk
                                    // 1, offset is 21 and end is 26: the first 26 bytes are
                                    // decoded as UTF-8, without the newline.
                                    int offset = joined.length - lastChunk.length;
                                    int end = ArraysKt.indexOf(lastChunk, (byte) 10) + offset;
                                    message = new String(joined, 0, end, Charsets.UTF_8);
                                }
                            }
                            if (message != null) {
                                // The device is marked before the task is posted, so later chunks
                                // from it stop at the check above.
                                advertiserController.foundDevices.put(deviceId, Boolean.TRUE);
                                advertiserController.handler.post(new TransferTask(advertiserController, 8108, deviceId, message));
                            }
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, is rethrown unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so no cast happens at run time and the original object is thrown. The
        // RuntimeException return type lets callers write throw, which ends the path for the
        // compiler.
        throw (T) thrown;
    }
}
