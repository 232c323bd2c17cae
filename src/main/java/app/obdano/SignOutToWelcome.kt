/*
 * Signs out through Api, then nulls the category and profile states and routes to Welcome.
 */
package app.obdano

import androidx.compose.runtime.MutableState

suspend fun <C, P> signOutToWelcome(
  cat: MutableState<C?>,
  profile: MutableState<P?>,
  route: MutableState<Route>
) {
    Api.signOut()
    cat.value = null
    profile.value = null
    route.value = Route.Welcome
}
