package app.obdano

/** Content type of each item: none, though the item is still looked up. */
internal class RecedeRowNoKey(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        // The lookup throws on an out-of-range index even though null is returned.
        items[i]
        return null
    }
}
