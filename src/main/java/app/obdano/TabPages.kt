/*
 * Lays out the tab pages and the pages reached from Account, each drawn from state the caller
 * passes in: scroll positions, search text and category are MutableState or ScrollState owned
 * outside, so they outlast the composable. Pages that need the catalog or profile show a Skeleton,
 * or nothing, until those are non-null. All navigation goes out through the go callback with a
 * Route value. TabBar turns the current route into a tab index and hands drawing to
 * Tabs.BottomNav, which reports taps back as tab ids that are mapped back to routes. The Progress
 * page fills its stats from a cached value first and replaces them once a network load finishes.
 */
package app.obdano

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.time.LocalDate
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

// The tab pages (Paths, Progress, Account), the pages reached from Account (My courses,
// Notifications, Privacy) and the bottom bar shared by the four tabs.

/** Room the bottom bar takes at the foot of a tab page, kept clear of the page's scrolling. */
val TabBarHeight = 84.dp

/** The bottom bar over the four tab routes; nothing on any other route. */
@Composable
fun TabBar(route: Route, go: (Route) -> Unit) {
    // The ids here must be the same strings Tabs.BottomNav lists, because first throws when handed
    // an id that is not in this list, and the list order must match the index routeTabIndex
    // returns.
    val tabs = listOf("home" to Route.Home, "paths" to Route.Paths, "progress" to Route.Progress, "account" to Route.Account)
    val index = routeTabIndex(route)
    // A negative index means the route is not a tab, so no bar is drawn; any other index is used
    // directly into this four-entry list.
    if (index < 0) return
    // The full-size box with bottom alignment pins the bar to the foot of the screen, drawn over
    // the page, which is why pages pad their bottom by TabBarHeight.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        Tabs.BottomNav(tabs[index].first) { id -> go(tabs.first { it.first == id }.second) }
    }
}

/** Kicker and title at the top of a tab page. */
@Composable
private fun TabHeader(kicker: String, title: String) {
    // Padding comes before height, so the 18dp gap sits below the status bar inset rather than
    // being eaten by it.
    Spacer(Modifier.statusBarsPadding().height(18.dp))
    Txt(kicker, 12.5f, 18f, FontWeight.Medium, C.ink60)
    Txt(title, 28f, 36f, FontWeight.SemiBold)
    Spacer(Modifier.height(16.dp))
}

