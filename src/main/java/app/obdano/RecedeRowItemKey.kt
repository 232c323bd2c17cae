/*
 * Adapts a two-argument key function to lookup by index alone, passing items[i].
 */
package app.obdano

internal class RecedeRowItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(i: Int): Any = key.invoke(i, items[i])
}
