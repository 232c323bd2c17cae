/*
 * Category record where animationUrl and svgUrl default to null and icon defaults to "book-open".
 */
package app.obdano

data class Category(val id: String, val slug: String, val title: String, val accent: String, val courses: Int, val animationUrl: String? = null, val svgUrl: String? = null, val icon: String = "book-open")