// Paths: every published path, searchable by title or teacher and filtered by category, with the
// paths in progress first.
@Composable
fun PathsScreen(
    me: String?,
    scroll: ScrollState,
    query: MutableState<String>,
    category: MutableState<String?>,
    locale: String,
    setLocale: (String) -> Unit,
    profile: Profile?,
    cat: Catalog?,
    go: (Route) -> Unit,
) {
    // Skeleton returns Unit, so returning it ends this page early with the placeholder until the
    // catalog arrives.
    val catalog = cat ?: return Skeleton(SkelKind.Paths)
    // Trimming makes a query of only spaces behave as empty, and an empty q matches every title
    // because contains("") is true, so only the category filter applies.
    val q = query.value.trim()
    val shown = catalog.courses.filter { c ->
        (category.value == null || c.categoryId == category.value) &&
            (c.title.contains(q, ignoreCase = true) || c.teacher.orEmpty().contains(q, ignoreCase = true))
    }
    // Only courses with access that are partly done count: 0 is not started and 100 is finished,
    // so both are left out.
    val started = catalog.courses.filter { it.hasAccess && it.percent in 1..99 }
    // The resume card's lesson, unless everything is finished
    val resume = catalog.resume?.takeIf { it.mode != "done" }
    val resumeCourse = catalog.courses.firstOrNull { it.id == resume?.courseId }
    // Padding is applied outside verticalScroll, so the viewport itself stops above the tab bar
    // and the last item can scroll fully into view.
    Column(Modifier.fillMaxSize().background(C.bg).padding(bottom = TabBarHeight).verticalScroll(scroll)) {
        Column(Modifier.padding(horizontal = 22.dp)) {
            TabHeader(t("paths.kicker"), t("paths.title"))
            SearchBox(query.value, t("paths.search")) { query.value = it }
        }
        Spacer(Modifier.height(14.dp))
        // The chip row keeps its own remembered scroll state, unlike the page, whose scroll is
        // passed in.
        Row(
            Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 22.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The All chip is highlighted exactly when no category is set, and tapping it clears
            // the filter.
            val all = category.value == null
            Box(
                Modifier.clip(Rd.pill).background(if (all) C.primary else C.surface)
                    .press { category.value = null }.padding(horizontal = 18.dp, vertical = 10.dp),
            ) {
                Txt(t("paths.all"), 13f, 18f, FontWeight.SemiBold, if (all) Color.White else C.ink)
            }
            catalog.categories.forEach { c ->
                val selected = category.value == c.id
                Box(Modifier.width(120.dp)) {
                    // Tapping the selected category clears it, and tapping another replaces it:
                    // with "a" selected, tapping "a" gives null and tapping "b" gives "b".
                    CategoryCard(c, selected) { category.value = if (selected) null else c.id }
                }
            }
        }
        // The in-progress strip and resume button show only on the unfiltered view, with no search
        // text and no category.
        if (q.isEmpty() && category.value == null && started.isNotEmpty()) {
            Spacer(Modifier.height(22.dp))
            Txt(t("paths.inProgress"), 17f, 24f, FontWeight.SemiBold, modifier = Modifier.padding(horizontal = 22.dp))
            Spacer(Modifier.height(12.dp))
            RecedeRow(started, catalog) { go(Route.CoursePage(it)) }
            // Both must be found: a resume entry whose course is missing from the catalog shows no
            // button.
            if (resume != null && resumeCourse != null) {
                Spacer(Modifier.height(14.dp))
                Row(
                    Modifier.padding(horizontal = 22.dp).clip(Rd.pill).background(C.primary)
                        .press { go(Route.LessonPage(resumeCourse, resume.lessonId)) }
                        .padding(horizontal = 18.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Glyph("play", Color.White, 13)
                    Spacer(Modifier.width(6.dp))
                    Txt(t("paths.continue") + " · " + resume.lessonTitle, 12.5f, 16f, FontWeight.Bold, Color.White, maxLines = 1)
                }
            }
        }
        Spacer(Modifier.height(22.dp))
        Column(Modifier.padding(horizontal = 22.dp)) {
            // The empty-catalog case is checked first, so a catalog with no courses shows its own
            // message rather than the no-match one.
            when {
                catalog.courses.isEmpty() -> EmptyCard(t("paths.emptyTitle"), t("paths.emptyBody"), R.raw.obdano_paths)
                shown.isEmpty() -> EmptyCard(t("paths.noMatch"), t("paths.noMatchBody"), R.raw.no_results)
                else -> ListCard { with(HomeListCards(shown) { go(Route.CoursePage(it)) }) { Content() } }
            }
        }
        Spacer(Modifier.height(24.dp))
    }
}

/** A one-line search field with a placeholder, as on Home. */
@Composable
private fun SearchBox(value: String, placeholder: String, onChange: (String) -> Unit) {
    Row(
        Modifier.fillMaxWidth().height(44.dp).clip(Rd.pill).background(C.surface).padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Glyph("search", C.ink40, 16)
        Spacer(Modifier.width(10.dp))
        Box(Modifier.weight(1f)) {
            // BasicTextField has no placeholder, so the hint is drawn underneath it in the same
            // Box and disappears once value is non-empty.
            if (value.isEmpty()) Txt(placeholder, 13f, 18f, color = C.ink40)
            BasicTextField(
                value, onChange, Modifier.fillMaxWidth(), singleLine = true,
                textStyle = TextStyle(color = C.ink, fontSize = 13.sp, fontFamily = plex),
                cursorBrush = SolidColor(C.primary),
            )
        }
    }
}

// Progress: stats, streak, the last 30 days, achievements and the courses under way. Stats come
// from the per-lesson progress rows, dated in the app's time zone.
@Composable
fun ProgressScreen(
    me: String?,
    scroll: ScrollState,
    locale: String,
    setLocale: (String) -> Unit,
    profile: Profile?,
    cat: Catalog?,
    lessons: Map<String, List<Lesson>>,
    go: (Route) -> Unit,
) {
    val catalog = cat ?: return Skeleton(SkelKind.Progress)
    // Unlike Paths, this counts every course with any progress, including finished ones, and does
    // not check access.
    val started = catalog.courses.filter { it.percent > 0 }
    // The last stats show at once; fresh rows replace them. A failed load keeps what is shown.
    val stats by produceState(ProgressCache.INSTANCE.last, me, catalog) {
        // The producer restarts when me or catalog changes, so a new catalog reloads the rows
        // while the previous stats stay on screen.
        try {
            // Each row's position_seconds is summed, with optInt giving 0 where it is missing, so
            // rows of 600 and 1200 give 1800 watched seconds.
            val rows = Api.lessonProgress()
            val fresh = ProgressDerive.derive(
                ProgressDerive.rows(rows),
                (0 until rows.length()).sumOf { rows.getJSONObject(it).optInt("position_seconds") },
                catalog.courses.count { it.lessonsTotal > 0 && it.percent >= 100 },
                LocalDate.now(ProgressDerive.CAIRO),
            )
            // The cache is written before the state, so the next time this page opens it starts
            // from these figures instead of null.
            ProgressCache.INSTANCE.last = fresh
            value = fresh
        } catch (e: Exception) {
        }
    }
    Column(Modifier.fillMaxSize().background(C.bg).padding(bottom = TabBarHeight).verticalScroll(scroll).padding(horizontal = 22.dp)) {
        TabHeader(t("progress.kicker"), t("progress.title"))
        val s = stats
        // The empty card shows when no course is started and stats are either still null or have
        // zero completed lessons; if stats are null but courses are started, only the course list
        // below appears.
        if (started.isEmpty() && (s == null || s.completedLessons == 0)) {
            Column(
                Modifier.fillMaxWidth().cardShadow(Rd.xxl).clip(Rd.xxl).background(C.surface).padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Lot(R.raw.obdano_progress, Modifier.width(160.dp).height(160.dp))
                Txt(t("progress.emptyTitle"), 16f, 24f, FontWeight.SemiBold)
                Spacer(Modifier.height(4.dp))
                Txt(t("progress.emptyBody"), 13f, 20f, color = C.ink60, align = TextAlign.Center)
                Spacer(Modifier.height(14.dp))
                Box(Modifier.clip(Rd.pill).background(C.soft).press { go(Route.Paths) }.padding(horizontal = 18.dp, vertical = 10.dp)) {
                    Txt(t("progress.browse"), 12.5f, 16f, FontWeight.Bold, C.primary)
                }
            }
        } else if (s != null) {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                StatCard(started.size.toString(), t("progress.statCourses"), Modifier.weight(1f))
                StatCard(s.completedLessons.toString(), t("progress.statLessons"), Modifier.weight(1f))
                // Hours are rounded to the nearest whole number: 5400 seconds is 1.5 and shows as
                // 2, and 1700 seconds is about 0.47 and shows as 0.
                StatCard((s.watchedSeconds / 3600f).roundToInt().toString(), t("progress.statHours"), Modifier.weight(1f))
            }
            Spacer(Modifier.height(14.dp))
            StreakCard(s)
            Spacer(Modifier.height(14.dp))
            HeatCard(s)
            Spacer(Modifier.height(22.dp))
            Txt(t("progress.achievements"), 17f, 24f, FontWeight.SemiBold)
            Spacer(Modifier.height(12.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // Every tile gets an equal weight, so the tiles share the row width and narrow as
                // the count grows.
                s.achievements.forEach { Tabs.AchievementTile(it, Modifier.weight(1f)) }
            }
        }
        if (started.isNotEmpty()) {
            Spacer(Modifier.height(22.dp))
            Txt(t("progress.continue"), 17f, 24f, FontWeight.SemiBold)
            Spacer(Modifier.height(12.dp))
            // ProgressCourseList gives back content that is then run with the ListCard's receiver.
            ListCard { ProgressCourseList(started) { go(Route.CoursePage(it)) }(this) }
        }
        Spacer(Modifier.height(24.dp))
    }
}

// Account: the page App opens, wrapping the account body. The header counts come from App's catalog.
@Composable
fun AccountScreen(
    me: String?,
    scroll: ScrollState,
    locale: String,
    setLocale: (String) -> Unit,
    profile: Profile?,
    setProfile: (Profile?) -> Unit,
    go: (Route) -> Unit,
    ctx: Context,
    refreshCat: () -> Unit,
    cat: Catalog?,
) {
    // The profile is checked before the catalog, and both must be present before the account body
    // is drawn.
    val me = profile ?: return Skeleton(SkelKind.Account)
    val scope = rememberCoroutineScope()
    val catalog = cat ?: return Skeleton(SkelKind.Account)
    // This calls the other AccountScreen, the one taking a Profile and a Catalog, inside a box
    // padded clear of the tab bar.
    Box(Modifier.padding(bottom = TabBarHeight)) { AccountScreen(
        me, catalog, locale,
        onLocale = {
            // Kept for the next start; App's locale turns the layout direction.
            Store.locale = it
            setLocale(it)
        },
        onNotifications = { go(Route.Notifications) },
        onPrivacy = { go(Route.Privacy) },
        onSignOut = {
            scope.launch {
                // Profile clearing and the move to Welcome run only after signOut returns, inside
                // the remembered scope; if it throws, neither step runs.
                Api.signOut()
                setProfile(null)
                go(Route.Welcome)
            }
        },
        scrollState = scroll,
        onMyCourses = { go(Route.MyCourses) },
    ) }
}

// My courses: the courses this user has access to.
@Composable
fun MyCoursesScreen(me: String?, locale: String, profile: Profile?, cat: Catalog?, go: (Route) -> Unit) {
    // While the catalog is null this page draws nothing at all, with no skeleton.
    val catalog = cat ?: return
    // onContinue looks up the resume's course in the catalog and opens the lesson only when it is
    // found; otherwise the tap does nothing.
    MyCoursesScreen(
        catalog,
        onBack = { go(Route.Account) },
        onCourse = { go(Route.CoursePage(it)) },
        onContinue = { r -> catalog.courses.firstOrNull { it.id == r.courseId }?.let { go(Route.LessonPage(it, r.lessonId)) } },
        onPaths = { go(Route.Paths) },
    )
}

// Notifications: nothing feeds it yet, so it shows its empty state.
@Composable
fun NotificationsScreen(locale: String, setLocale: (String) -> Unit, go: (Route) -> Unit, profile: Profile?, ctx: Context) {
    Column(Modifier.fillMaxSize().background(C.bg)) {
        // Back goes through the context rather than through go, so it does not name a fixed route.
        TopBar(t("notifications.title"), onBack = { back(ctx) })
        Column(Modifier.padding(horizontal = 22.dp).padding(top = 12.dp)) {
            EmptyCard(t("notifications.emptyTitle"), t("notifications.emptyBody"), R.raw.no_results)
        }
    }
}

// Privacy policy: fixed sections, with WhatsApp links to ask a question or have the data deleted.
@Composable
fun PrivacyScreen(locale: String, setLocale: (String) -> Unit, go: (Route) -> Unit) {
    // This page has no context parameter, so it reads one from composition for the back action and
    // the contact links.
    val ctx = LocalContext.current
    Column(Modifier.fillMaxSize().background(C.bg)) {
        TopBar(t("privacy.title"), onBack = { back(ctx) })
        // The weight gives the scrolling column the bounded height left under TopBar, which
        // verticalScroll needs.
        Column(
            Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 22.dp).padding(bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
        ) {
            Txt(t("privacy.intro"), 14f, 24f, color = C.ink60)
            PSection(t("privacy.collectTitle"), t("privacy.collect1"), t("privacy.collect2"), t("privacy.collect3"))
            PSection(t("privacy.notTitle"), t("privacy.not1"), t("privacy.not2"), t("privacy.not3"))
            PSection(t("privacy.whoTitle"), t("privacy.who1"), t("privacy.who2"), t("privacy.who3"))
            PSection(t("privacy.whereTitle"), t("privacy.where1"), t("privacy.where2"), t("privacy.where3"))
            // Each section is grouped with its action in an inner column, so the 18dp spacing
            // separates the groups, not a section from its own button.
            Column {
                PSection(t("privacy.deleteTitle"), t("privacy.delete1"))
                // WhatsAppCtaContent gives back content that is run with this column's scope,
                // while PhoneNumberContent below is called with no receiver.
                WhatsAppCtaContent(ctx, t("privacy.deleteTitle"))(this)
            }
            Column {
                PSection(t("privacy.questionTitle"), t("privacy.question1"))
                PhoneNumberContent(ctx, t("privacy.questionTitle"))()
            }
        }
    }
}

/** A privacy section: its title, then one paragraph per item. */
@Composable
private fun PSection(title: String, vararg items: String) {
    // Items are separated by 6dp, and a single vararg item gives one paragraph under the title.
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Txt(title, 16f, 24f, FontWeight.SemiBold)
        items.forEach { Txt(it, 14f, 24f, color = C.ink60) }
    }
}
