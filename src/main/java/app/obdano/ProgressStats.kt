package app.obdano

/** Derived progress stats: streak, last-7-days activity, 30-day heatmap and achievements. */
data class ProgressStats(
    val streak: Int,
    val weekActive: List<Boolean>,
    val heat: List<Int>,
    val completedLessons: Int,
    val watchedSeconds: Int,
    val achievements: List<Achievement>,
)
