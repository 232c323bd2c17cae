/*
 * Turns string keys into Arabic or English UI text and formats counts and durations for display.
 * Composables call t, which reads the current language from LocalLocale, looks the key up with ts
 * and then fills {name} tokens. Code outside composition calls ts with an explicit locale. Counts
 * go through countLabel, which returns the number with its noun, or countUnit, which returns the
 * noun alone. Both pick a form from the English tables, or from the Arabic ones via arabicPlural.
 * The tables are read-only maps built once, so the functions here share no changing state and can
 * be called in any order.
 */
package app.obdano

import java.util.Locale
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf

/**
 * The in-app copy, in Arabic and English. Arabic is used for every locale
 * other than "en".
 */
val LocalLocale = compositionLocalOf { "ar" }

/**
 * One phrase per language: first is Arabic, second is English.
 *
 * Parameters are plain {name} tokens, replaced after translation.
 */
private val translations: Map<String, Pair<String, String>> = mapOf(
    // --- Brand -------------------------------------------------------------
    "app.name" to ("مسار" to "Obdano"),
    "app.tagline" to ("تعلّم بالترتيب، من أول فيديو لآخره." to "Learn in order, from the first video to the last."),

    // --- Shared -------------------------------------------------------------
    "common.back" to ("رجوع" to "Back"),
    "common.backHome" to ("رجوع للرئيسية" to "Back to home"),
    "common.close" to ("إغلاق" to "Close"),
    "common.cancel" to ("إلغاء" to "Cancel"),
    "common.save" to ("حفظ" to "Save"),
    "common.delete" to ("حذف" to "Delete"),
    "common.edit" to ("تعديل" to "Edit"),
    "common.add" to ("إضافة" to "Add"),
    "common.retry" to ("جرّب تاني" to "Try again"),
    "common.all" to ("الكل" to "All"),
    "common.none" to ("مفيش" to "None"),
    "common.loading" to ("بيتحمّل..." to "Loading..."),
    "common.language" to ("اللغة" to "Language"),
    "common.theme" to ("الشكل" to "Appearance"),
    "common.theme.system" to ("زي الموبايل" to "System"),
    "common.theme.light" to ("نهاري" to "Light"),
    "common.theme.dark" to ("ليلي" to "Dark"),
    "common.arabic" to ("العربية" to "Arabic"),
    "common.english" to ("English" to "English"),

    // --- Navigation ---------------------------------------------------------
    "nav.home" to ("الرئيسية" to "Home"),
    "nav.paths" to ("المسارات" to "Paths"),
    "nav.progress" to ("تقدّمي" to "Progress"),
    "nav.account" to ("حسابي" to "Account"),

    // --- Welcome / signed-out -----------------------------------------------
    "welcome.cta" to ("يلا نبدأ" to "Get started"),
    "welcome.alt" to ("شخص بياخد أول خطوة على مسار ناحية باب مفتوح." to "Someone taking the first step along a path toward an open door."),
    "notfound.meta" to ("الصفحة مش موجودة · مسار" to "Page not found · Obdano"),
    "notfound.title" to ("الصفحة دي مش موجودة" to "This page doesn't exist"),
    "notfound.body" to ("يمكن الرابط قديم أو اتكتب غلط. ارجع للرئيسية وابدأ من هناك." to "The link may be old or mistyped. Head back home and start from there."),
    "error.offlineTitle" to ("النت وقع" to "You're offline"),
    "error.offlineRetry" to ("جرّب تاني" to "Try again"),
    "error.offlineBody" to ("الاتصال بالنت اتقطع. جرّب تاني أول ما يرجع." to "The connection dropped. Try again once it's back."),
    "error.title" to ("حصلت مشكلة" to "Something went wrong"),
    "error.body" to ("حاجة مش متوقعة حصلت في الصفحة دي. جرّب تاني، ولو كمّلت كلّمنا على واتساب." to "Something unexpected happened on this page. Try again, and if it keeps happening, message us on WhatsApp."),

    // --- Banned screen ------------------------------------------------------
    "banned.title" to ("حسابك موقوف" to "Your account is suspended"),
    "banned.body" to ("الدخول للتطبيق متوقف مؤقتًا. لو في حاجة مش واضحة، كلّم الإدارة على واتساب." to "Signing in is paused for now. If anything is unclear, message the team on WhatsApp."),
    "banned.signout" to ("خروج" to "Sign out"),

    // --- Paths page ---------------------------------------------------------
    "paths.kicker" to ("كل المسارات" to "All paths"),
    "paths.search" to ("دوّر على مسار أو مدرس" to "Search paths or teachers"),
    "paths.all" to ("الكل" to "All"),
    "paths.inProgress" to ("قيد التقدم" to "In progress"),
    "paths.continue" to ("كمّل" to "Continue"),
    "paths.noMatch" to ("مفيش مسار بالاسم ده" to "No path matches that"),
    "paths.noMatchBody" to ("جرّب كلمة تانية أو شيل الفلتر." to "Try another word or clear the filter."),
    "paths.title" to ("المسارات" to "Paths"),
    "paths.emptyTitle" to ("مفيش مسارات لسه" to "No paths yet"),
    "paths.emptyBody" to ("أول ما تنزل مسارات جديدة هتلاقيها هنا." to "New paths show up here as soon as they're published."),

    // --- My Progress --------------------------------------------------------
    "progress.kicker" to ("خطوة بخطوة" to "Step by step"),
    "progress.title" to ("تقدّمي" to "My progress"),
    "progress.ofAll" to ("من كل الدروس" to "of all lessons"),
    "progress.done" to ("خلصت" to "Finished"),
    "progress.of" to ("من" to "of"),
    "progress.continue" to ("كمّل اللي بدأته" to "Pick up where you left off"),
    "progress.emptyTitle" to ("لسه مبدأتش" to "You haven't started yet"),
    "progress.emptyBody" to ("افتح أي كورس وابدأ أول درس، وهتلاقي تقدّمك هنا." to "Open any course and start the first lesson. Your progress shows up here."),
    "progress.browse" to ("شوف المسارات" to "Browse paths"),
    "progress.streak" to ("أيام متتالية" to "Day streak"),
    "progress.streakNone" to ("ابدأ درس النهارده وابدأ سلسلتك" to "Watch a lesson today to start a streak"),
    "progress.heatEmpty" to ("أول درس بيشعل الخريطة دي" to "Your first lesson lights up this map"),
    "account.myCoursesBrowse" to ("شوف المسارات" to "Browse paths"),
    "account.myCourses" to ("كورساتي" to "My courses"),
    "account.myCoursesEmpty" to ("لسه مفيش كورسات مفتوحة ليك. أول ما يتفتحلك كورس هتلاقيه هنا." to "No courses are open for you yet. Once one is unlocked it will show up here."),
    "progress.last30" to ("آخر ٣٠ يوم" to "Last 30 days"),
    "progress.statCourses" to ("كورسات بدأتها" to "Courses started"),
    "progress.statLessons" to ("دروس خلصتها" to "Lessons finished"),
    "progress.statHours" to ("ساعات تقريبًا" to "Hours, approximately"),
    "progress.achievements" to ("إنجازاتك" to "Achievements"),
    "progress.ach.first" to ("أول درس" to "First lesson"),
    "progress.ach.streak7" to ("٧ أيام ورا بعض" to "7-day streak"),
    "progress.ach.course" to ("أول كورس مخلّص" to "First course finished"),
    "progress.locked" to ("لسه مفتحتهاش" to "Not opened yet"),
    "progress.none" to ("مفيش كورسات لسه." to "No courses yet."),

    // --- Notifications ------------------------------------------------------
    "notifications.title" to ("الإشعارات" to "Notifications"),
    "notifications.emptyTitle" to ("مفيش إشعارات لسه" to "No notifications yet"),
    "notifications.emptyBody" to ("أول ما ينزل درس جديد في كورس مفتوح ليك، هتلاقي إشعار هنا." to "When a new lesson lands in a course you can open, you'll see it here."),

    // --- Home ---------------------------------------------------------------
    "home.allDone" to ("خلصت كل الدروس المتاحة" to "You've finished every available lesson"),
    "category.countSuffix" to ("في القسم ده" to "in this category"),
    "category.empty" to ("القسم ده لسه فاضي، أول ما ينزل فيه كورس هتلاقيه هنا." to "This category is still empty. The first course to land shows up here."),
    "category.lessonsHeading" to ("دروس من القسم" to "Lessons from this category"),
    "course.countSuffix" to ("في الكورس ده" to "in this course"),
    "course.lessonsHeading" to ("دروس الكورس" to "Course lessons"),
    "course.empty" to ("لسه مفيش دروس في الكورس ده، أول ما ينزل درس هتلاقيه هنا." to "No lessons in this course yet. The first one appears here."),
    "course.finishedTitle" to ("خلّصت الكورس ده كله" to "You finished this course"),
    "course.finishedBody" to ("كل الدروس اتشافت. ارجع لأي درس وقت ما تحب." to "Every lesson is watched. Come back to any lesson whenever you like."),
    "teacher.emptyTitle" to ("لسه مفيش كورسات منشورة للمدرس ده" to "No published courses from this teacher yet"),
    "teacher.emptyBody" to ("أول ما ينزل أول كورس، هتلاقيه هنا وفي قسمه." to "As soon as their first course lands, you'll find it here and in its category."),
    "teacher.onlyTeaches" to ("بيعلّم في مسار" to "Teaches on Obdano"),
    "teacher.teaches" to ("بيدرّس {count}" to "Teaches {count}"),
    "role.learner" to ("طالب" to "Learner"),
    "role.team" to ("فريق" to "Team"),
    "role.newStudent" to ("طالب جديد" to "New learner"),
    "home.greeting" to ("أهلاً بيك، {name}" to "Hey, {name}"),
    "home.question" to ("إيه اللي عايز تتعلمه النهاردة؟" to "What do you want to learn today?"),
    "home.search" to ("دوّر على كورس أو مدرس" to "Search courses or teachers"),
    "home.noResults" to ("مفيش حاجة بالاسم ده. جرّب كلمة تانية." to "Nothing matches that name. Try another word."),
    "home.startHere" to ("ابدأ من هنا" to "Start here"),
    "home.finishedOpen" to ("خلّصت اللي مفتوح ليك" to "You finished what's open to you"),
    "home.continueWhere" to ("كمّل من حيث وقفت" to "Pick up where you left off"),
    "home.lessonLabel" to ("الدرس" to "Lesson"),
    "home.done" to ("خلصت" to "Done"),
    "home.complete" to ("مكتمل" to "complete"),
    "home.startLesson" to ("ابدأ الدرس" to "Start lesson"),
    "home.continueLesson" to ("كمّل الدرس" to "Continue lesson"),
    "home.otherCourses" to ("كورسات تانية" to "More courses"),
    "home.teachers" to ("المدرسون" to "Teachers"),
    "list.start" to ("ابدأ" to "Start"),
    "list.done" to ("خلصته" to "Done"),
    "ui.noName" to ("بدون اسم" to "No name"),
    "list.doneThem" to ("خلصتهم" to "done"),
    "course.firstLessonWaiting" to ("أول درس مستنيك" to "Your first lesson is waiting"),
    "course.pickCourse" to ("اختار كورس" to "Pick a course"),
    "lesson.remaining" to ("فاضل" to "left"),
    "lesson.next" to ("التالي" to "Up next"),
    "locked.topbar" to ("المسار" to "The path"),
    "locked.title" to ("المسار ده مش مفتوح ليك لسه" to "This path isn't open to you yet"),
    "locked.body" to ("كل المسارات ظاهرة للكل، وفتح المسار بيتم من فريق مسار. اطلب فتحه وهنرد عليك في نفس اليوم." to "Every path is visible to everyone, and opening one is done by the Obdano team. Ask for it and we'll answer the same day."),
    "locked.cta" to ("اطلب فتح المسار على واتساب" to "Ask for access on WhatsApp"),
    "locked.back" to ("ارجع للمسارات" to "Back to paths"),
    "lesson.lockedTitle" to ("الدرس ده لسه مقفول" to "This lesson is still locked"),
    "lesson.lockedBody" to ("الدروس بتفتح بالترتيب. خلّص اللي قبله ويفتح لوحده." to "Lessons open in order. Finish the one before it and this one opens."),
    "lesson.openPrev" to ("افتح «{title}»" to "Open “{title}”"),
    "lesson.ofLabel" to ("الدرس" to "Lesson"),
    "lesson.sectionLabel" to ("القسم" to "Section"),
    "lesson.notEmbeddable" to ("الفيديو ده مش بيتشغّل جوه التطبيق" to "This video can't play inside the app"),
    "lesson.notEmbeddableBody" to ("الرابط مش فيديو مباشر، بلّغ عنه والإدارة هتظبطه." to "The link isn't a direct video. Report it and the team will fix it."),
    "lesson.teacherPage" to ("صفحة المدرس" to "Teacher page"),
    "lesson.watched" to ("خلصت" to "Watched"),
    "lesson.previous" to ("الدرس السابق" to "Previous lesson"),
    "lesson.nextLesson" to ("الدرس اللي جاي" to "Next lesson"),
    "lesson.last" to ("آخر درس" to "Last lesson"),
    "lesson.markDone" to ("علّم الدرس كمكتمل" to "Mark lesson as done"),
    "lesson.sectionLessons" to ("دروس القسم" to "Lessons in this section"),
    "lesson.saved" to ("مكانك محفوظ" to "Your place is saved"),
    "player.playVideo" to ("شغّل الفيديو" to "Play video"),
    "player.pause" to ("إيقاف مؤقت" to "Pause"),
    "player.play" to ("تشغيل" to "Play"),
    "player.progress" to ("شريط التقدم" to "Progress bar"),
    "report.trigger" to ("مشكلة في الفيديو؟ بلّغ" to "Something wrong with the video? Report it"),
    "report.title" to ("قولنا إيه المشكلة" to "Tell us what's wrong"),
    "report.ok" to ("تمام" to "Okay"),
    "report.note" to ("تفاصيل زيادة (اختياري)" to "More detail (optional)"),
    "report.sending" to ("بيتبعت..." to "Sending..."),
    "report.send" to ("ابعت البلاغ" to "Send report"),
    "report.sent" to ("وصلنا البلاغ" to "We got your report"),
    "report.failed" to ("حصلت مشكلة" to "Something went wrong"),
    "report.videoDown" to ("الفيديو واقف" to "Video won't play"),
    "report.wrongVideo" to ("فيديو غلط" to "Wrong video"),
    "report.noAudio" to ("مفيش صوت" to "No sound"),
    "report.other" to ("حاجة تانية" to "Something else"),
    "account.editName" to ("تعديل الاسم" to "Edit name"),
    "account.nameNotReady" to ("تعديل الاسم من جوه التطبيق لسه مش جاهز. لو محتاج تغيّره دلوقتي، {link} وهنغيّره لك." to "Changing your name inside the app isn't ready yet. If you need it now, {link} and we'll change it for you."),
    "account.whatsappUs" to ("كلّمنا على واتساب" to "message us on WhatsApp"),
    "account.security" to ("كلمة السر والأمان" to "Password & security"),
    "account.help" to ("المساعدة والدعم" to "Help & support"),
    "account.helpMessage" to ("السلام عليكم، محتاج مساعدة في مسار." to "Hi, I need some help with Obdano."),
    "account.contactUs" to ("تواصل معنا" to "Contact us"),
    "role.member" to ("متعلّم" to "Learner"),
    "role.admin" to ("أدمن" to "Admin"),
    "lesson.retryMark" to ("جرّب تسجّل إن الدرس خلص تاني" to "Try marking the lesson done again"),
    "account.signOut" to ("تسجيل الخروج" to "Sign out"),
    "account.demoSwitch" to ("نسخة تجريبية · بدّل الدور" to "Demo build · switch role"),
    "account.contactTitle" to ("التواصل مع المطور" to "Contact the developer"),
    "account.contactWhatsapp" to ("واتساب" to "WhatsApp"),
    "account.contactGithub" to ("جي هب" to "GitHub"),
    "account.contactFacebook" to ("فيسبوك" to "Facebook"),
    "account.contactInstagram" to ("انستجرام" to "Instagram"),
    "account.contactEmail" to ("الإيميل" to "Email"),

    // --- Privacy ----------------------------------------------------------
    "privacy.title" to ("سياسة الخصوصية" to "Privacy policy"),
    "privacy.intro" to ("مسار منصة تعلّم صغيرة، وبناخد بياناتك على قد ما التطبيق محتاجها بس. الصفحة دي بتقولك بالظبط إيه اللي بيتجمّع، ومين اللي بيشوفه، وإزاي تطلب حذفه." to "Obdano is a small learning platform, and we only keep the data the app actually needs. This page says exactly what is collected, who can see it, and how to ask us to delete it."),
    "privacy.collectTitle" to ("إحنا بنجمع إيه" to "What we collect"),
    "privacy.collect1" to ("الاسم والإيميل، سواء دخلت بحساب جوجل أو عملت حساب بالإيميل. لو دخلت بجوجل بناخد كمان صورة البروفايل لو كانت موجودة." to "Your name and email, whether you signed in with Google or made an account with your email. If you sign in with Google we also get your profile picture, when there is one."),
    "privacy.collect2" to ("تقدّمك في الكورسات: الدرس اللي وقفت عنده، الدروس اللي خلصتها، ووقت المشاهدة. ولو الإدارة ضافت رقم تليفون للتواصل، بيتحفظ مع حسابك." to "Your progress through the courses: the lesson you stopped at, the lessons you finished, and how long you watched. If the team adds a phone number to reach you, it is stored with your account."),
    "privacy.collect3" to ("ولو بعت بلاغ على درس، بيتحفظ نص البلاغ والدرس اللي عليه." to "And if you report a lesson, the text of the report and the lesson it points at are stored."),

    "privacy.notTitle" to ("إحنا مش بنعمل إيه" to "What we don't do"),
    "privacy.not1" to ("مبنبيعش بياناتك ولا بنشاركها مع حد لأي غرض تجاري." to "We don't sell your data, and we don't share it with anyone for anything commercial."),
    "privacy.not2" to ("مفيش إعلانات في التطبيق، ومفيش أدوات تحليل أو تتبّع أو إعلانات من أي نوع." to "There are no ads in the app, and no analytics, tracking or advertising tools of any kind."),
    "privacy.not3" to ("مفيش كوكيز غير كوكي الجلسة، اللي شغلها الوحيد إنك تفضل مسجّل داخل، وبتتشال أول ما تعمل خروج." to "The only cookie is the session cookie. Its only job is keeping you signed in, and it goes away the moment you sign out."),

    "privacy.whoTitle" to ("مين بيشوف إيه" to "Who sees what"),
    "privacy.who1" to ("الطالب بيشوف تقدّمه هو بس، ومش بيشوف بيانات طالب تاني." to "A student sees their own progress, and never another student's data."),
    "privacy.who2" to ("الأدمن بيشوف الأسماء وبيانات التواصل والتقدّم، عشان يدير المنصة ويفتح الكورسات ويجاوب على البلاغات." to "An admin sees names, contact details and progress, to run the platform, open courses and answer reports."),
    "privacy.who3" to ("أعضاء التيم بيشوفوا بس الصفحات اللي الأدمن فتحها لهم بصلاحية، وكل صلاحية بتتفتح لوحدها." to "Team members only see the pages an admin has granted them, and every permission is granted on its own."),

    "privacy.whereTitle" to ("البيانات بتتخزن فين" to "Where the data lives"),
    "privacy.where1" to ("الحساب والتقدّم بيتخزنوا على Supabase، اللي بتوفّر قاعدة البيانات وتسجيل الدخول للتطبيق." to "Accounts and progress are stored on Supabase, which provides the database and the sign-in for the app."),
    "privacy.where2" to ("كلمة السر مش بنشوفها أصلًا، وبتتخزن مشفّرة عند Supabase." to "We never see your password. Supabase stores it hashed."),
    "privacy.where3" to ("الدروس فيديوهات مستضافة على يوتيوب. لما تشغّل درس، اليوتيوب بيشتغل جوه الصفحة، وساعتها بتطبق عليه سياسة الخصوصية بتاعة يوتيوب نفسها." to "The lessons are videos hosted on YouTube. When you play a lesson, YouTube runs inside the page, and YouTube's own privacy policy applies to it."),

    "privacy.deleteTitle" to ("حذف بياناتك" to "Deleting your data"),
    "privacy.delete1" to ("لو عايز تشيل حسابك وكل تقدّمك، كلّمنا على واتساب من الرقم اللي تحت وهنحذف الحساب والبيانات المرتبطة بيه. مش محتاج تشرح سبب." to "If you want your account and all your progress gone, message us on WhatsApp at the number below and we'll delete the account and everything attached to it. You don't need to explain why."),
    "privacy.deleteCta" to ("اطلب حذف بياناتك على واتساب" to "Ask us to delete your data on WhatsApp"),

    "privacy.questionTitle" to ("لو عندك سؤال" to "If you have a question"),
    "privacy.question1" to ("أي سؤال عن الخصوصية أو عن بياناتك، كلّمنا على واتساب:" to "Anything about privacy or your data, message us on WhatsApp:"),

    // --- Auth -----------------------------------------------------------------
    "login.title" to ("أهلاً بيك تاني" to "Welcome back"),
    "login.sub" to ("سجّل دخولك وكمّل من حيث وقفت." to "Sign in and pick up where you left off."),
    "login.signupTitle" to ("اعمل حسابك في دقيقة" to "Your account in a minute"),
    "login.signupSub" to ("اسمك وإيميلك، وتبدأ أول درس." to "Your name and email, then straight to the first lesson."),
    "login.signupMissing" to ("اكتب اسمك وإيميلك، والباسورد ٨ حروف على الأقل" to "Enter your name and email, with a password of at least 8 characters"),
    "login.stuckTitle" to ("حسابك لسه مش جاهز" to "Your account isn't ready yet"),
    "login.stuckBody" to ("إنت داخل خلاص، بس ملف حسابك لسه ما اتعملش عشان تفتح الدروس. اطلع من الحساب وادخل تاني، ولو فضلت كده كلّم الإدارة." to "You're signed in, but your profile hasn't been set up yet, so lessons won't open. Sign out and back in, and if it stays like this, contact the team."),
    "login.stuckSignOut" to ("اطلع من الحساب" to "Sign out"),

    "login.google" to ("الدخول بحساب جوجل" to "Continue with Google"),
    "login.orEmail" to ("أو بالإيميل" to "or with email"),
    "login.name" to ("الاسم" to "Name"),
    "login.namePlaceholder" to ("اسمك زي ما تحب يظهر" to "The name you want shown"),
    "login.email" to ("الإيميل" to "Email"),
    "login.password" to ("الباسورد" to "Password"),

    "login.pendingSignup" to ("بنعمل الحساب" to "Creating your account"),
    "login.pendingSignin" to ("بندخّلك" to "Signing you in"),
    "login.submitSignup" to ("اعمل الحساب" to "Create account"),
    "login.submitSignin" to ("دخول" to "Sign in"),
    "login.haveAccount" to ("عندك حساب؟ سجّل دخول" to "Already have an account? Sign in"),
    "login.noAccount" to ("معندكش حساب؟ اعمل واحد" to "No account yet? Create one"),
    "login.demoAs" to ("دخول تجريبي كـ:" to "Demo sign-in as:"),

    "login.demoNote" to ("جوجل والإيميل بيتفعّلوا أول ما نوصل قاعدة البيانات الحقيقية." to "Google and email turn on once we're on the live database."),
    "login.googleOff" to ("جوجل بيتفعّل أول ما نوصل قاعدة البيانات. اختار دور من فوق." to "Google turns on once we're on the live database. Pick a role above."),
    "login.googleUnavailable" to ("الدخول بجوجل مش متاح دلوقتي" to "Google sign-in isn't available right now"),
    "login.emailOff" to ("الإيميل بيتفعّل أول ما نوصل قاعدة البيانات. اختار دور من فوق." to "Email turns on once we're on the live database. Pick a role above."),
    "login.missingFields" to ("اكتب الإيميل والباسورد" to "Enter your email and password"),
    "login.badCredentials" to ("الإيميل أو الباسورد مش مظبوطين" to "That email or password isn't right"),
    "login.signupOff" to ("الحسابات بتتفعّل أول ما نوصل قاعدة البيانات." to "Accounts turn on once we're on the live database."),
    "login.signupFailed" to ("مش عارفين نعمل الحساب، جرّب تاني" to "We couldn't create the account. Try again"),
    "login.confirmSent" to ("بعتنالك رابط تأكيد على الإيميل" to "We sent a confirmation link to your email"),
    "login.forgot" to ("نسيت الباسورد؟" to "Forgot your password?"),

    // --- Forgot password ------------------------------------------------------
    "forgot.title" to ("استرجع الباسورد" to "Reset your password"),
    "forgot.sub" to ("اكتب إيميلك، وهنبعتلك لينك تعيّن بيه باسورد جديد." to "Enter your email and we'll send a link to set a new password."),
    "forgot.submit" to ("ابعت اللينك" to "Send the link"),
    "forgot.pending" to ("بنبعت اللينك" to "Sending the link"),
    "forgot.sent" to ("لو الإيميل ده مسجّل عندنا، اللينك في طريقه على بريدك. بص في الـSpam لو مش لاقيه." to "If that email has an account, the link is on its way. Check spam if you don't see it."),
    "forgot.missingEmail" to ("اكتب إيميلك الأول" to "Enter your email first"),
    "forgot.off" to ("استرجاع الباسورد بيتفعّل أول ما نوصل قاعدة البيانات." to "Password reset turns on once we're on the live database."),
    "forgot.failed" to ("مش عارفين نبعت اللينك دلوقتي، جرّب تاني" to "We couldn't send the link right now. Try again"),
    "forgot.backToLogin" to ("رجوع لتسجيل الدخول" to "Back to sign in"),

    // --- Reset password ---------------------------------------------------------
    "reset.title" to ("باسورد جديد" to "New password"),
    "reset.sub" to ("اكتب الباسورد الجديد مرتين، وبعدها تكمّل عادي." to "Type your new password twice and you're back in."),
    "reset.password" to ("الباسورد الجديد" to "New password"),
    "reset.confirm" to ("أكّد الباسورد" to "Confirm password"),
    "reset.submit" to ("احفظ الباسورد" to "Save password"),
    "reset.pending" to ("بنحفظ" to "Saving"),
    "reset.mismatch" to ("الباسوردين مش زي بعض" to "The two passwords don't match"),
    "reset.short" to ("الباسورد لازم ٨ حروف على الأقل" to "The password needs at least 8 characters"),
    "reset.invalid" to ("اللينك ده انتهت صلاحيته. اطلب واحد جديد وكمّل." to "This link has expired. Request a new one to continue."),
    "reset.requestAgain" to ("اطلب لينك جديد" to "Request a new link"),
    "reset.failed" to ("مش عارفين نغيّر الباسورد، جرّب تاني" to "We couldn't change the password. Try again"),

    // --- Report toasts ------------------------------------------------------------
    "report.needLogin" to ("لازم تسجّل دخول" to "You need to sign in first"),
    "report.noLesson" to ("الدرس مش محدد" to "No lesson selected"),
    "report.demoSent" to ("البلاغ وصل (تجريبي)" to "Report received (demo)"),
    "report.failSave" to ("مقدرناش نسجّل البلاغ، جرّب تاني" to "We couldn't save the report. Try again"),
    "report.thanks" to ("وصلنا البلاغ، شكرًا ليك" to "Report received, thank you"),

    // --- Account screen ---------------------------------------------------------
    "account.contactDev" to ("التواصل مع المطور" to "Contact the developer"),
    "account.language" to ("اللغة" to "Language"),
    "account.noName" to ("من غير اسم" to "No name"),
    "account.notifications" to ("الإشعارات" to "Notifications"),
    "account.signOutTitle" to ("تسجيل الخروج؟" to "Sign out?"),
    "account.signOutBody" to ("هتخرج من حسابك، وتقدّمك محفوظ على السيرفر." to "You'll be signed out. Your progress stays saved."),

    // --- States -------------------------------------------------------------------
    "category.emptyTitle" to ("القسم ده لسه فاضي" to "This category is empty"),
    "category.emptyBody" to ("أول ما ينزل فيه كورس هتلاقيه هنا." to "The first course to land here shows up right here."),
    "category.lessons" to ("دروس من القسم" to "Lessons from this category"),
    "common.errorTitle" to ("حصلت مشكلة" to "Something went wrong"),
    "common.errorBody" to ("معرفناش نحمّل البيانات. جرّب تاني." to "We couldn't load your data. Try again."),
    "course.noLessonsTitle" to ("لسه مفيش دروس" to "No lessons yet"),
    "course.noLessonsBody" to ("أول ما ينزل درس في الكورس ده هتلاقيه هنا." to "Lessons appear here as soon as they're published."),
    "course.siblings" to ("كورسات تانية" to "More courses"),
    "course.teacherPage" to ("صفحة المدرس" to "Teacher page"),
    "home.categories" to ("ابدأ من هنا" to "Start here"),
    "home.headline" to ("إيه اللي عايز تتعلمه النهاردة؟" to "What do you want to learn today?"),
    "home.noResultsBody" to ("جرّب كلمة تانية." to "Try another word."),
    "home.noResultsTitle" to ("مفيش حاجة بالاسم ده." to "Nothing matches that."),
    "home.results" to ("نتايج البحث" to "Search results"),
    "home.resumeFallback" to ("كمّل من حيث وقفت" to "Pick up where you left off"),
    "home.resumeKicker" to ("كمّل من حيث وقفت" to "Pick up where you left off"),
    "home.searchHint" to ("دوّر على كورس أو مدرس" to "Search courses or teachers"),

    // --- Lesson, player and login messages ----------------------------------------
    "lesson.nextLocked" to ("الدرس اللي جاي لسه مقفول" to "The next lesson is still locked"),
    "login.or" to ("أو بالإيميل" to "or with email"),
    "login.signup" to ("اعمل حساب" to "Create account"),
    "login.submit" to ("دخول" to "Sign in"),
    "player.openInYouTube" to ("افتح على يوتيوب" to "Open on YouTube"),
    "player.blockedTitle" to ("الفيديو مش بيتحمّل هنا" to "The video won't load here"),
    "player.blockedBody" to ("يمكن النت بطيء، أو يوتيوب مقفول على الجهاز ده. جرّب تاني، أو افتح الدرس على يوتيوب وكمّل عادي." to "The connection may be slow, or YouTube may be blocked on this device. Try again, or open the lesson on YouTube and carry on."),
    "category.lessonsFailed" to ("مقدرناش نجيب دروس القسم ده" to "Couldn't load this category's lessons"),
    "lesson.progressSaveFailed" to ("موقعك في الدرس ماتحفظش" to "Your place in the lesson wasn't saved"),
    "lesson.loadFailed" to ("مقدرناش نحمّل الدرس" to "Couldn't load this lesson"),
    "player.goneTitle" to ("الفيديو مش موجود" to "This video is gone"),
    "player.stalledTitle" to ("الفيديو واقف مكانه" to "The video isn't moving"),
    "player.stalledBody" to ("بيقول إنه شغّال ومش بيتقدّم. جرّب تاني، أو افتحه على يوتيوب." to "It says it's playing but it isn't moving. Try again, or open it on YouTube."),
    "player.saveFailed" to ("مكانك مش بيتحفظ دلوقتي" to "Your place isn't being saved right now"),
    "lesson.saveFailed" to ("الدرس مش اتسجّل إنه خلص" to "The lesson wasn't marked as done"),
    "report.body" to ("قولنا إيه المشكلة وهنراجعها." to "Tell us what's wrong and we'll look at it."),
    "report.noteHint" to ("تفاصيل زيادة (اختياري)" to "More detail (optional)"),
)

