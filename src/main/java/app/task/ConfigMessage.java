/*
 * Holds configuration fields with presence bits, nested device, request type and location records,
 * and repeated string and item lists. Static setters assign a field and set its bit in bitField.
 * Repeated fields start on a shared empty list and are swapped for a mutable copy before the first
 * addition. dynamicMethod answers the message runtime's numbered requests, and the static block
 * registers the default instance when the class loads.
 */
package app.task;

import java.util.List;
import java.util.Objects;

public final class ConfigMessage extends LiteMessage<ConfigMessage, ConfigMessageBuilder> implements LiteMessageOrBuilder {
    private static final ConfigMessage defaultInstance = new ConfigMessage();
    private int bitField;
    private int flags;
    private String description;
    private DeviceInfo device;
    private boolean enabled;
    private boolean tagged;
    private boolean verified;
    private RequestTypeInfo requestType;
    private LocationInfo location;
    private MessageList<String> keywords;
    private MessageList<String> extrasKeys;
    private MessageList<String> extraValues;
    private ByteBlock payload;
    private MessageList<ConfigItem> items;
    private String tag;
    private int version;
    private String adUnitId;
    private String sessionId;
    private String locale;
    /**
     * Starts at 2 and is returned by dynamicMethod until dynamicMethod stores 0 or 1.
     */
    private byte memoizedIsInitialized = 2;

    public ConfigMessage() {
        // All repeated fields share this empty list at first, which is why each add method copies
        // it before writing.
        MessageList emptyList = (MessageList) ArrayMessageList.EMPTY;
        this.adUnitId = "";
        this.sessionId = "";
        this.locale = "";
        this.items = emptyList;
        this.tag = "";
        this.keywords = emptyList;
        this.description = "";
        this.payload = ByteBlock.EMPTY;
        this.extrasKeys = emptyList;
        this.extraValues = emptyList;
    }

    public static void setVersion(ConfigMessage message, com.google.android.gms.internal.ads.e2_2 versionValue) {
        message.version = versionValue.h;
        // Presence bits in use are 1 version, 4 adUnitId, 8 sessionId, 32 requestType, 64 tag, 128
        // device and 8192 location.
        message.bitField |= 1;
    }

    public static void setAdUnitId(ConfigMessage message, String adUnitId) {
        Objects.requireNonNull(adUnitId);
        message.bitField |= 4;
        message.adUnitId = adUnitId;
    }

    public static void setSessionId(ConfigMessage message, String sessionId) {
        Objects.requireNonNull(sessionId);
        message.bitField |= 8;
        message.sessionId = sessionId;
    }

    public static void setRequestType(ConfigMessage message, RequestTypeInfo requestType) {
        Objects.requireNonNull(requestType);
        message.requestType = requestType;
        message.bitField |= 32;
    }

    public static void addItem(ConfigMessage message, ConfigItem item) {
        Objects.requireNonNull(item);
        MessageList<ConfigItem> currentItems = message.items;
        // An unmodifiable list, such as the shared empty one, is replaced by a mutable copy so the
        // add never writes into it.
        if (!currentItems.isModifiable()) {
            message.items = LiteMessage.mutableCopy(currentItems);
        }
        message.items.add(item);
    }

    public static void setTag(ConfigMessage message, String tag) {
        message.bitField |= 64;
        message.tag = tag;
    }

    public static void clearTag(ConfigMessage message) {
        // -65 equals ~64, so only the tag bit is cleared and every other presence bit is kept.
        message.bitField &= -65;
        message.tag = defaultInstance.tag;
    }

    public static void setDevice(ConfigMessage message, DeviceInfo device) {
        Objects.requireNonNull(device);
        message.device = device;
        message.bitField |= 128;
    }

    public static void setLocation(ConfigMessage message, LocationInfo location) {
        Objects.requireNonNull(location);
        message.location = location;
        message.bitField |= 8192;
    }

    public static void addAllKeywords(ConfigMessage message, Iterable iterable) {
        MessageList<String> currentKeys = message.keywords;
        if (!currentKeys.isModifiable()) {
            message.keywords = LiteMessage.mutableCopy(currentKeys);
        }
        MessageLists.addAll(iterable, message.keywords);
    }

    public static void addAllExtras(ConfigMessage message, Iterable iterable) {
        MessageList<String> currentValues = message.extraValues;
        if (!currentValues.isModifiable()) {
            message.extraValues = LiteMessage.mutableCopy(currentValues);
        }
        MessageLists.addAll(iterable, message.extraValues);
    }

    public static ConfigMessageBuilder newBuilder() {
        return (ConfigMessageBuilder) defaultInstance.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int method, Object argument, Object extra) {
        // Request numbers shift down by one: method 1 returns the cached state, 3 the MessageInfo,
        // 4 a new message, 5 a new builder and 6 the default instance.
        int ordinal = method - 1;
        if (ordinal == 0) {
            return this.memoizedIsInitialized;
        }
        if (ordinal == 2) {
            return new MessageInfo(defaultInstance, "", new Object[]{"", "", "", "", "", ConfigItem.class, "", "", "", "", "", "", StatusCode.verifier, "", SourceType.verifier, "", "", "", "", "", "", ""});
        }
        if (ordinal == 3) {
            return new ConfigMessage();
        }
        if (ordinal == 4) {
            return new ConfigMessageBuilder(null);
        }
        if (ordinal != 5) {
            // Any other ordinal, such as 1 from method 2, stores 0 for a null argument or 1
            // otherwise, and returns null.
            this.memoizedIsInitialized = argument == null ? (byte) 0 : (byte) 1;
            return null;
        }
        return defaultInstance;
    }

    static {
        // Static initializers run in textual order, so defaultInstance is already built when it is
        // registered here.
        LiteMessage.registerDefaultInstance(ConfigMessage.class, defaultInstance);
    }

    public static ConfigMessage getDefaultInstance() {
        return defaultInstance;
    }

    public final String getAdUnitId() {
        return adUnitId;
    }

    public final List<ConfigItem> getItems() {
        // Returns the live field, not a copy. Once addItem swaps in a mutable copy, references
        // returned earlier still show the old list.
        return items;
    }

    public final String getTag() {
        return tag;
    }
}
