package apps

/**
 * A section header row in a list (a date group of photos, "System apps", a contact's first
 * letter). [checked] is true when every row of its section is selected.
 */
class FolderHeader(@JvmField val title: String) {
    @JvmField var checked: Boolean = false

    /** [checked] under the name the photo grid uses. */
    var selected: Boolean
        get() = checked
        set(value) {
            checked = value
        }

    override fun toString(): String = title
}
