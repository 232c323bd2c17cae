package app.obdano

import G0.q_2
import M.g0_2
import android.content.Context
import android.provider.Settings
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import d2.c_2
import s.t_2
import kotlin.math.ceil

object TabsKt {
    private fun accountScreenLambda130Lambda129(it: Course) {}

    private fun accountScreenLambda132Lambda131() {}

    private fun accountScreenLambda134Lambda133() {}

    private fun accountScreenLambda136(g0: g0_2): Boolean = g0.value as Boolean

    @JvmStatic
    fun accountScreenLambda137(g0: g0_2, z1: Boolean) {
        g0.value = z1
    }

    /**
     * The flag is cleared before the action runs, so the action sees it already false and may set
     * it true again without being overwritten.
     */
    private fun accountScreenLambda139Lambda138(action: d2.a_2, g0: g0_2) {
        accountScreenLambda137(g0, false)
        action.invoke()
    }

    /**
     * Only clears the flag and runs no action.
     */
    private fun accountScreenLambda141Lambda140(g0: g0_2) {
        accountScreenLambda137(g0, false)
    }

    /**
     * k is 1.4 times the value from e0.e_2.d(canvas.c()), so the x offset (value - k) / 2 is
     * always negative for a positive value: 100 gives k = 140 and an offset of -20, so the shape
     * hangs past both sides by the same amount.
     */
    private fun accountScreenLambda156Lambda150Lambda145Lambda144(canvas: h0.e_2) {
        val colors = C
        h0.e_2.Z(canvas, colors.soft, 0L, 126)
        val k = e0.e_2.d(canvas.c()) * 1.4f
        h0.e_2.b0(
            canvas,
            colors.bg,
            D2.d_2.h((e0.e_2.d(canvas.c()) - k) / 2.0f, canvas.B(142)),
            f2.a_2.i(k, canvas.B(96)),
            null,
            120
        )
    }

    private fun accountScreenLambda157(
        profile: Profile,
        catalog: Catalog,
        text: String,
        firstCallback: c_2,
        firstAction: d2.a_2,
        secondAction: d2.a_2,
        thirdAction: d2.a_2,
        secondCallback: c_2,
        fourthAction: d2.a_2,
        fifthAction: d2.a_2,
        state: t.B0_2,
        changed: Int,
        changed1: Int,
        defaults: Int,
        composer: M.n,
        ignoredChanged: Int
    ) {
        // Restart entry that re-runs AccountScreen with the captured arguments, setting bit 1 of
        // the first changed mask and passing the other masks through d0.
        AccountScreen(
            profile, catalog, text, firstCallback, firstAction, secondAction, thirdAction, secondCallback,
            fourthAction, fifthAction, state, composer, M.d_2.d0(changed or 1), M.d_2.d0(changed1), defaults
        )
    }

