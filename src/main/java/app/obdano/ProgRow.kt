/*
 * Pairs a completion instant with a last-watched instant; either can be null.
 */
package app.obdano

import java.time.Instant

data class ProgRow(val completedAt: Instant?, val lastWatchedAt: Instant?)
