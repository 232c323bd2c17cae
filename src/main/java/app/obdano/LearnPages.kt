package app.obdano

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

// The learning pages App routes to: each passes App's state and navigation to its screen body.

// A page's back arrow does what system back does, so App's BackHandler picks the parent page.
internal fun back(ctx: Context) {
    (ctx as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
}

// App hands some of its state to a page as a value and a setter, while the loaders take a
// MutableState: this one reads App's latest value and writes through the setter.
@Composable
private fun <T> handed(value: T, set: (T) -> Unit): MutableState<T> {
    val latest = rememberUpdatedState(value)
    val setLatest = rememberUpdatedState(set)
    return remember {
        object : MutableState<T> {
            override var value: T
                get() = latest.value
                set(v) = setLatest.value(v)
            override fun component1(): T = value
            override fun component2(): (T) -> Unit = setLatest.value
        }
    }
}

// Reloads the catalog for the signed-in profile: one request at a time, calls made meanwhile
// queue a single repeat.
fun refreshCat(catState: CatState, scope: CoroutineScope, profile: MutableState<Profile?>, cat: MutableState<Catalog?>) {
    val viewer = profile.value ?: return
    if (catState.busy) {
        catState.again = true
        return
    }
    catState.busy = true
    scope.launch {
        try {
            val fresh = Api.catalog(viewer)
            // drop the result if another user signed in meanwhile
            if (profile.value?.id == viewer.id) cat.value = fresh
            catState.at = System.currentTimeMillis()
        } catch (e: Exception) {
            // keep the current catalog
        } finally {
            catState.busy = false
            if (catState.again) {
                catState.again = false
                refreshCat(catState, scope, profile, cat)
            }
        }
    }
}

// Files a lesson report from ReportSheet; a report without a reason is refused. The report row
// holds no e-mail, so the address is not sent.
suspend fun submitReport(lessonId: String, reason: String, note: String, email: String): Boolean =
    reason.isNotEmpty() && Api.sendReport(lessonId, reason, note)

// The lesson's embed: a YouTube IFrame API page reporting to the player's ObdanoBridge.
internal fun playerPage(videoId: String, startAt: Int): String =
    "<html><body style=\"margin:0;background:#000\"><div id=\"p\"></div>" +
        "<script src=\"https://www.youtube.com/iframe_api\" onerror=\"ObdanoBridge.onApiError()\"></script>" +
        "<script>var p;function onYouTubeIframeAPIReady(){p=new YT.Player('p',{width:'100%',height:'100%'," +
        "videoId:${JSONObject.quote(videoId)},playerVars:{start:$startAt,autoplay:1,playsinline:1}," +
        "events:{onError:function(e){ObdanoBridge.onError(e.data)}," +
        "onStateChange:function(e){if(e.data==0)ObdanoBridge.onEnded()}}});" +
        "setInterval(function(){if(p.getCurrentTime)ObdanoBridge.onTime(Math.floor(p.getCurrentTime()))},1000)}" +
        "</script></body></html>"

@Composable
fun HomeScreen(
    me: String?, scroll: ScrollState, query: MutableState<String>, locale: String, setLocale: (String) -> Unit,
    profile: Profile?, cat: Catalog?, go: (Route) -> Unit, ctx: Context,
) {
    if (profile == null || cat == null) return Skeleton(SkelKind.Home)
    Screens.Home(
        profile, cat,
        onCategory = { go(Route.CategoryPage(it)) },
        onCourse = { id -> cat.courses.firstOrNull { it.id == id }?.let { go(Route.CoursePage(it)) } },
        onNotifications = { go(Route.Notifications) },
        onAccount = { go(Route.Account) },
        // everything done: the resume card points at the paths
        onResume = { r ->
            val course = cat.courses.firstOrNull { it.id == r.courseId }
            if (r.mode == "done" || course == null) go(Route.Paths) else go(Route.LessonPage(course, r.lessonId))
        },
        onPaths = { go(Route.Paths) },
        onTeacher = { go(Route.TeacherPage(it)) },
        scrollState = scroll,
        searchState = query,
    )
}

@Composable
fun CategoryPage(
    me: String?, category: Category, locale: String, profile: Profile?, cat: Catalog?,
    catLessons: Map<String, List<CatLesson>>, setCatLessons: (Map<String, List<CatLesson>>) -> Unit,
    catFail: Set<String>, setCatFail: (Set<String>) -> Unit,
    inFlight: HashSet<String>, scope: CoroutineScope, go: (Route) -> Unit, tKind: Int, tDir: Int,
) {
    if (cat == null) return Skeleton(SkelKind.Category)
    val lessonsState = handed(catLessons, setCatLessons)
    val failState = handed(catFail, setCatFail)
    // one request per category at a time; it runs in App's scope, so it outlives the page
    fun load() {
        if (!inFlight.add(category.id)) return
        val ids = cat.courses.filter { it.categoryId == category.id }.map { it.id }
        scope.launch {
            try {
                loadCategoryLessonsWithFailures(ids, Route.CategoryPage(category), lessonsState, failState)
            } finally {
                inFlight.remove(category.id)
            }
        }
    }
    // a failed category waits for the retry button
    LaunchedEffect(category.id) {
        if (catLessons[category.id] == null && category.id !in catFail) load()
    }
    val ctx = LocalContext.current
    Box(Modifier.routeTransition(category.id, tKind, tDir)) {
        CategoryScreen(
            category, cat, catLessons[category.id],
            onBack = { back(ctx) },
            onCourse = { id -> cat.courses.firstOrNull { it.id == id }?.let { go(Route.CoursePage(it)) } },
            onLesson = { id, list ->
                val lesson = list.firstOrNull { it.id == id }
                cat.courses.firstOrNull { it.id == lesson?.courseId }?.let { go(Route.LessonPage(it, id)) }
            },
            onPaths = { go(Route.Paths) },
            allCatalogFailed = category.id in catFail,
            onRetryCatalog = { load() },
        )
    }
}

@Composable
fun CoursePage(
    me: String?, course: Course, lessons: List<Lesson>?, failed: Boolean, locale: String, profile: Profile?,
    go: (Route) -> Unit, ctx: Context, tKind: Int, tDir: Int, cat: Catalog?,
) {
    if (cat == null) return Skeleton(SkelKind.Course)
    // the catalog's copy carries the newest progress and access
    val c = cat.courses.firstOrNull { it.id == course.id } ?: course
    Box(Modifier.routeTransition(course.id, tKind, tDir)) {
        CourseScreen(
            c, cat, lessons, failed,
            onRetry = {},
            onBack = { back(ctx) },
            onLesson = { go(Route.LessonPage(c, it.id)) },
            onTeacher = { go(Route.TeacherPage(it)) },
            onCourse = { go(Route.CoursePage(it)) },
            // names the asking account in the WhatsApp request
            lockedHint = profile?.email,
        )
    }
}

@Composable
fun LessonPage(
    me: String?, r: Route.LessonPage, lessons: List<Lesson>?, locale: String, profile: Profile?,
    go: (Route) -> Unit, ctx: Context, posFail: Map<String, Pair<Int, Boolean>>,
    setPosFail: (Map<String, Pair<Int, Boolean>>) -> Unit, tKind: Int, tDir: Int, cat: Catalog?,
    setCat: (Catalog?) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val pending = handed(posFail, setPosFail)
    // The page's own copy of the lessons: saves show at once, and App's reloaded list replaces it.
    val shown = remember(lessons) { mutableStateOf(lessons?.let { mapOf(r.course.id to it) } ?: emptyMap()) }
    // A completion's catalog refresh reaches App's catalog.
    val catalog = handed(cat, setCat)
    val profileState = remember(profile) { mutableStateOf(profile) }
    val catState = remember { CatState() }
    val shownCat = catalog.value ?: return
    Box(Modifier.routeTransition(r.lessonId, tKind, tDir)) {
        LessonScreen(
            r.course, shownCat, shown.value[r.course.id] ?: emptyList(), r.lessonId,
            onBack = { back(ctx) },
            onOpen = { go(Route.LessonPage(r.course, it.id)) },
            onSave = { lesson, secs, done ->
                scope.launch {
                    saveLessonProgress(lesson, secs, done, r, catState, scope, profileState, catalog, pending, shown)
                }
            },
            onTeacher = { teacher -> teacher?.let { go(Route.TeacherPage(it)) } },
            progressSaveFailed = r.lessonId in posFail,
            onRetryProgress = {
                posFail[r.lessonId]?.let { p -> scope.launch { savePendingProgress(r, p, pending, shown) } }
            },
        )
    }
}

@Composable
fun TeacherPage(
    me: String?, teacher: Teacher, locale: String, profile: Profile?, go: (Route) -> Unit, ctx: Context,
    setProfile: (Profile?) -> Unit, tKind: Int, tDir: Int, cat: Catalog?,
) {
    if (cat == null) return
    Box(Modifier.routeTransition(teacher.id, tKind, tDir)) {
        TeacherScreen(teacher, cat, onBack = { back(ctx) }, onCourse = { go(Route.CoursePage(it)) })
    }
}
