/*
 * Copies a collection into an array, trusting the iterator over the reported size, so a collection
 * that grows or shrinks during the copy still yields exactly the elements seen; the typed overload
 * reuses the caller's array when it is large enough.
 */
package collections

/**
 * Shared zero-length result, so empty collections allocate nothing.
 */
private val EMPTY_ARRAY = arrayOfNulls<Any?>(0)

internal fun Collection<*>.collectionToArray(): Array<Any?> {
    val size: Int = size
    if (size == 0) return EMPTY_ARRAY
    val iterator = iterator()
    if (!iterator.hasNext()) return EMPTY_ARRAY
    var result = arrayOfNulls<Any?>(size)
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            // Check if there are more elements expected to be collected in order to resize up
            if (iterator.hasNext()) {
                // Grows by about half, e.g. i = 10 gives (31 ushr 1) = 15; if that overflows to a
                // value not above i it caps at Int.MAX_VALUE - 2, and throws once i has reached
                // the cap.
                val newSize = (i * 3 + 1).ushr(1).let { if (it > i) it else if (i < (Int.MAX_VALUE - 2)) Int.MAX_VALUE - 2 else throw OutOfMemoryError() }
                result = result.copyOf(newSize)
            } else {
                return result
            }
        } else if (!iterator.hasNext()) {
            // Fewer elements came than size announced, so the array is trimmed to the count seen.
            return result.copyOf(i)
        }
    }
}

@Suppress("UNCHECKED_CAST")
internal fun <T> Collection<*>.collectionToArray(array: Array<T>): Array<T> {
    val size: Int = size
    val target = array as Array<Any?>
    if (size != 0) {
        val iterator = iterator()
        if (iterator.hasNext()) {
            var result: Array<Any?> = if (size <= target.size) {
                target
            } else {
                // A fresh array of the caller's runtime component type keeps the result assignable
                // to Array<T>.
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            }
            var i = 0
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    if (!iterator.hasNext()) {
                        return result as Array<T>
                    }
                    // Same growth and cap as the untyped overload.
                    var newSize = (i * 3 + 1).ushr(1)
                    if (newSize <= i) {
                        if (i >= Int.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                        newSize = Int.MAX_VALUE - 2
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    if (result === target) {
                        // array has reserve for `null`
                        target[i] = null
                        return array
                    }
                    return result.copyOf(i) as Array<T>
                }
            }
        }
    }
    // Empty collection: null in the first slot marks the end for callers scanning the array, which
    // is returned unchanged otherwise.
    if (target.isNotEmpty()) {
        target[0] = null
    }
    return array
}
