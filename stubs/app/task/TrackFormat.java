// Stand-in for the media library's track format (only what the tree reads).
package app.task;

public class TrackFormat {
    public String mimeType;
    public int encoding = -1;
    public int channelCount = -1;

    public TrackFormat() {
    }

    public TrackFormat(Object builder) {
    }

    // Added for FormatBuilder: the fields it copies, and a constructor that takes them from a builder.
    public String id;
    public String label;
    public String language;
    public int selectionFlags;
    public int roleFlags;
    public int width = -1;
    public int height = -1;
    public String codecs;
    public MetadataEntries metadata;
    public String containerMimeType;
    public String sampleMimeType;
    public int bitrate = -1;
    public java.util.List<byte[]> initData;
    public com.google.android.gms.internal.ads.i2_2 drmInitData;
    public long subsampleOffsetUs = Long.MAX_VALUE;
    public int sampleRate = -1;
    public float frameRate = -1.0f;
    public int maxInputSize;
    public float pixelAspectRatio = 1.0f;
    public byte[] projectionData;
    public int rotationDegrees = -1;
    public ColorSpec colorInfo;
    public int encoderDelay = -1;
    public int encoderPadding = -1;
    public int stereoMode = -1;
    public int accessibilityChannel;
    public int pcmEncoding;
    public int cryptoType = -1;
    public Class exoMediaCryptoType;

    public TrackFormat(FormatBuilder builder) {
        this.id = builder.id;
        this.label = builder.label;
        this.language = builder.language;
        this.selectionFlags = builder.selectionFlags;
        this.roleFlags = builder.roleFlags;
        this.width = builder.width;
        this.height = builder.height;
        this.codecs = builder.codecs;
        this.metadata = builder.metadata;
        this.containerMimeType = builder.containerMimeType;
        this.sampleMimeType = builder.sampleMimeType;
        this.mimeType = builder.sampleMimeType;
        this.bitrate = builder.bitrate;
        this.initData = builder.initData;
        this.drmInitData = builder.drmInitData;
        this.subsampleOffsetUs = builder.subsampleOffsetUs;
        this.channelCount = builder.channelCount;
        this.sampleRate = builder.sampleRate;
        this.frameRate = builder.frameRate;
        this.maxInputSize = builder.maxInputSize;
        this.pixelAspectRatio = builder.pixelAspectRatio;
        this.projectionData = builder.projectionData;
        this.rotationDegrees = builder.rotationDegrees;
        this.colorInfo = builder.colorInfo;
        this.encoderDelay = builder.encoderDelay;
        this.encoderPadding = builder.encoderPadding;
        this.stereoMode = builder.stereoMode;
        this.accessibilityChannel = builder.accessibilityChannel;
        this.pcmEncoding = builder.pcmEncoding;
        this.encoding = builder.pcmEncoding;
        this.cryptoType = builder.cryptoType;
        this.exoMediaCryptoType = builder.exoMediaCryptoType;
    }
}
