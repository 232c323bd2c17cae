package app.obdano

/** Resume target: where to jump back into a course. */
data class Resume(
    val mode: String,
    val courseId: String,
    val lessonId: String,
    val lessonTitle: String,
    val percent: Int,
    val done: Int,
    val total: Int,
    val position: Int,
    val courseTitle: String = "",
)