/**
 * Translate a UI string for the current locale, then fill its {name} tokens
 * from args.
 */
@Composable
fun t(key: String, vararg args: Pair<String, String>): String {
    // Reading a compositionLocalOf value ties this call to the nearest provider, so the caller
    // recomposes when that provider supplies a different locale string.
    val locale = LocalLocale.current
    // An unknown key comes back as the key itself, and the token replacement below still runs on
    // it, so a missing entry shows its raw key on screen instead of failing.
    var text = ts(key, locale)
    // Pairs are applied one after another to the growing text, so a value that itself contains
    // "{x}" is rewritten by a later pair named x. A token with no matching pair stays as literal
    // braces. For example, "Hey, {name}" with "name" to "Sara" becomes "Hey, Sara".
    args.forEach { (name, value) -> text = text.replace("{$name}", value) }
    return text
}

/**
 * This is the non-composable lookup, for code that has no composition. Only the exact string "en"
 * selects English, so "en-US", "fr" or an empty string all get the Arabic text.
 */
fun ts(key: String, locale: String): String {
    // The elvis return exits the function early with the key as the result. ts never throws on a
    // missing key, and it gives no sign that the lookup failed.
    val phrase = translations[key] ?: return key
    // Everything that is not English is Arabic.
    return when (locale) {
        "en" -> phrase.second
        else -> phrase.first
    }
}

