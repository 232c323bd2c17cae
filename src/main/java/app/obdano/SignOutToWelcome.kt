package app.obdano

import androidx.compose.runtime.MutableState

suspend fun <C, P> signOutToWelcome(
  catDelegate: MutableState<C?>,
  profileDelegate: MutableState<P?>,
  routeDelegate: MutableState<Route>
) {
    // Runs first; a throw here leaves every state unchanged.
    Api.signOut()
    catDelegate.value = null
    profileDelegate.value = null
    routeDelegate.value = Route.Welcome
}
