@file:JvmName("MapLines")
package app.text

/** [mapToLines] called as a plain function, as the phone clone messages do: `key:value` lines. */
fun mapToLines(map: HashMap<*, *>): String = map.mapToLines()
