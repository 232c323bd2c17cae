/*
 * Immutable teacher record whose avatar URL is optional and defaults to null.
 */
package app.obdano

data class Teacher(val id: String, val name: String, val avatarUrl: String? = null)
