/*
 * Passes the auth code to Api.exchange and returns its result.
 */
package app.obdano

suspend fun exchangeAuthCode(code: String) =
    Api.exchange(code)
