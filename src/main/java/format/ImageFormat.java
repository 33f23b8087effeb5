package format;

/**
 * Image file formats told apart by the loader; GIF must stay first (ordinal 0 selects the GIF
 * player).
 */
public enum ImageFormat {
    GIF,
    JPEG,
    PNG,
    WEBP,
    BMP,
    UNKNOWN
}
