/*
 * Signs in, passing the pair's first and second values to Api.signIn.
 */
package app.obdano

suspend fun signInWithCredentials(testCreds: Pair<String, String>) =
    Api.signIn(testCreds.first, testCreds.second)
