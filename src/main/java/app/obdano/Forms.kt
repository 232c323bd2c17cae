/*
 * Bundles four required string variants with an optional fifth one.
 */
package app.obdano

/**
 * zero defaults to null when omitted; the other four are always required.
 */
internal data class Forms(val one: String, val two: String, val few: String, val many: String, val zero: String? = null)
