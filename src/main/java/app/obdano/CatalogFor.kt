package app.obdano

/** Loads the catalogue as seen by the given viewer. */
suspend fun catalogFor(viewer: Profile) = Api.catalogImpl(viewer)
