/*
 * Collects standalone helpers: theme attribute lookup and colour blending, a line-based
 * "key:value" map encoding, and "t:<type>;<data>" records that parseTaggedRecords reads back when
 * they are separated by blank lines. It also has DocumentFile tree walking and path lookup, a "%s"
 * formatter that never fails on a bad argument, and small byte, range, radix and character checks.
 * The functions share no state and can be called in any order.
 */
@file:JvmName("MiscUtilsKt")
package app.text

import android.content.Context
import android.graphics.Color
import android.view.View
import java.io.Closeable
import java.util.logging.Level
import java.util.logging.Logger
import java.util.regex.Pattern

/**
 * The require fails with IllegalArgumentException when the theme cannot resolve the attribute;
 * reference chains are followed before the data is read.
 */
internal fun resolveViewAttrColor(view: View, attr: Int) =
    android.util.TypedValue().also { require(view.context.theme.resolveAttribute(attr, it, true)) { "${view::class.java.canonicalName} requires a value for the attribute $attr" } }.data

internal fun applyAlphaFactor(color: Int, attr: Int, alphaFactor: Float): Int {
    // The attr argument is treated as an ARGB colour. Its alpha scaled by alphaFactor (200 and 0.5
    // give 100) becomes the new alpha, and that colour is composited over color.
    val alpha: Int = Color.alpha(attr)
    val factoredColor = androidx.core.graphics.ColorUtils.setAlphaComponent(attr, Math.round(alpha * alphaFactor))
    return androidx.core.graphics.ColorUtils.compositeColors(factoredColor, color)
}

fun Context.getThemeAttrData(attr: Int, defValue: Int): Int {
    // Unlike resolveViewAttrColor, a missing attribute yields defValue instead of throwing.
    return android.util.TypedValue().takeIf { theme.resolveAttribute(attr, it, true) }?.data ?: defValue
}

// Record format: "t:<type>;<data>"
internal fun formatTaggedEntry(entryType: String?, data: String) = "t:${entryType};${data}"

internal fun HashMap<*, *>.mapToLines(): String {
    return entries
        .joinTo(StringBuilder(), "\n", postfix = "\n", transform = { "${it.key}:${it.value}" })
        .let {
            // Removes the single newline added by the postfix, so an empty map becomes "" rather
            // than "\n".
            Pattern.compile("(\\n)$").matcher(it).replaceAll("")
        }
}

internal fun String.parseKeyValueLines(): HashMap<String, String> {
    val lines = split("\n")
    val entries = HashMap<String, String>()
    lines.forEach {
        // Splitting at the first colon keeps later colons in the value ("a:b:c" gives key "a",
        // value "b:c"). Lines without a colon are skipped, and a repeated key keeps its last
        // value.
        val i = it.indexOf(":")
        if (i != -1) {
            val k = it.substring(0, i)
            val v = it.substring(i + 1, it.length)
            entries[k] = v
        }
    }
    return entries
}

/**
 * Turning triple newlines into double ones stops an extra blank line from leaving a record with a
 * leading newline. "t:a;x\n\nt:b;y" yields ("a","x") and ("b","y").
 */
internal fun parseTaggedRecords(data: String) = data
    .replace(Regex("\n\n\n"), "\n\n")
    .split("\n\n")
    .mapNotNull { record ->
        if (record.isBlank()) {
            return@mapNotNull null
        }

        val entryType: String
        val content: String

        // Only the first ";" ends the header, so the content may contain further semicolons or be
        // empty.
        val k0 = record.indexOf(";")

        if (k0 == -1) {
            return@mapNotNull null
        }

        // The header must be exactly two colon-separated parts, the first "t". For example,
        // "t:a:b" and "x:a" are dropped.
        record.substring(0, k0).split(":").also { dec ->
            if (dec.size != 2) {
                return@mapNotNull null
            }

            if (dec[0] != "t") {
                return@mapNotNull null
            }

            entryType = dec[1]
            content = record.substring(k0+1, record.length)
        }

        entryType to content
    }

// Invokes the callback for every file and descends into every directory below this one.
internal fun androidx.documentfile.provider.DocumentFile.forEachFileRecursive(
    relativePath: String,
    c: androidx.documentfile.provider.DocumentFile.(relativePath: String) -> Unit) {
    // The callback receives each file with the path of its containing directory, which does not
    // include the file's own name. Each subdirectory adds "/name" to that path, and a directory
    // with a null name throws.
    listFiles().forEach {
        if (it == null) {
            return@forEach
        }

        if (it.isFile) {
            c(it, relativePath)
        } else {
            it.forEachFileRecursive(
                "$relativePath/${it.name!!}",
                c
            )
        }
    }
}

