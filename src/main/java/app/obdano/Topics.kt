/*
 * Picks a visual theme for a course by matching its lower-cased title against an ordered list of
 * regex rules, falling back on the course kind when no rule matches. The resulting topic id is
 * then used as a key into two parallel maps, one for the tile colour and one for the drawable.
 * idFor decides the id and forCourse turns it into a Topic.
 */
package app.obdano

import androidx.compose.ui.graphics.Color

/**
 * A visual theme per course: a tile colour plus a category image, both
 * derived on-device from the course title and kind.
 */
object Topics {

    /**
     * ARGB colour values with alpha FF. The keys must cover every id idFor can return, because
     * forCourse reads them with getValue, which throws when a key is missing.
     */
    private val TILE: Map<String, Long> = mapOf(
        "python" to 0xFFE6F0FBL,          "html5" to 0xFFFDEBE3L,
        "css3" to 0xFFE4EEFBL,            "javascript" to 0xFFFDF6CFL,
        "typescript" to 0xFFE3EEFAL,      "react" to 0xFFE0F6FBL,
        "nodejs" to 0xFFE6F5E3L,
        "java" to 0xFFFDECE6L,            "git" to 0xFFFDEAE4L,
        "figma" to 0xFFF2ECFBL,           "photoshop" to 0xFFE1ECF8L,
        "illustrator" to 0xFFFFF0DCL,     "tensorflow" to 0xFFFFF0DFL,
        "sql" to 0xFFE3ECFFL,             "data" to 0xFFFFF6D6L,
        "security" to 0xFFE0F4EAL,        "marketing" to 0xFFFFEADBL,
        "design" to 0xFFFFE9E0L,          "code" to 0xFFECE7FFL,
    )

    /**
     * Holds the same key set as TILE, for the same reason. Rules such as the generic web rule
     * return an existing key ("html5") rather than a new one.
     */
    private val RES: Map<String, Int> = mapOf(
        "python" to R.drawable.topic_python,            "html5" to R.drawable.topic_html5,
        "css3" to R.drawable.topic_css3,                "javascript" to R.drawable.topic_javascript,
        "typescript" to R.drawable.topic_typescript,    "react" to R.drawable.topic_react,
        "nodejs" to R.drawable.topic_nodejs,
        "java" to R.drawable.topic_java,                "git" to R.drawable.topic_git,
        "figma" to R.drawable.topic_figma,              "photoshop" to R.drawable.topic_photoshop,
        "illustrator" to R.drawable.topic_illustrator,  "tensorflow" to R.drawable.topic_tensorflow,
        "sql" to R.drawable.topic_sql,                  "data" to R.drawable.topic_data,
        "security" to R.drawable.topic_security,        "marketing" to R.drawable.topic_marketing,
        "design" to R.drawable.topic_design,            "code" to R.drawable.topic_code,
    )

    /**
     * Derives the id once and uses it for both lookups, so the colour and the image always belong
     * to the same topic.
     */
    fun forCourse(title: String, kind: String?): Topic {
        val id = idFor(title, kind)
        return Topic(
            id,
            Color(TILE.getValue(id)),
            RES.getValue(id),
        )
    }

    /** Rule for each topic, checked in order so the first (most specific)
     *  match wins. Matched against the lower-cased title. */
    private val RULES: List<Pair<Regex, String>> = listOf(
        // ----- brand-specific topics (checked before the generic
        // `code`/`web` fallbacks so platform names aren't swallowed).
        Regex("python|بايثون|بايثن|بيثون") to "python",
        Regex("typescript|تايب\\s*سكريبت|تايبسكريبت") to "typescript",
        Regex("javascript|جافا\\s*سكريبت|جافاسكريبت|جافا\\s*سكربت|\\bjs\\b") to "javascript",
        Regex("react|ريأكت|رياكت") to "react",
        Regex("node") to "nodejs",
        Regex("\\bjava\\b|جافا") to "java",
        Regex("html|اتش\\s*تي|إتش\\s*تي") to "html5",
        Regex("css|سي\\s*اس\\s*اس|ستايل") to "css3",
        Regex("\\bgit\\b|جيت") to "git",
        Regex("photoshop|فوتوشوب") to "photoshop",
        Regex("illustrator|اليستريتور|إليستريتور") to "illustrator",
        Regex("figma|فيجما|ui\\s*/?\\s*ux|واجهات|تجربة المستخدم") to "figma",
        // ----- generic topic areas -----
        Regex("sql|mysql|postgres|قواعد البيانات|قاعدة بيانات|database") to "sql",
        Regex("power\\s*bi|باور\\s*بي|excel|اكسل|إكسل|تحليل|بيانات|data|analytics|tableau") to "data",
        Regex("security|سيبراني|أمن|امن|اختراق|hacking|cyber|حماية") to "security",
        Regex("machine|learning|\\bai\\b|ذكاء|تعلم الآلة|تعلم الالة|tensorflow|deep") to "tensorflow",
        Regex("market|تسويق|إعلان|اعلان|ads|seo|سوشيال") to "marketing",
        Regex("design|تصميم|جرافيك|graphic") to "design",
        Regex("ويب|web|موقع|مواقع|برمج|code|coding|كود") to "html5",
    )

    /** Topic id for a (title, kind) pair; the title rules win, the kind
     *  only picks the fallback. */
    fun idFor(title: String, kind: String?): String {
        // Lower-casing lets the lower-case Latin patterns match titles like "Python".
        val s = title.lowercase()
        // The first match returns, so order matters. For example, "Intro to Excel" passes every
        // earlier rule and is caught by the "excel" pattern, giving "data".
        for ((re, id) in RULES) if (re.containsMatchIn(s)) return id
        // Reached only when no rule matches. For example, title "Color theory" with kind "palette"
        // gives "design", and with kind null gives "code".
        return when (kind) {
            "palette" -> "design"
            else -> "code"
        }
    }
}