    private fun AchievementTile(achievement: Achievement, modifier: Y.o_2, composer: M.n, changed: Int) {
        val composerImpl = composer as M.r_2
        composerImpl.d0(-55063868)
        // When the caller left the two low bits of changed empty, 4 or 2 is stored from
        // g(achievement), so the skip test sees an explicit value for this argument.
        val dirty = if ((changed and 6) == 0) {
            (if (composerImpl.g(achievement)) 4 else 2) or changed
        } else {
            changed
        }
        // Skips recomposition when the inputs are unchanged
        if (((if ((changed and 0x30) == 0) dirty or (if (composerImpl.g(modifier)) 32 else 16) else dirty) and 0x13) == 18 &&
            composerImpl.F()
        ) {
            composerImpl.V()
        } else {
            val radius = Rd
            val cardModifier = f2.a_2.v(UiKt.cardShadow(modifier, radius.lg), radius.lg)
            val tileModifier = androidx.compose.foundation.a_2.a(
                if (achievement.earned) C.soft else C.surface,
                cardModifier
            )
            val gap = 8f
            val padded = androidx.compose.foundation.layout.a_2.e(tileModifier, gap, 14)
            val top = Y.b_2.t
            val rowPolicy = y.v_2.a(y.j_2.b, top, composerImpl, 48)
            val rowHash = composerImpl.P
            val rowLocals = composerImpl.n()
            val rowModifier = Y.a_2.d(composerImpl, padded)
            val constructor = x0.i_2.b
            // Checked once and reused for the chip box, because both nodes hang off the same
            // applier.
            val applierOk = composerImpl.a is M.e_2
            if (!applierOk) {
                M.d_2.M()
            }
            composerImpl.f0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.o0()
            }
            val setPolicy = x0.i_2.e
            // The setters are applied in a fixed order: policy, then locals, then hash, then
            // modifier. The nested box below repeats the same order.
            M.d_2.Z(composerImpl, setPolicy, rowPolicy)
            val setLocals = x0.i_2.d
            M.d_2.Z(composerImpl, setLocals, rowLocals)
            val setHash = x0.i_2.f
            // The key hash is written only when O is set or the stored hash differs from rowHash,
            // which avoids a redundant write on every pass.
            if (composerImpl.O || composerImpl.Q() != rowHash) {
                ComposeOutlines.setCompositeKeyHash(rowHash, composerImpl, rowHash, setHash)
            }
            val setModifier = x0.i_2.c
            M.d_2.Z(composerImpl, setModifier, rowModifier)
            val base = Y.l_2.b
            val chipModifier = f2.a_2.v(androidx.compose.foundation.layout.d_2.i(base, 40), D.e_2.a)
            val chipBackground = androidx.compose.foundation.a_2.a(
                if (achievement.earned) C.primary else C.chip,
                chipModifier
            )
            val boxPolicy = y.o_2.e(Y.b_2.l, false)
            val boxHash = composerImpl.P
            val boxLocals = composerImpl.n()
            val boxModifier = Y.a_2.d(composerImpl, chipBackground)
            if (!applierOk) {
                M.d_2.M()
            }
            composerImpl.f0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.o0()
            }
            M.d_2.Z(composerImpl, setPolicy, boxPolicy)
            M.d_2.Z(composerImpl, setLocals, boxLocals)
            if (composerImpl.O || composerImpl.Q() != boxHash) {
                ComposeOutlines.setCompositeKeyHash(boxHash, composerImpl, boxHash, setHash)
            }
            M.d_2.Z(composerImpl, setModifier, boxModifier)
            UiKt.Glyph_3IgeMak(
                if (achievement.earned) "star" else "lock",
                if (achievement.earned) f0.v_2.c else C.ink40,
                20,
                composerImpl,
                384,
                0
            )
            // Closes the chip box, so the spacer and text that follow go into the row and not into
            // the chip.
            composerImpl.r(true)
            y.c_2.b(composerImpl, androidx.compose.foundation.layout.d_2.e(base, gap))
            UiKt.Txt_T_kVXTM(
                StringsKt.translate("progress.ach.${achievement.key}", emptyArray(), composerImpl, 0),
                11.0f,
                15.0f,
                if (achievement.earned) L0.A_2.n else L0.A_2.l,
                if (achievement.earned) C.ink else C.ink60,
                null,
                0,
                R0.g_2(3),
                0.0f,
                composerImpl,
                432,
                352
            )
            // Closes the row opened above, matching the second f0 call.
            composerImpl.r(true)
        }
        // The scope re-runs this function with the same achievement, modifier and changed mask,
        // with bit 1 forced on through achievementTileLambda125.
        val scope = composerImpl.v()
        if (scope != null) {
            scope.d = object : d2.e_2 {
                override fun invoke(p1: Any?, p2: Any?): Any? {
                    achievementTileLambda125(achievement, modifier, changed, p1 as M.n, (p2 as Number).toInt())
                    return Q1.o_2.a
                }
            }
        }
    }

    private fun achievementTileLambda125(
        achievement: Achievement,
        modifier: Y.o_2,
        changed: Int,
        composer: M.n,
        ignoredChanged: Int
    ) {
        AchievementTile(achievement, modifier, composer, M.d_2.d0(changed or 1))
    }

    @JvmStatic
    fun invokeRecedeRowLambda16(
        list: List<*>,
        catalog: Catalog,
        text: String,
        firstCallback: c_2,
        secondCallback: c_2,
        changed: Int,
        defaults: Int,
        composer: M.n,
        ignoredChanged: Int
    ) {
        recedeRowLambda16(list, catalog, text, firstCallback, secondCallback, changed, defaults, composer, ignoredChanged)
    }

    @JvmStatic
    fun BottomNav(tab: String, onTab: c_2, composer: M.n, changed: Int) {
        val composerImpl = composer as M.r_2
        composerImpl.d0(-85013197)
        val dirty = if ((changed and 6) == 0) {
            (if (composerImpl.g(tab)) 4 else 2) or changed
        } else {
            changed
        }
        // Skips recomposition when the inputs are unchanged
        if (((if ((changed and 0x30) == 0) dirty or (if (composerImpl.i(onTab)) 32 else 16) else dirty) and 0x13) != 18 ||
            !composerImpl.F()
        ) {
            // The order of this list sets both the visual tab order and each tab's index.
            val ids = R1.m_2.X(
                arrayOf(
                    Q1.h("home", "nav.home"),
                    Q1.h("paths", "nav.paths"),
                    Q1.h("progress", "nav.progress"),
                    Q1.h("account", "nav.account")
                )
            )
            val iter = ids.iterator()
            var index = 0
            // Linear search for tab. If nothing matches, index ends at -1 and is then clamped to
            // 0, so an unknown tab highlights the first entry.
            while (true) {
                if (!iter.hasNext()) {
                    index = -1
                    break
                } else if ((iter.next() as Q1.h).h == tab) {
                    break
                } else {
                    index++
                }
            }
            if (index < 0) {
                index = 0
            }
            val layoutDirectionLocal = y0.l0_2.l
            val rtl = composerImpl.l(layoutDirectionLocal) == S0.k_2.Rtl
            val context = composerImpl.l(AndroidCompositionLocals_androidKt.b) as Context
            val densityLocal = y0.l0_2.f
            val density = composerImpl.l(densityLocal) as S0.b_2
            composerImpl.b0(52595324)
            var stillValue: Any? = composerImpl.Q()
            val emptyMarker = M.m_2.a
            // Read only when the slot is empty, so a change to the system setting after the first
            // composition is not picked up here.
            if (stillValue == emptyMarker) {
                // Animations count as disabled when the system animator duration scale is zero
                stillValue =
                    Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1.0f) == 0.0f
                composerImpl.l0(stillValue)
            }
            val still = stillValue as Boolean
            composerImpl.r(false)
            val fontResolver = composerImpl.l(y0.l0_2.i) as L0.o_2
            val measureDensity = composerImpl.l(densityLocal) as S0.b_2
            val measureDirection = composerImpl.l(layoutDirectionLocal) as S0.k_2
            // The measurer is rebuilt when the font resolver, density or layout direction changes.
            // Otherwise the remembered one is reused.
            val measurerChanged = composerImpl.g(fontResolver) or composerImpl.g(measureDensity) or
                composerImpl.g(measureDirection) or composerImpl.e(8)
            var measurerValue: Any? = composerImpl.Q()
            if (measurerChanged || measurerValue == emptyMarker) {
                measurerValue = G0.J_2(fontResolver, measureDensity, measureDirection, 8)
                composerImpl.l0(measurerValue)
            }
            val measurer = measurerValue as G0.J_2
            composerImpl.b0(52602625)
            // Labels are translated on every pass. Their widths are recomputed only when g(labels)
            // reports a change.
            val labels = ArrayList<String>(R1.n.a0(ids))
            for (entry in ids) {
                labels.add(StringsKt.translate((entry as Q1.h).i as String, emptyArray(), composerImpl, 0))
            }
            composerImpl.r(false)
            composerImpl.b0(52604025)
            val labelsChanged = composerImpl.g(labels)
            var labelPxValue: Any? = composerImpl.Q()
            if (labelsChanged || labelPxValue == emptyMarker) {
                // Pixel width of each label in the nav label style
                val widths = ArrayList<Int>(R1.n.a0(labels))
                labelPxValue = widths
                for (label in labels) {
                    val plex = UiKt.getPlex()
                    val fontSize = f2.a_2.D(12)
                    val labelWeight = L0.A_2.m
                    val labelStyle = G0.L_2(0L, fontSize, labelWeight, plex, 0L, 0, 0L, 16777177)
                    val constraints = D2.l_2.b(0, 0, 15)
                    val direction = measurer.c
                    val labelText = G0.f_2(6, label, null)
                    val placeholders = R1.u_2.h
                    val textDensity = measurer.b
                    val resolver = measurer.a
                    val input = G0.G_2(
                        labelText, labelStyle, placeholders, Int.MAX_VALUE, true, 1,
                        textDensity, direction, resolver, constraints
                    )
                    val cache = measurer.d
                    // A cache hit is dropped and measured again when hit.b.a_3.b() returns true.
                    val cached: G0.H_2? = if (cache != null) {
                        val hit = (cache.h_2 as C2.d_2).b(G0.i_2(input)) as G0.H_2?
                        if (hit == null || hit.b.a_3.b()) null else hit
                    } else {
                        null
                    }
                    val result: G0.H_2
                    if (cached != null) {
                        val paragraph = cached.b
                        val size = D2.l_2.p(
                            constraints,
                            a.a_2.c(ceil(paragraph.d).toInt(), ceil(paragraph.e).toInt())
                        )
                        result = G0.H_2(input, paragraph, size)
                    } else {
                        val resolvedStyle = D2.d_2.P(labelStyle, direction)
                        val intrinsics = q_2(labelText, resolvedStyle, placeholders, textDensity, resolver)
                        val minWidth = S0.a_2.j(constraints)
                        var maxHeight = Int.MAX_VALUE
                        var maxWidth = if (S0.a_2.d(constraints)) {
                            S0.a_2.h(constraints)
                        } else {
                            Int.MAX_VALUE
                        }
                        // With unequal bounds, the width becomes the ceiling of the intrinsic
                        // value clamped into [minWidth, maxWidth]. For example, 47.2 with bounds
                        // 0..MAX gives 48.
                        if (minWidth != maxWidth) {
                            maxWidth = p0.c_2.u(ceil(intrinsics.c()).toInt(), minWidth, maxWidth)
                        }
                        val constraintMaxHeight = S0.a_2.g(constraints)
                        // Math.min(0, 262142) is always 0, so the paragraph's minimum width is 0.
                        val clampedMin = Math.min(0, 262142)
                        val width = if (maxWidth == Int.MAX_VALUE) {
                            Int.MAX_VALUE
                        } else {
                            // Finite widths are capped at 262142. Int.MAX_VALUE passes through as
                            // the unbounded marker.
                            Math.min(maxWidth, 262142)
                        }
                        val heightLimit = D2.l_2.h(if (width == Int.MAX_VALUE) clampedMin else width)
                        if (constraintMaxHeight != Int.MAX_VALUE) {
                            maxHeight = Math.min(heightLimit, constraintMaxHeight)
                        }
                        val paragraphConstraints = D2.l_2.a(clampedMin, width, Math.min(heightLimit, 0), maxHeight)
                        val ellipsis = p0.c_2.C(1, 2)
                        val paragraph = G0.o_2(intrinsics, paragraphConstraints, Int.MAX_VALUE, ellipsis)
                        val size = D2.l_2.p(
                            constraints,
                            a.a_2.c(ceil(paragraph.d).toInt(), ceil(paragraph.e).toInt())
                        )
                        result = G0.H_2(input, paragraph, size)
                        // A fresh measurement is stored only when the measurer has a cache.
                        // Otherwise each pass measures again.
                        if (cache != null) {
                            (cache.h_2 as C2.d_2).e(G0.i_2(input), result)
                        }
                    }
                    // Keeps the high 32 bits of the packed size. For example, 0x0000004B_00000010
                    // yields 75.
                    widths.add((result.c shr 32).toInt())
                }
                // The list is stored even if labels is empty, in which case it stays empty.
                composerImpl.l0(labelPxValue)
            }
            val labelPx = labelPxValue as List<*>
            composerImpl.r(false)
            // Easing curve shared by the bar animations that receive it below.
            val ease = t_2(0.2f, 0.8f, 0.2f)
            composerImpl.b0(52612616)
            var xValue: Any? = composerImpl.Q()
            // x and w start at 0 and labelAlpha at 1. These starting values are created once and
            // are not reset when tab changes.
            if (xValue == emptyMarker) {
                xValue = s.d_2.a(0.0f)
                composerImpl.l0(xValue)
            }
            val x = xValue as s.c_2
            var wValue: Any? = C2.b_2.f(composerImpl, false, 52614920)
            if (wValue == emptyMarker) {
                wValue = s.d_2.a(0.0f)
                composerImpl.l0(wValue)
            }
            val w = wValue as s.c_2
            var labelAlphaValue: Any? = C2.b_2.f(composerImpl, false, 52617384)
            if (labelAlphaValue == emptyMarker) {
                labelAlphaValue = s.d_2.a(1.0f)
                composerImpl.l0(labelAlphaValue)
            }
            val labelAlpha = labelAlphaValue as s.c_2
            var shownValue: Any? = C2.b_2.f(composerImpl, false, 52619821)
            val policy = M.Y_2.m
            // shown is seeded with the resolved index only on the first composition. Later tab
            // changes reach the bar through index and not through this seed.
            if (shownValue == emptyMarker) {
                shownValue = M.d_2.R(index, policy)
                composerImpl.l0(shownValue)
            }
            val shownDelegate = shownValue as g0_2
            var placedValue: Any? = C2.b_2.f(composerImpl, false, 52621455)
            // placed starts false and is written through bottomNavLambda13.
            if (placedValue == emptyMarker) {
                placedValue = M.d_2.R(false, policy)
                composerImpl.l0(placedValue)
            }
            val placedDelegate = placedValue as g0_2
            composerImpl.r(false)
            // Tab order, reversed for right-to-left layouts
            val indices = R1.m_2.V(ids)
            val order = if (rtl) {
                // Counts down from indices.i to 0 using the negated step, so order lists the same
                // indices back to front.
                val reversedStep = -indices.j
                val last = indices.i
                R1.l_2.t0(i2.b_2(last, 0, reversedStep))
            } else {
                R1.l_2.t0(indices)
            }
            // The bar itself is laid out left-to-right; right-to-left only changes the order
            val layoutDirection = y0.l0_2.l.a(S0.k_2.Ltr)
            M.d_2.a(layoutDirection, U.b_2.b(-1282224013, object : d2.e_2 {
                override fun invoke(p1: Any?, p2: Any?): Any? {
                    invoke(p1 as M.n, (p2 as Number).toInt())
                    return Q1.o_2.a
                }

                fun invoke(barComposer: M.n, barChanged: Int) {
                    // The bar content is skipped only when its changed bits equal 2 and F() allows
                    // skipping.
                    if ((barChanged and 3) == 2) {
                        val skipping = barComposer as M.r_2
                        if (skipping.F()) {
                            skipping.V()
                            return
                        }
                    }
                    val base = Y.l_2.b
                    val fillWidth = androidx.compose.foundation.layout.d_2.c(base, 1.0f)
                    val colors = C
                    val barBackground = Y.a_2.b(
                        androidx.compose.foundation.a_2.a(colors.bg, fillWidth),
                        y.g0_2(3, 0)
                    )
                    val horizontalPad = 12f
                    // The 12 horizontal and 10 vertical pads are applied once here as outer
                    // spacing and again inside the rounded surface.
                    val paddedBar = androidx.compose.foundation.layout.a_2.f(barBackground, horizontalPad, 0.0f, 2)
                    val verticalPad = 10f
                    val barModifier =
                        androidx.compose.foundation.layout.a_2.h(paddedBar, 0.0f, verticalPad, 0.0f, verticalPad, 5)
                    val boxPolicy = y.o_2.e(Y.b_2.h, false)
                    val barImpl = barComposer as M.r_2
                    val hash = barImpl.P
                    val locals = barImpl.n()
                    val boxModifier = Y.a_2.d(barComposer, barModifier)
                    val constructor = x0.i_2.b
                    if (barImpl.a !is M.e_2) {
                        M.d_2.M()
                    }
                    barImpl.f0()
                    if (barImpl.O) {
                        barImpl.m(constructor)
                    } else {
                        barImpl.o0()
                    }
                    M.d_2.Z(barComposer, x0.i_2.e, boxPolicy)
                    M.d_2.Z(barComposer, x0.i_2.d, locals)
                    val setHash = x0.i_2.f
                    if (barImpl.O || barImpl.Q() != hash) {
                        ComposeOutlines.setCompositeKeyHash(hash, barImpl, hash, setHash)
                    }
                    M.d_2.Z(barComposer, x0.i_2.c, boxModifier)
                    val innerFill = androidx.compose.foundation.layout.d_2.c(base, 1.0f)
                    val corner = 30f
                    // The same corner radius of 30 is used for both the clip and the shadow, so
                    // their outlines match.
                    val clipped = f2.a_2.v(innerFill, D.e_2.a(corner))
                    y.c_2.a(
                        androidx.compose.foundation.layout.a_2.e(
                            UiKt.navShadow(
                                androidx.compose.foundation.a_2.a(colors.surface, clipped),
                                D.e_2.a(corner)
                            ),
                            horizontalPad,
                            verticalPad
                        ),
                        null,
                        false,
                        U.b_2.b(
                            156086039,
                            `TabsKt$BottomNav$1$1$1`(
                                density, labelPx, index, order, x, w, labelAlpha, still, placedDelegate,
                                shownDelegate, ease, ids, labels, tab, onTab, rtl
                            ),
                            barComposer
                        ),
                        barComposer,
                        3072,
                        6
                    )
                    barImpl.r(true)
                }
            }, composerImpl), composerImpl, 56)
        } else {
            composerImpl.V()
        }
        // The scope re-runs BottomNav with the same tab and onTab, with bit 1 of changed forced
        // on.
        val scope = composerImpl.v()
        if (scope != null) {
            scope.d = object : d2.e_2 {
                override fun invoke(p1: Any?, p2: Any?): Any? {
                    bottomNavLambda14(tab, onTab, changed, p1 as M.n, (p2 as Number).toInt())
                    return Q1.o_2.a
                }
            }
        }
    }

    /**
     * Writes the shown index held in the state passed to the bar.
     */
    @JvmStatic
    fun bottomNavLambda10(g0: g0_2, i1: Int) {
        g0.value = i1
    }

    /**
     * Reads the placed flag; the cast fails if the state holds anything other than a Boolean.
     */
    @JvmStatic
    fun bottomNavLambda12(g0: g0_2): Boolean = g0.value as Boolean

    @JvmStatic
    fun bottomNavLambda13(g0: g0_2, z1: Boolean) {
        g0.value = z1
    }

    private fun bottomNavLambda14(tab: String, onTab: c_2, changed: Int, composer: M.n, ignoredChanged: Int) {
        BottomNav(tab, onTab, composer, M.d_2.d0(changed or 1))
    }

    /**
     * Reads the shown index, converting any stored Number to Int.
     */
    @JvmStatic
    fun bottomNavLambda9(g0: g0_2): Int = (g0.value as Number).toInt()
}
