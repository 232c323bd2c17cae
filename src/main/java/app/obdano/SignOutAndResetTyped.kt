/*
 * Catalog, profile and route are reset only after Api.signOut returns without throwing.
 */
package app.obdano

import androidx.compose.runtime.MutableState

private suspend fun signOutAndReset(cat: MutableState<Catalog?>, profile: MutableState<Profile?>, route: MutableState<Route>) {
    Api.signOut(); cat.value = null; profile.value = null; route.value = Route.Welcome
}