/**
 * Lets a caller tell a real entry apart from the fallback of ts, which returns the key unchanged
 * when no entry exists.
 */
fun hasKey(key: String): Boolean = translations.containsKey(key)

/**
 * Wrap text in left-to-right isolate marks so a Latin fragment reads correctly
 * inside an Arabic sentence.
 */
fun ltr(s: String): String = "\u2066" + s + "\u2069"

// {n} is replaced by the count.
private val PLURAL = mapOf(
    "lessons" to Forms("درس واحد", "درسان", "{n} دروس", "{n} درس", "مفيش دروس"),
    "lessonsDone" to Forms("درس مكتمل", "درسان مكتملان", "{n} دروس مكتملة", "{n} درس مكتمل", "مفيش دروس"),
    "sections" to Forms("قسم واحد", "قسمين", "{n} أقسام", "{n} قسم", "مفيش أقسام"),
    "categories" to Forms("قسم واحد", "قسمين", "{n} أقسام", "{n} قسم", "مفيش أقسام"),
    "courses" to Forms("كورس واحد", "كورسان", "{n} كورسات", "{n} كورس", "مفيش كورسات"),
    "coursesAvailable" to Forms("كورس متاح", "كورسان متاحان", "{n} كورسات متاحة", "{n} كورس متاح", "مفيش كورسات"),
    "students" to Forms("طالب واحد", "طالبان", "{n} طلاب", "{n} طالب", "مفيش طلاب"),
    "members" to Forms("عضو واحد", "عضوان", "{n} أعضاء", "{n} عضو", "مفيش أعضاء"),
    "reports" to Forms("بلاغ واحد", "بلاغان", "{n} بلاغات", "{n} بلاغ", "مفيش بلاغات"),
    "teachers" to Forms("مدرس واحد", "مدرسان", "{n} مدرسين", "{n} مدرس", "مفيش مدرسين"),
    "permissions" to Forms("صلاحية واحدة", "صلاحيتان", "{n} صلاحيات", "{n} صلاحية", "مفيش صلاحيات"),
    "accounts" to Forms("حساب واحد", "حسابان", "{n} حسابات", "{n} حساب", "مفيش حسابات"),
)

