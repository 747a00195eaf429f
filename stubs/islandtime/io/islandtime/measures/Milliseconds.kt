// Stand-in for io.islandtime (not served by any registry here): called members only, handing on to java.time.

package io.islandtime.measures

/** A number of milliseconds. */
@JvmInline
value class Milliseconds(private val value: Long) {
    fun toLong(): Long = value
}

val Long.milliseconds: Milliseconds get() = Milliseconds(this)
