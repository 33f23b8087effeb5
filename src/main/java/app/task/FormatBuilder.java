/*
 * Mutable, chainable builder for TrackFormat. Its fields are public, each setter assigns one field
 * and returns this, and build hands the builder itself to the TrackFormat constructor. The
 * no-argument constructor and the field initializers start numeric values at -1, with -1.0f for
 * frameRate and Long.MAX_VALUE for subsampleOffsetUs. The copy constructor starts from an existing
 * format, so only the changed fields need setting.
 */
package app.task;

import java.util.List;

public final class FormatBuilder {
    public int accessibilityChannel;
    public int bitrate;
    public int channelCount;
    public ColorSpec colorInfo;
    public com.google.android.gms.internal.ads.i2_2 drmInitData;
    public Class exoMediaCryptoType;
    public float frameRate;
    public int height;
    public String id;
    public List<byte[]> initData;
    public String label;
    public String language;
    public int maxInputSize;
    public String sampleMimeType;
    public int sampleRate;
    public int selectionFlags;
    public long subsampleOffsetUs;
    /**
     * Field initializers run before either constructor body, so these defaults apply on the
     * no-argument path and are overwritten by the copy constructor.
     */
    public byte[] projectionData = null;
    public int rotationDegrees = -1;
    public int pcmEncoding;
    public String codecs = null;
    public int roleFlags = 0;
    public int width = -1;
    /**
     * The pixel aspect ratio starts at 1.0, unlike the -1 defaults around it.
     */
    public float pixelAspectRatio = 1.0F;
    public int encoderDelay = -1;
    public int encoderPadding = -1;
    public int stereoMode = -1;
    public int cryptoType = -1;
    public MetadataEntries metadata = null;
    public String containerMimeType = null;

    public final TrackFormat build() {
        return new TrackFormat(this);
    }

    /**
     * Fields that have no initializer and are not set here, such as maxInputSize, pcmEncoding,
     * selectionFlags and accessibilityChannel, keep Java's zero default.
     */
    public FormatBuilder() {
        this.height = -1;
        this.bitrate = -1;
        this.subsampleOffsetUs = Long.MAX_VALUE;
        this.channelCount = -1;
        this.sampleRate = -1;
        this.frameRate = -1.0f;
    }

    /**
     * Copies each field of the format by plain assignment, so initData, projectionData, metadata
     * and colorInfo are the same objects as in the source.
     */
    public FormatBuilder(TrackFormat format) {
        this.id = format.id;
        this.label = format.label;
        this.language = format.language;
        this.selectionFlags = format.selectionFlags;
        this.roleFlags = format.roleFlags;
        this.width = format.width;
        this.height = format.height;
        this.codecs = format.codecs;
        this.metadata = format.metadata;
        this.containerMimeType = format.containerMimeType;
        this.sampleMimeType = format.sampleMimeType;
        this.bitrate = format.bitrate;
        this.initData = format.initData;
        this.drmInitData = format.drmInitData;
        this.subsampleOffsetUs = format.subsampleOffsetUs;
        this.channelCount = format.channelCount;
        this.sampleRate = format.sampleRate;
        this.frameRate = format.frameRate;
        this.maxInputSize = format.maxInputSize;
        this.pixelAspectRatio = format.pixelAspectRatio;
        this.projectionData = format.projectionData;
        this.rotationDegrees = format.rotationDegrees;
        this.colorInfo = format.colorInfo;
        this.encoderDelay = format.encoderDelay;
        this.encoderPadding = format.encoderPadding;
        this.stereoMode = format.stereoMode;
        this.accessibilityChannel = format.accessibilityChannel;
        this.pcmEncoding = format.pcmEncoding;
        this.cryptoType = format.cryptoType;
        this.exoMediaCryptoType = format.exoMediaCryptoType;
    }

    public final FormatBuilder setId(int value) {
        // The numeric id is stored as its decimal text, so setId(3) stores "3".
        this.id = Integer.toString(value);
        return this;
    }

    public final FormatBuilder setLanguage(String language) {
        this.language = language;
        return this;
    }

    public final FormatBuilder setSampleMimeType(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
        return this;
    }

    public final FormatBuilder setInitData(List<byte[]> initData) {
        this.initData = initData;
        return this;
    }

    public final FormatBuilder setDrmInitData(com.google.android.gms.internal.ads.i2_2 drmInitData) {
        this.drmInitData = drmInitData;
        return this;
    }

    public final FormatBuilder setSubsampleOffsetUs(long subsampleOffsetUs) {
        this.subsampleOffsetUs = subsampleOffsetUs;
        return this;
    }

    public final FormatBuilder setChannelCount(int channelCount) {
        this.channelCount = channelCount;
        return this;
    }

    public final FormatBuilder setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public final FormatBuilder setMaxInputSize(int maxInputSize) {
        this.maxInputSize = maxInputSize;
        return this;
    }

    public final FormatBuilder setPixelAspectRatio(float pixelAspectRatio) {
        this.pixelAspectRatio = pixelAspectRatio;
        return this;
    }

    /**
     * The array is stored as given, not copied, so later changes to it are visible through the
     * builder.
     */
    public final FormatBuilder setProjectionData(byte[] projectionData) {
        this.projectionData = projectionData;
        return this;
    }

    /**
     * There is no range check: any int is accepted, including -1.
     */
    public final FormatBuilder setRotationDegrees(int rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
        return this;
    }
}
