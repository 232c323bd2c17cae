/*
 * Root composable that holds navigation, session, catalog and lesson state in one place and hands
 * pieces of it to each page. A route value picks the page to show. Every change of route goes
 * through the local go helper, the back handler or a few direct assignments, and the previous and
 * current routes are compared to choose a slide direction. Effects keyed on the incoming handoff
 * code, browser error, recovery flag and test credentials drive sign-in, and then a single load
 * call fetches the profile and catalog and moves on to the dashboard. Catalog refreshes and lesson
 * fetches run on the composable's own coroutine scope, so they finish even after the route that
 * started them has changed.
 */
package app.obdano

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// orders routes from the funnel's start (Welcome) to the deepest page (a lesson),
// so a route change can tell going deeper from coming back
fun routeDepth(r: Route): Int = when {
    // Only the order of depths matters, not their exact values: Home at 3 to a course page at 5
    // counts as deeper, and a lesson at 6 back to its course at 5 counts as going back. Routes not
    // listed, such as Forgot, Banned, MyCourses, Privacy or a category page, fall to 4.
    r == Route.Welcome -> 0
    r == Route.Login -> 1
    r == Route.Reset -> 2
    r == Route.Home || r == Route.Paths || r == Route.Progress || r == Route.Account -> 3
    r is Route.CoursePage -> 5
    r is Route.LessonPage -> 6
    else -> 4
}

// bottom-nav tab pages, left -> right: Home(0) Paths(1) Progress(2) Account(3);
// anything off the tab row isn't a tab (-1).
fun routeTabIndex(r: Route): Int = when (r) {
    // transitionKind only compares these indices for order, so they must follow the tab row's
    // left-to-right placement.
    Route.Home -> 0
    Route.Paths -> 1
    Route.Progress -> 2
    Route.Account -> 3
    else -> -1
}

// Transition for the route we're *leaving* -> route we're *entering*:
// first is 2 going forward, 3 going back; second is always 1.
fun transitionKind(prev: Route, cur: Route): Pair<Int, Int> {
    val prevTab = routeTabIndex(prev); val curTab = routeTabIndex(cur)
    // All four tabs share depth 3, so moves between tabs are judged by tab order alone: Account
    // (3) to Paths (1) goes BACK, and Home (0) to Progress (2) goes FORWARD. Ties resolve
    // differently: the same tab on both sides gives BACK, while two non-tab routes of equal depth,
    // including the initial Welcome-to-Welcome pair, give FORWARD.
    return if (prevTab >= 0 && curTab >= 0) Pair(if (curTab > prevTab) Transitions.FORWARD else Transitions.BACK, 1)  // bottom tabs — slide that way
    else if (routeDepth(cur) < routeDepth(prev)) Pair(Transitions.BACK, 1)   // going back up
    else Pair(Transitions.FORWARD, 1)                                        // going deeper in
}