// Unit words with no number of their own; the count is shown beside them.
private val PLURAL_UNIT = mapOf(
    "coursesJoined" to Forms("كورس داخل فيه", "كورسين داخل فيهم", "كورسات داخل فيها", "كورس داخل فيه", "لسه مفيش"),
    "lessonsFinished" to Forms("درس خلّصته", "درسين خلّصتهم", "دروس خلّصتها", "درس خلّصته", "لسه مفيش"),
    "lessons" to Forms("درس", "درسين", "دروس", "درس", "دروس"),
)

/**
 * Reads the zero, one, two, few and many fields of the given Forms and picks one by n. Callers
 * pass in the PLURAL or PLURAL_UNIT table, so one function serves both counted phrases and bare
 * unit words.
 */
private fun arabicPlural(n: Int, f: Forms): String = when {
    // The zero form is used only when it is present. With n = 0 and a null zero, control falls
    // through to the else branch, and because 0 is outside 3..10 the many template is used with
    // "0" substituted.
    n == 0 && f.zero != null -> f.zero
    // The one and two forms are returned exactly as stored, without any {n} replacement.
    n == 1 -> f.one
    n == 2 -> f.two
    // 3 to 10 take the few form, everything else the many form; a blank
    // result falls back to the singular.
    else -> {
        // The range is inclusive, so 3 and 10 both take few, while 11, 100 and any negative n take
        // many. After substitution, a template that is empty or only whitespace is replaced by the
        // one form.
        val template = if (n in 3..10) f.few else f.many
        // A template without {n} comes back unchanged, with no number in it.
        template.replace("{n}", n.toString()).ifBlank { f.one }
    }
}

