/*
 * Gives each target a short public name: every function here passes its arguments unchanged and in
 * the same order to one backtick-named function, then returns that call's Q1.o_2 value. The
 * JvmName annotation compiles these top-level functions into a class named TabsKt, so Java callers
 * reach them as static methods of that class. The forwarders keep no state, so they can be called
 * in any order.
 */
@file:JvmName("TabsKt")

package app.obdano

import M.g0_2
import android.content.Context
import d2.c_2
import d2.f_2

// Public entry points that forward to the lambda bodies of the row, screen and section builders.
public fun rowGraphicsLayer(arrowRot: g0_2, graphicsLayer: f0.D_2): Q1.o_2 {
    return `ARow$lambda$186$lambda$185$lambda$184`(arrowRot, graphicsLayer)
}

/**
 * onLeft and onRight share the type c_2, so swapping them here would still compile but would swap
 * their behaviour in the target.
 */
public fun recedeRow2(resumes: List<*>, catalog: Catalog, relTime: String, onLeft: c_2, onRight: c_2, changed: Int, defaults: Int, composer: M.n, force: Int): Q1.o_2 {
    return `RecedeRow$lambda$39`(resumes, catalog, relTime, onLeft, onRight, changed, defaults, composer, force)
}

public fun nameEditRow(name: String, changed: Int, composer: M.n, force: Int): Q1.o_2 {
    return `NameEditRow$lambda$213`(name, changed, composer, force)
}

public fun courseItem(onOpenPlayer: c_2, r: Resume): Q1.o_2 {
    return `MyCoursesScreen$lambda$179$lambda$178$lambda$177$lambda$176$lambda$174$lambda$173`(onOpenPlayer, r)
}

public fun contactItem(cx: Context, target: String): Q1.o_2 {
    return `Contact_qFjXxE8$lambda$218$lambda$217`(cx, target)
}

public fun accountField(saveConfirm: g0_2): Q1.o_2 {
    return `AccountScreen$lambda$141$lambda$140`(saveConfirm)
}

public fun languageRow(stringResource: String, onSetLocale: c_2, changed: Int, composer: M.n, force: Int): Q1.o_2 {
    return `LanguageRow$lambda$200`(stringResource, onSetLocale, changed, composer, force)
}

public fun privacyScreen(onBack: d2.a_2, changed: Int, composer: M.n, force: Int): Q1.o_2 {
    return `PrivacyScreen$lambda$232`(onBack, changed, composer, force)
}

/**
 * text and draft are passed on as they are, with no check or conversion in this function.
 */
public fun nameEditField(nameState: G0.f_2, context: Context, text: String, draft: Int): Q1.o_2 {
    return `NameEditRow$lambda$212$lambda$211$lambda$210`(nameState, context, text, draft)
}

public fun notificationsScreen(onBack: d2.a_2, changed: Int, composer: M.n, force: Int): Q1.o_2 {
    return `NotificationsScreen$lambda$128`(onBack, changed, composer, force)
}

/**
 * Argument order must match the target exactly: onOpenCourse and onOpenPlayer are both c_2, and
 * rowWidthPx and railH are both g0_2, so a transposition would still compile.
 */
public fun pathsScreen(catalog: Catalog, onOpenCourse: c_2, onOpenPlayer: c_2, pathListState: t.B0_2, rowWidthPx: g0_2, railH: g0_2, changed: Int, defaults: Int, composer: M.n, force: Int): Q1.o_2 {
    return `PathsScreen$lambda$81`(catalog, onOpenCourse, onOpenPlayer, pathListState, rowWidthPx, railH, changed, defaults, composer, force)
}

public fun accountPlaceholder(): Q1.o_2 {
    return `AccountScreen$lambda$134$lambda$133`()
}

public fun rowGraphicsLayerToggle(expanded: Boolean, graphicsLayer: f0.D_2): Q1.o_2 {
    return `ARow$lambda$191$lambda$189$lambda$188`(expanded, graphicsLayer)
}

public fun accountHeader(): Q1.o_2 {
    return `AccountScreen$lambda$132$lambda$131`()
}

public fun pathsResumeItem(it: Resume): Q1.o_2 {
    return `PathsScreen$lambda$41$lambda$40`(it)
}

public fun pSection(title: String, items: Array<String>, itemKey: f_2, changed: Int, defaults: Int, composer: M.n, force: Int): Q1.o_2 {
    return `PSection$lambda$235`(title, items, itemKey, changed, defaults, composer, force)
}

/**
 * The Strings n, p and v and the Booleans br, bb, bs and soon are positional, and the compiler
 * cannot catch a mix-up between values of the same type, so their order must stay identical to the
 * target's parameters.
 */
public fun rowWrapper(n: String, p: String, br: Boolean, bb: Boolean, bs: Boolean, v: String, soon: Boolean, onClick: d2.a_2, changed: Int, defaults: Int, composer: M.n, force: Int): Q1.o_2 {
    return `ARow$lambda$192`(n, p, br, bb, bs, v, soon, onClick, changed, defaults, composer, force)
}
