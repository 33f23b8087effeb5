package app.storage

/**
 * One entry of a folder listing in the file explorer: a file or a directory with its child count.
 * Listings sort folders before files, then by name ignoring case.
 */
class ItemHolder(
    @JvmField val path: String,
    @JvmField val name: String,
    @JvmField val isDirectory: Boolean,
    @JvmField val childCount: Int,
    @JvmField val size: Long,
    @JvmField val lastModified: Long,
) : Comparable<ItemHolder> {

    /** Set for an entry that cannot be opened from its icon; clicks on it are ignored. */
    @JvmField var disabled: Boolean = false

    /** The entry an icon click opens: this one. */
    @JvmField val item: ItemHolder = this

    override fun compareTo(other: ItemHolder): Int {
        if (isDirectory != other.isDirectory) return if (isDirectory) -1 else 1
        return name.compareTo(other.name, ignoreCase = true)
    }

    override fun equals(other: Any?): Boolean = other is ItemHolder && other.path == path

    override fun hashCode(): Int = path.hashCode()
}