// Root
@Composable
fun App(
    code: String?,
    deepErr: String?,
    recovering: Boolean = false,
    pendingCheckKey: Int = 0,
    testCreds: Pair<String, String>? = null,
    codeUsed: () -> Unit,
) {
    val ctx = LocalContext.current
    // Starts from the stored locale; pages change it through the setter lambdas passed below, and
    // it drives both the locale local and the layout direction.
    var locale by remember { mutableStateOf(Store.locale) }
    val scope = rememberCoroutineScope()
    // Every launch starts on Welcome behind the boot splash, and the auth effect below decides
    // where to go once booting ends.
    var route by remember { mutableStateOf<Route>(Route.Welcome) }
    var booting by remember { mutableStateOf(true) }

    // once booting is over, warm up the raw resources the pages use
    LaunchedEffect(booting) {
        // The effect restarts whenever booting flips, so if booting turns back on during the 1.5 s
        // delay, the pending prefetch is cancelled along with the old effect.
        if (booting) return@LaunchedEffect
        delay(1500L)
        prefetchRaw(
            ctx, R.raw.cat_programming, R.raw.cat_design, R.raw.cat_marketing,
            R.raw.cat_security, R.raw.cat_ai, R.raw.cat_data, R.raw.greet,
            R.raw.hero_plant, R.raw.no_results,
        )
    }

    var error by remember { mutableStateOf<String?>(null) }
    var profile by remember { mutableStateOf<Profile?>(null) }
    // The per-tab scroll, query and category holders below are keyed on this id, so signing in as
    // another user starts those pages scrolled to the top with empty searches.
    val me = profile?.id  // pages remember against this

    // each tab owns its scroll state
    val homeScroll = rememberSaveable(me, saver = ScrollState.Saver) { ScrollState(0) }
    val pathsScroll = rememberSaveable(me, saver = ScrollState.Saver) { ScrollState(0) }
    val progressScroll = rememberSaveable(me, saver = ScrollState.Saver) { ScrollState(0) }
    val accountScroll = rememberSaveable(me, saver = ScrollState.Saver) { ScrollState(0) }

    // page transition direction
    val track = remember {
        // These are plain fields, not Compose state, so updating them during composition triggers
        // no extra recomposition.
        object {
            var cur: Route = Route.Welcome
            var prev: Route = cur
        }
    }
    // prev moves only when route actually differs from cur, so later recompositions on the same
    // route keep the same direction, and the pair is already correct in the first frame of a new
    // route.
    if (track.cur != route) {
        track.prev = track.cur
        track.cur = route
    }
    val (tKind, tDir) = transitionKind(track.prev, route)

    val homeQuery = remember(me) { mutableStateOf("") }
    // Paths owns its search + category filter
    val pathsQuery = remember(me) { mutableStateOf("") }
    val pathsCategory = remember(me) { mutableStateOf<String?>(null) }

    // Null until load succeeds, and reset to null after a failed load; the refresh and lesson
    // effects below do nothing while it is null.
    var cat by remember { mutableStateOf<Catalog?>(null) }
    // loaded lessons cache + the courses whose lessons failed (no infinite retry)
    var lessons by remember { mutableStateOf<Map<String, List<Lesson>>>(emptyMap()) }
    // Lessons and failed course ids are kept by course id and, unlike the tab state above, are not
    // keyed on the user.
    var failed by remember { mutableStateOf<Set<String>>(emptySet()) }
    // These origins are written only by go and read by the back handler, so back can return to the
    // page a course, privacy or notifications screen was opened from.
    var courseFrom by remember { mutableStateOf<Route>(Route.Home) }
    var privacyFrom by remember { mutableStateOf<Route>(Route.Account) }
    // A plain set shared with CategoryPage by reference; changes to it cause no recomposition.
    val inFlight = remember { HashSet<String>() }

    // Google flow feedback
    var googleBusy by remember { mutableStateOf(false) }
    var googleErr by remember { mutableStateOf<String?>(null) }
    var signedWait by remember { mutableStateOf(false) }
    var signinReady by remember { mutableStateOf(false) }

    LaunchedEffect(booting, route) {
        // The effect reruns only when booting or route changes, not when googleBusy or signedWait
        // do. Nothing in this composable sets signinReady back to false.
        if (googleBusy && signedWait && !booting && route != Route.Login) {
            signinReady = true
        }
    }

    var notifFrom by remember { mutableStateOf<Route>(Route.Home) }
    var catLessons by remember { mutableStateOf<Map<String, List<CatLesson>>>(emptyMap()) }
    var catFail by remember { mutableStateOf<Set<String>>(emptySet()) }
    var posFail by remember { mutableStateOf<Map<String, Pair<Int, Boolean>>>(emptyMap()) }
    var stuck by remember { mutableStateOf(false) }

    // Remembered, so a recomposition between two calls keeps the in-flight flag.
    var loading by remember { mutableStateOf(false) }

    // catalog refresh bookkeeping: last refresh time, one request at a time, one queued repeat
    val catState = remember {
        object {
            var at = 0L
            var busy = false
            var again = false
        }
    }

    fun refreshCat() {
        // With no profile there is no viewer to fetch for, so the call is dropped rather than
        // queued.
        val viewer = profile ?: return
        // Any number of calls made while a request runs collapse into a single repeat, which the
        // finally block starts once the current request ends.
        if (catState.busy) {
            catState.again = true
            return
        }
        catState.busy = true
        scope.launch {
            try {
                val fresh = Api.catalog(viewer)
                // drop the result if another user signed in meanwhile
                if (profile?.id == viewer.id) cat = fresh
                // The timestamp is updated even when the result is dropped for a switched user,
                // but not on failure. After an error, the next visit to a catalog page therefore
                // tries again.
                catState.at = System.currentTimeMillis()
            } catch (e: Exception) {
                // keep the current catalog
            } finally {
                catState.busy = false
                if (catState.again) {
                    catState.again = false
                    refreshCat()
                }
            }
        }
    }

    fun load() {
        // loading is set synchronously before the launch, so a second call in the same frame
        // returns here instead of starting a second fetch.
        if (loading) return                 // one in flight at a time
        loading = true
        scope.launch {
            booting = true
            error = null
            stuck = false
            try {
                // coroutineScope makes the profile and catalog reads one unit: a throw from either
                // lands in the catch below, which also clears a profile that was already set
                // before the catalog failed.
                coroutineScope {
                    val pr = Api.profile()
                    profile = pr
                    cat = Api.catalog(pr)
                    catState.at = System.currentTimeMillis()
                }
                // Reads the profile that was just set, so a banned profile lands on the banned
                // page instead of the dashboard.
                route = if (profile?.banned == true) Route.Banned else Route.Home
            } catch (e: Exception) {
                error = if (e is TimeoutCancellationException) {
                    "\u0627\u0644\u0633\u064a\u0631\u0641\u0631 \u0627\u062a\u0623\u062e\u0631 \u0641\u064a \u0627\u0644\u0631\u062f. \u062c\u0631\u0651\u0628 \u062a\u0627\u0646\u064a."
                } else {
                    userMsg(e)
                }
                AuthLog.profileRead("err \u00b7 " + (error ?: "").take(90))
                // A failed load clears both profile and catalog and returns to Welcome, so no page
                // is shown with a profile but no catalog.
                profile = null
                cat = null
                route = Route.Welcome
                // stuck is set only for ApiError MISSING_PROFILE while a stored session still exists.
                stuck = e is ApiError && e.code == MISSING_PROFILE && Store.session != null
            } finally {
                // Both flags clear on every outcome: clearing loading lets the next load call
                // through, and clearing booting replaces the splash with the chosen route.
                booting = false
                loading = false
            }
        }
    }

    // refresh a catalog older than 20 s when coming to a catalog page
    LaunchedEffect(route) {
        // Example: with the catalog fetched at time t, returning to Home at t plus 25 s is past
        // 20000 ms and refreshes, while at t plus 10 s nothing happens. Lesson and category pages
        // never trigger a refresh, and a null catalog is left to load.
        val r = route
        if ((r == Route.Home || r == Route.Paths || r == Route.Progress || r == Route.Account ||
                r == Route.MyCourses || r is Route.CoursePage) &&
            cat != null && System.currentTimeMillis() - catState.at > 20000L
        ) {
            refreshCat()
        }
    }

    // test sign-in with seeded credentials
    LaunchedEffect(testCreds) {
        // A change of testCreds cancels a running attempt. On success, load takes over booting and
        // routing; on failure, the error is stored and the splash ends.
        if (testCreds == null) return@LaunchedEffect
        booting = true
        error = null
        try {
            coroutineScope { Api.login(testCreds.first, testCreds.second) }
            load()
        } catch (e: Exception) {
            error = userMsg(e)
            booting = false
        }
    }

    // auth completions
    LaunchedEffect(code, deepErr, recovering, pendingCheckKey) {
        // browser bounce carried an error -> show it on the welcome page
        if (deepErr != null) {
            // A browser error takes priority over any code. During recovery, the verifier and
            // pending state are kept and the user goes to Reset without the error being stored;
            // otherwise both are cleared and the error shows on Welcome. codeUsed runs either way.
            booting = false
            if (!recovering) {
                Store.clearVerifier()
                Store.clearPending()
            }
            if (recovering) {
                route = Route.Reset
            } else {
                error = deepErr
                route = Route.Welcome
            }
            codeUsed()
            return@LaunchedEffect
        }

        // deep link came back with a handoff code -> swap it for a session
        if (code != null && code.isNotBlank()) {
            // A null or blank code skips this branch and falls through to the cold-launch path
            // below.
            booting = true
            error = null
            try {
                // load starts only after the exchange has succeeded; in recovery, the user goes to
                // Reset without loading the profile.
                coroutineScope { Api.exchange(code) }
                AuthLog.callback("app.obdano/login · session ok")
                codeUsed()
                if (recovering) {
                    booting = false
                    route = Route.Reset
                } else {
                    // load launches on the composable's scope, so its fetch is not cancelled if
                    // this effect restarts on a key change.
                    load()
                }
            } catch (e: Exception) {
                error = if (e is TimeoutCancellationException) {
                    "\u062a\u0633\u062c\u064a\u0644 \u0627\u0644\u062f\u062e\u0648\u0644 \u0627\u062a\u0623\u062e\u0631 \u0641\u064a \u0627\u0644\u0631\u062f. \u062c\u0631\u0651\u0628 \u062a\u0627\u0646\u064a."
                } else {
                    userMsg(e)
                }
                AuthLog.callback("app.obdano/login · exchange failed")
                // A failed exchange clears the verifier and pending state just as a browser error
                // does, then returns to Welcome and calls codeUsed.
                Store.clearVerifier()
                Store.clearPending()
                booting = false
                route = Route.Welcome
                codeUsed()
            }
            return@LaunchedEffect
        }

        // cold launch
        if (recovering) {
            booting = false
            route = Route.Reset
        } else if (Store.session != null) {
            load()
        } else {
            booting = false
        }
    }

    // Disabled on Welcome and Home, so back presses there are left to other handlers or the
    // system.
    val backToParent = route != Route.Welcome && route != Route.Home
    // back goes to the parent page
    BackHandler(backToParent) {
        // Example: a lesson goes back to its course page, and that course page goes back to
        // courseFrom, the page recorded when go opened it. Forgot and Reset choose their target by
        // whether a profile is loaded.
        route = when (val r = route) {
            is Route.LessonPage -> Route.CoursePage(r.course)
            is Route.CoursePage -> courseFrom
            is Route.CategoryPage -> Route.Home
            Route.Forgot -> if (profile != null) Route.Account else Route.Login
            Route.Reset -> if (profile == null) Route.Welcome else Route.Home
            is Route.TeacherPage -> Route.Home
            Route.Paths, Route.Progress -> Route.Home
            Route.Account -> Route.Home
            Route.MyCourses -> Route.Account
            Route.Notifications -> notifFrom
            Route.Privacy -> privacyFrom
            Route.Login -> Route.Welcome
            Route.Banned -> Route.Welcome
            else -> Route.Home
        }
    }

    // Only the locale string "ar" selects right-to-left; any other value lays out left-to-right.
    CompositionLocalProvider(
        LocalLocale provides locale,
        LocalLayoutDirection provides if (locale == "ar") {
            LayoutDirection.Rtl
        } else {
            LayoutDirection.Ltr
        },
    ) {
        OfflineGate {
            // remember where course, notification and privacy pages were opened from
            fun go(to: Route) {
                when (to) {
                    is Route.CoursePage -> courseFrom = route
                    Route.Notifications -> notifFrom = route
                    Route.Privacy -> privacyFrom = route
                    else -> {}
                }
                route = to
            }

            Box(Modifier.fillMaxSize().background(C.bg)) {
                // hide a half-loaded dashboard while booting
                if (booting) {
                    // While booting, no page is composed and the tab bar is hidden, so pages never
                    // see the profile or catalog mid-load.
                    ResumeSplash()
                } else when (val r = route) {
                    Route.Welcome -> StartScreen(
                        locale, { locale = it }, ::go, error, stuck,
                        googleBusy, { googleBusy = it }, googleErr, { googleErr = it },
                        signinReady, { signedWait = it }, { load() },
                    )
                    Route.Login -> LoginScreen(
                        locale, { locale = it }, ::go,
                        googleBusy, { googleBusy = it }, googleErr, { googleErr = it },
                        signinReady, { signedWait = it }, { load() },
                    )
                    Route.Reset -> ResetPasswordScreen(locale, { locale = it }, ::go, { profile = it }, { cat = it })
                    Route.Banned -> BannedScreen(locale) { route = Route.Login }
                    // Each tab gets its own remembered scroll and query holders, so leaving and
                    // returning to a tab keeps its position and search for the same user.
                    Route.Home -> HomeScreen(me, homeScroll, homeQuery, locale, { locale = it }, profile, cat, ::go, ctx)
                    Route.Paths -> PathsScreen(me, pathsScroll, pathsQuery, pathsCategory, locale, { locale = it }, profile, cat, ::go)
                    Route.Progress -> ProgressScreen(me, progressScroll, locale, { locale = it }, profile, cat, lessons, ::go)
                    Route.Account -> AccountScreen(
                        me, accountScroll, locale, { locale = it }, profile, { profile = it }, ::go,
                        ctx, { refreshCat() }, cat,
                    )
                    Route.MyCourses -> MyCoursesScreen(me, locale, profile, cat, ::go)
                    Route.Notifications -> NotificationsScreen(locale, { locale = it }, ::go, profile, ctx)
                    Route.Privacy -> PrivacyScreen(locale, { locale = it }, ::go)
                    is Route.LessonPage -> LessonPage(
                        me, r, lessons[r.course.id], locale, profile, ::go, ctx,
                        posFail, { posFail = it }, tKind, tDir, cat, { cat = it },
                    )
                    is Route.CoursePage -> CoursePage(
                        me, r.course, lessons[r.course.id], r.course.id in failed, locale, profile, ::go, ctx, tKind, tDir, cat,
                    )
                    is Route.CategoryPage -> CategoryPage(
                        me, r.category, locale, profile, cat, catLessons, { catLessons = it }, catFail, { catFail = it },
                        inFlight, scope, ::go, tKind, tDir,
                    )
                    is Route.TeacherPage -> TeacherPage(me, r.teacher, locale, profile, ::go, ctx, { profile = it }, tKind, tDir, cat)
                    Route.Forgot -> ForgotPasswordScreen(locale, { locale = it }, ::go, profile != null)
                    else -> {}
                }
                // Declared after the page inside the Box, so the tab bar draws above it on every
                // route once boot ends.
                if (!booting) TabBar(route, ::go)
            }
        }
    }

    // course and lesson pages load their course's lessons once; course pages refresh a loaded list
    LaunchedEffect(route) {
        // Only runs once a catalog is loaded. Fetches use the composable's scope, so a fetch
        // continues after the user leaves the page and its result still lands in the cache.
        val r = route
        val isCourse = r is Route.CoursePage
        if ((isCourse || r is Route.LessonPage) && cat != null) {
            val course = if (r is Route.CoursePage) r.course else (r as Route.LessonPage).course
            // A course in failed is never fetched again here. A lesson page with a cached list
            // fetches nothing, while a course page with a cached list fetches again and replaces
            // it.
            if (lessons[course.id] == null && course.id !in failed) {
                scope.launch {
                    try {
                        val list = Api.lessons(course)
                        // The map is rebuilt from its current value when each fetch completes, so
                        // results from fetches of different courses that overlap are all kept.
                        lessons = lessons + (course.id to list)
                    } catch (e: Exception) {
                        failed = failed + course.id
                    }
                }
            } else if (isCourse && lessons[course.id] != null) {
                scope.launch {
                    try {
                        val list = Api.lessons(course)
                        lessons = lessons + (course.id to list)
                    } catch (e: Exception) {
                        // keep the cached lessons
                    }
                }
            }
        }
    }
}