/**
 * English plural forms: one, the plural (in the two slot) and zero.
 */
private val PLURAL_EN = mapOf(
    "lessons" to Forms("1 lesson", "{n} lessons", "{n} lessons", "{n} lessons", "no lessons"),
    "lessonsDone" to Forms("1 lesson done", "{n} lessons done", "{n} lessons done", "{n} lessons done", "no lessons"),
    "sections" to Forms("1 section", "{n} sections", "{n} sections", "{n} sections", "no sections"),
    "categories" to Forms("1 category", "{n} categories", "{n} categories", "{n} categories", "no categories"),
    "courses" to Forms("1 course", "{n} courses", "{n} courses", "{n} courses", "no courses"),
    "coursesAvailable" to Forms("1 course open", "{n} courses open", "{n} courses open", "{n} courses open", "no courses"),
    "students" to Forms("1 student", "{n} students", "{n} students", "{n} students", "no students"),
    "members" to Forms("1 member", "{n} members", "{n} members", "{n} members", "no members"),
    "reports" to Forms("1 report", "{n} reports", "{n} reports", "{n} reports", "no reports"),
    "teachers" to Forms("1 teacher", "{n} teachers", "{n} teachers", "{n} teachers", "no teachers"),
    "permissions" to Forms("1 permission", "{n} permissions", "{n} permissions", "{n} permissions", "no permissions"),
    "accounts" to Forms("1 account", "{n} accounts", "{n} accounts", "{n} accounts", "no accounts"),
)

