/*
 * Checks the text helpers. countLabel picks the Arabic zero, one, two, few and many forms, where
 * 10 takes few and 11 takes many. In English it picks singular or plural, and for an unknown key
 * it gives the bare number. The duration helpers format seconds.
 */
package app.obdano

import org.junit.Assert.assertEquals
import org.junit.Test

class StringsTest {
    @Test fun arabicPluralsFollowZeroOneTwoFewMany() {
        assertEquals("مفيش دروس", countLabel("ar", 0, "lessons"))
        assertEquals("درس واحد", countLabel("ar", 1, "lessons"))
        assertEquals("درسان", countLabel("ar", 2, "lessons"))
        assertEquals("10 دروس", countLabel("ar", 10, "lessons"))
        assertEquals("11 درس", countLabel("ar", 11, "lessons"))
        assertEquals("5 دروس مكتملة", countLabel("ar", 5, "lessonsDone"))
    }

    @Test fun englishPluralsAndUnknownKeys() {
        assertEquals("no courses", countLabel("en", 0, "courses"))
        assertEquals("1 course", countLabel("en", 1, "courses"))
        assertEquals("3 courses", countLabel("en", 3, "courses"))
        assertEquals("7", countLabel("en", 7, "nope"))
        assertEquals("", countUnit("ar", 3, "courses"))
    }

    @Test fun durationsRoundAndPad() {
        assertEquals("—", durationLabel(0))
        assertEquals("2:05", durationLabel(125))
        assertEquals("1:02:05", durationLabel(3725))
        // 5430 s is 90.5 min, shown as 1 h 31 min, so a half minute rounds up.
        assertEquals("1 h 31 min", minutesLabel(5430, "en"))
        assertEquals("2 ساعة", minutesLabel(7200))
        assertEquals("0 ثانية", watchTime(0))
    }

    @Test fun translationFallsBackToTheKey() {
        assertEquals("Obdano", ts("app.name", "en"))
        // en-US has no table of its own and gets the Arabic text, not the English one.
        assertEquals("مسار", ts("app.name", "en-US"))
        assertEquals("no.such.key", ts("no.such.key", "en"))
    }
}
