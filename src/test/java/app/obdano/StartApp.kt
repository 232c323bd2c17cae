package app.obdano

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/*
 * The start command (README), not part of `mvn -q test`:
 *   mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dobdano.png=path.png]
 * Starts MainActivity under Robolectric against the stub backend (stubs/, its seed data, in-process;
 * obdano.api points at it), writes a PNG of the first screen and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule(order = 0) val stub = StubBackend()
    @get:Rule(order = 1) val ui = createEmptyComposeRule()

    @Test fun start() {
        launch<MainActivity>()
        val hasText = SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)
        ui.waitUntil(15_000) { ui.onAllNodes(hasText, true).fetchSemanticsNodes().isNotEmpty() }
        ui.waitForIdle()
        val png = File(System.getProperty("obdano.png") ?: "target/start/first-screen.png").absoluteFile
        png.parentFile.mkdirs()
        png.outputStream().use { ui.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("first screen: $png")
        ui.onAllNodes(hasText, true).fetchSemanticsNodes()
            .flatMap { it.config[SemanticsProperties.Text] }.forEach { println(it.text) }
    }
}