/**
 * Returns the number together with its noun. Only the exact locale "en" uses PLURAL_EN, and every
 * other value uses the Arabic forms.
 */
fun countLabel(locale: String, n: Int, key: String): String {
    if (locale == "en") {
        // A key that is not in the English table yields just the digits, for example "7". Arabic
        // has the same fallback below, so an unknown key never throws.
        val forms = PLURAL_EN[key] ?: return n.toString()
        // Zero reads as "no lessons" rather than "0 lessons".
        if (n == 0 && forms.zero != null) return forms.zero
        // Everything but one uses the plural form.
        return (if (n == 1) forms.one else forms.two).replace("{n}", n.toString())
    }
    // This line is reached for every locale other than "en". The lookup uses the same keys as
    // PLURAL_EN, but a key present in only one table shows bare digits in the other language.
    val forms = PLURAL[key] ?: return n.toString()
    // This hands off to the shared Arabic form rules. For example, n = 4 picks the few template
    // and n = 25 the many template, and each has its {n} replaced by the count.
    return arabicPlural(n, forms)
}

/**
 * Always formats with the Arabic forms of "lessons", whatever locale is current, because the
 * locale is fixed to "ar" here.
 */
fun lessonsLabel(n: Int): String = countLabel("ar", n, "lessons")

