package app.obdano

// An achievement identified by its key, and whether it has been earned.
data class Achievement(val key: String, val earned: Boolean)
