package app.obdano

/**
 * Course with its lesson counts and progress; categorySlug defaults to null, so callers without it
 * can leave it out.
 */
data class Course(
    val id: String,
    val slug: String,
    val title: String,
    val description: String?,
    val coverUrl: String?,
    val icon: String,
    val accent: String,
    val svgUrl: String?,
    val animationUrl: String?,
    val categoryId: String?,
    val teacher: String?,
    val lessonsTotal: Int,
    val lessonsDone: Int,
    val seconds: Int,
    val percent: Int,
    val hasAccess: Boolean,
    /** slug of the category this course belongs to, when known; null otherwise. */
    val categorySlug: String? = null,
)