// English units: one, many, zero.
private val UNIT_EN = mapOf(
    "coursesJoined" to Triple("course joined", "courses joined", "none yet"),
    "lessonsFinished" to Triple("lesson finished", "lessons finished", "none yet"),
    "lessons" to Triple("lesson", "lessons", "lessons"),
)

/**
 * The unit word for a count, without the number itself.
 */
fun countUnit(locale: String, n: Int, key: String): String {
    // Returns only the noun, for a caller that draws the number separately. English has three
    // cases here, chosen by exact n: 0, 1 and everything else.
    if (locale == "en") {
        // An unknown key gives an empty string rather than the digits that countLabel gives, so
        // the caller shows no unit at all.
        val u = UNIT_EN[key] ?: return ""
        // Negative counts, like every count above 1, take the second element of the triple, so -1
        // reads as "lessons finished".
        return when (n) {
            // For the "lessons" key the zero and plural words are the same, so 0 reads as
            // "lessons", while the other keys read "none yet".
            0 -> u.third
            1 -> u.first
            else -> u.second
        }
    }
    // Arabic unit words come from PLURAL_UNIT. For these entries arabicPlural finds no {n} to
    // replace, so the form is returned as written.
    val forms = PLURAL_UNIT[key] ?: return ""
    return arabicPlural(n, forms)
}

