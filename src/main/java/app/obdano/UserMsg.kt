package app.obdano

import java.io.IOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.TimeoutCancellationException

// App-defined code (not an HTTP status) for a missing profile row.
const val MISSING_PROFILE = 4040

// رسايل الأخطاء اللي بتظهر للمستخدم.
internal const val MSG_GENERIC = "حصلت مشكلة. جرّب تاني."
/**
 * Used for connection failures and for any other IOException that no earlier branch in userMsg
 * matches.
 */
internal const val MSG_OFFLINE = "مفيش اتصال بالإنترنت. اتأكد من النت وجرّب تاني."
/**
 * SocketTimeoutException is an IOException, so its branch must come before the IOException branch
 * or timeouts would show the offline message.
 */
internal const val MSG_SLOW    = "الاتصال بطيء والسيرفر اتأخر في الرد. جرّب تاني."

// تحويل أي خطأ لرسالة واحدة عربي/مصري للمستخدم — بدل ما يشوف "SocketTimeoutException" أو كود HTTP.
// الأخطاء التانية (شبكة/أوفلاين/مهلة) بنترجمها لرسالة مفهومة حسب النوع.
internal fun userMsg(e: Throwable): String = when (e) {
    is ApiError -> {
        // لو الرسالة فيها حروف عربي بنعرضها زي ما هي، غير كده بنعرض رسالة عامة.
        if (e.message.any { it.code in 0x0600..0x06FF }) e.message else MSG_GENERIC
    }
    is UnknownHostException,
    is ConnectException,
    is NoRouteToHostException -> MSG_OFFLINE
    is SocketTimeoutException,
    is TimeoutCancellationException -> MSG_SLOW
    is IOException -> MSG_OFFLINE
    else -> MSG_GENERIC
}
