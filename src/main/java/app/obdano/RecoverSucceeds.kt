/*
 * Reports whether Api.recover returned without throwing; its result is discarded.
 */
package app.obdano

private suspend fun recoverSucceeds(input: String): Boolean = runCatching { Api.recover(input) }.isSuccess
