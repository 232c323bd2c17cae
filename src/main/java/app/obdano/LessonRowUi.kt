package app.obdano

/** Lesson row */
data class LessonRowUi(
    val id: String,
    val title: String,
    val subtitle: String,
    val state: String? = null,
    val duration: Int = 0,
    val position: Int = 0,
)
