/*
 * Signs out through Api, then nulls the three state holders and routes to Welcome; if signOut
 * throws, nothing is reset.
 */
package app.obdano

import androidx.compose.runtime.MutableState

suspend fun <C, P, E> signOutAndReset(
  cat: MutableState<C?>,
  profile: MutableState<P?>,
  error: MutableState<E?>,
  route: MutableState<Route>
) {
    Api.signOut()
    cat.value = null
    profile.value = null
    error.value = null
    route.value = Route.Welcome
}