// Walks the "/"-separated path, creating missing directories on the way.
fun androidx.documentfile.provider.DocumentFile.findFileByPath(path: String): androidx.documentfile.provider.DocumentFile? {
    return try {
        var result = this
        val segments = path.split("/")
        for (segment in segments) {
            if (segment.isEmpty()) {
                continue
            }
            // Empty segments are skipped, so leading or doubled slashes and an empty path are
            // harmless. A failed directory creation returns null, and any thrown error is printed
            // and also yields null.
            result = result.findFile(segment) ?: (result.createDirectory(segment) ?: return null)
        }

        result
    } catch (error: Throwable) {
        error.printStackTrace()
        null
    }
}

// Replaces each "%s" with the next argument; arguments left over are appended in brackets.
fun lenientFormat(template: String?, vararg args: Any?): String {
    val text = template.toString()
    @Suppress("UNCHECKED_CAST")
    val values = args as Array<Any?>
    for (index in values.indices) {
        val arg = values[index]
        values[index] = try {
            arg.toString()
        } catch (e: Exception) {
            // A value whose toString throws is shown as class name and identity hash instead of
            // failing the whole format.
            val objectToString = arg!!.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
            Logger.getLogger("com.google.common.base.Strings")
                .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
            "<" + objectToString + " threw " + e.javaClass.name + ">"
        }
    }
    val builder = StringBuilder(values.size * 16 + text.length)
    var templateStart = 0
    var argIndex = 0
    // Extra placeholders stay literal and extra values are bracketed. For example, ("%s+%s", 1)
    // gives "1+%s" and ("x=%s", 1, 2) gives "x=1 [2]".
    while (argIndex < values.size) {
        val placeholderStart = text.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        builder.append(text, templateStart, placeholderStart)
        builder.append(values[argIndex])
        templateStart = placeholderStart + 2
        argIndex++
    }
    builder.append(text, templateStart, text.length)
    if (argIndex < values.size) {
        builder.append(" [")
        builder.append(values[argIndex])
        for (next in argIndex + 1 until values.size) {
            builder.append(", ")
            builder.append(values[next])
        }
        builder.append(']')
    }
    return builder.toString()
}

fun rangeEquals(a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
    // There is no bounds check here, so out-of-range offsets throw from the array access itself.
    for (i in 0 until byteCount) {
        if (a[i + aOffset] != b[i + bOffset]) {
            return false
        }
    }
    return true
}

fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
    // OR-ing the two values is negative when either one is. Comparing size - offset avoids
    // overflow in offset + byteCount. For example, size 10, offset 8 and count 3 throws because 2
    // < 3.
    if ((offset or byteCount) < 0L || offset > size || size - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
    }
}

fun checkRadix(radix: Int): Int {
    // Accepts 2 to 36 inclusive and returns the radix so it can be used inline.
    if (2 > radix || 36 < radix) {
        throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(2, 36)}")
    }
    return radix
}

// Closes the resource; a failure while closing is attached to the pending cause, if any.
fun closeWithSuppressed(closeable: Closeable?, cause: Throwable?) {
    if (closeable != null) {
        // Without a pending cause, a close failure propagates; with one, it is only recorded as
        // suppressed.
        if (cause == null) {
            closeable.close()
        } else {
            try {
                closeable.close()
            } catch (closeException: Throwable) {
                cause.addSuppressed(closeException)
            }
        }
    }
}

fun charEquals(c: Char, other: Char, ignoreCase: Boolean): Boolean {
    if (c == other) {
        return true
    }
    if (!ignoreCase) {
        return false
    }
    val upper = Character.toUpperCase(c)
    val otherUpper = Character.toUpperCase(other)
    // Characters are compared in both upper and lower case, since some characters match in only
    // one of them.
    return upper == otherUpper || Character.toLowerCase(upper) == Character.toLowerCase(otherUpper)
}

fun isWhitespaceChar(c: Char): Boolean {
    // isSpaceChar adds Unicode space separators such as the non-breaking space, which isWhitespace
    // rejects.
    return Character.isWhitespace(c) || Character.isSpaceChar(c)
}

fun byteToHex(b: Byte): String {
    val result = CharArray(2)
    val digits = "0123456789abcdef".toCharArray()
    // The shift and mask give the high nibble whatever the byte's sign: -1 gives "ff" and 0x1A
    // gives "1a".
    result[0] = digits[b.toInt() shr 4 and 0xf]
    result[1] = digits[b.toInt() and 0xf]
    return String(result)
}
