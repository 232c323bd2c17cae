package app.obdano

// API failure carrying a status code and a user-facing message.
class ApiError(val code: Int, override val message: String) : Exception(message)
