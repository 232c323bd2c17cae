/*
 * Reads the profile, then requests the catalog for that profile, and stores both in the given
 * states along with a timestamp. It then passes every category and course animation URL to
 * prefetchLot.
 */
package app.obdano

import androidx.compose.runtime.MutableState
import android.content.Context

suspend fun loadCatalog(catState: CatState, profileState: MutableState<Profile?>, catalogState: MutableState<Catalog?>, ctx: Context) {
    val p = Api.profile(); AuthLog.profileRead(
        "ok · role ${p.role}")
    profileState.value = p
    // This call needs the profile, so it must come after Api.profile.
    val catalog = Api.catalog(p)
    catalogState.value = catalog; catState.at = System.currentTimeMillis()
    // warm the animations of every category and course
    catalogState.value?.let { cs ->
        cs.categories.forEach { c -> prefetchLot(ctx, c.animationUrl) }
        cs.courses.forEach { c -> prefetchLot(ctx, c.animationUrl) }
    }
}