/**
 * Seconds as h:mm:ss, or m:ss under an hour.
 */
fun durationLabel(totalSeconds: Int): String {
    // Zero and negative durations both show a dash instead of "0:00".
    if (totalSeconds <= 0) return "—"
    // Splits the total into whole hours, minutes left over and seconds left over. For example,
    // 3725 gives h = 1, m = 2 and s = 5, which prints as "1:02:05", and 125 gives "2:05".
    val h = totalSeconds / 3600
    val m = (totalSeconds % 3600) / 60
    val s = totalSeconds % 60
    // Locale.ROOT stops %d from following the device's default locale, so the digits and
    // separators stay the same whatever that setting is. Minutes are padded to two digits only
    // when an hour part is present.
    return if (h > 0) "%d:%02d:%02d".format(Locale.ROOT, h, m, s)
    else "%d:%02d".format(Locale.ROOT, m, s)
}

/**
 * Rounds to whole minutes and then splits them into hours and minutes, with words in English for
 * the exact locale "en" and in Arabic for anything else. The default is Arabic.
 */
fun minutesLabel(seconds: Int, locale: String = "ar"): String {
    if (seconds <= 0) return "—"
    // Math.round on a float rounds halves upward. For example, 90 seconds gives round(1.5) = 2, 29
    // seconds gives 0 and prints as "0 min", and 5400 seconds gives 90 minutes.
    val total = Math.round(seconds / 60f)
    // With 90 minutes, h = 1 and m = 30, so the English branch prints "1 h 30 min". Exactly 3600
    // seconds gives h = 1 and m = 0, which prints "1 h" with no minutes part.
    val h = total / 60
    val m = total % 60
    // The locale check is exact, like the other functions here, so only "en" gets the English
    // abbreviations.
    return if (locale == "en") {
        when {
            h == 0 -> "$m min"
            m == 0 -> "$h h"
            else -> "$h h $m min"
        }
    } else {
        // This is the same three-way split as the English branch, checked in the same order: no
        // hours, then whole hours, then both, with the Arabic words for minute and hour.
        when {
            h == 0 -> "$m دقيقة"
            m == 0 -> "$h ساعة"
            else -> "$h ساعة و$m دقيقة"
        }
    }
}

/**
 * Counts under a minute are shown as a number followed by the Arabic word for seconds, whatever
 * the locale. Zero seconds also takes this branch, so it prints 0 with that word instead of the
 * dash that durationLabel returns. From 60 seconds upward the clock format from durationLabel is
 * used, for example 75 gives "1:15".
 */
fun watchTime(seconds: Int): String =
    if (seconds < 60) "$seconds ثانية"
    else durationLabel(seconds)
