package app.obdano

import androidx.compose.runtime.MutableState

suspend fun <C, P, E> signOutAndReset(
  catDelegate: MutableState<C?>,
  profileDelegate: MutableState<P?>,
  errorDelegate: MutableState<E?>,
  routeDelegate: MutableState<Route>
) {
    // Runs first, so if it throws, all four states keep their values.
    Api.signOut()
    catDelegate.value = null
    profileDelegate.value = null
    errorDelegate.value = null
    routeDelegate.value = Route.Welcome
}
