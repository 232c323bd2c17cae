/*
 * Groups category, course and teacher lists with an optional resume, which may be null.
 */
package app.obdano

data class Catalog(
    val categories: List<Category>,
    val courses: List<Course>,
    val teachers: List<Teacher>,
    val resume: Resume?,
)
