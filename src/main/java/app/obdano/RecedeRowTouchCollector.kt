/*
 * Sets touched when a scroll starts and never clears it; false values are ignored.
 */
package app.obdano

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class RecedeRowTouchCollector(
    private val touched: MutableState<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) touched.value = true
    }
}
