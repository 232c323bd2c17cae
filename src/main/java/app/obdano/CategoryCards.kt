/*
 * Renders category cards and arranges them in a two-column grid. CategoryGrid splits the catalog's
 * categories into pairs and gives each card an equal share of the row width. It passes taps back
 * through onCategory. Each card stacks the category art, its title and a course-count label. Grid
 * cards are built with selected set to false and the default index of -1, so they never get a
 * staggered delay.
 */
package app.obdano

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlin.math.max

@Composable
fun CategoryCard(category: Category, selected: Boolean, index: Int = -1, large: Boolean = false, onClick: () -> Unit) {
    // Cards with an index animate in with a staggered delay; a negative index skips the entrance animation.
    val delay = 260 + max(index, 0) * 90
    Column(
        Modifier
            .entrance(delay, 420, 14.dp, homeOnly = index >= 0)
            .fillMaxWidth()
            .cardShadow(RoundedCornerShape(14.dp))
            .clip(RoundedCornerShape(14.dp))
            .background(C.surface)
            .press(onClick)
            .padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 16.dp)
    ) {
        Box(
            Modifier.fillMaxWidth()
                .aspectRatio(if (large) 0.95f else 1.05f)
                .clip(RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center,
        ) {
            // Large art fills the clipped box edge to edge, while small art is inset by 6dp.
            CategoryArtOf(category, selected, Modifier.fillMaxSize().padding(if (large) 0.dp else 6.dp))
        }
        Spacer(Modifier.height(12.dp))
        Txt(category.title, if (large) 15f else 14f, 20f, FontWeight.SemiBold, maxLines = 1)
        Spacer(Modifier.height(2.dp))
        Txt(
            countLabel(LocalLocale.current, category.courses, "courses"),
            11.5f, 16f, color = C.ink40,
        )
    }
}

/** Category grid laying the cards out in rows of two. */
@Composable
fun CategoryGrid(catalog: Catalog, onCategory: (Category) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        catalog.categories.chunked(2).forEach { row ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                row.forEach { category ->
                    Box(Modifier.weight(1f)) {
                        CategoryCard(category, selected = false) { onCategory(category) }
                    }
                }
                // With an odd count, such as 5 categories giving rows of 2, 2 and 1, the spacer
                // takes the empty half so the lone card keeps half width instead of stretching.
                if (row.size == 1) Spacer(Modifier.weight(1f))
            }
        }
    }
}
