package app.obdano

// A step as shown in the UI: its title, progress counters, watch seconds and lessons.
data class StepUi(val title: String, val total: Int, val done: Int, val seconds: Int, val lessons: List<Lesson>)
