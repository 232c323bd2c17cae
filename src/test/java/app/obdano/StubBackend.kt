package app.obdano

import app.obdano.stubs.Backend
import app.obdano.stubs.GoogleAccountService
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment

/** Starts the stand-in backend (stubs/) for one test and points the app at it, signed out. */
class StubBackend : ExternalResource() {
    lateinit var backend: Backend

    override fun before() {
        backend = Backend.start()
        System.setProperty("obdano.api", backend.origin())
        Store.init(RuntimeEnvironment.getApplication())
        Store.session = null
        GoogleAccountService.reset()
    }

    override fun after() {
        backend.stop()
        System.clearProperty("obdano.api")
    }
}

/** What [block] throws (the test fails when it throws nothing). */
fun failure(block: suspend () -> Unit): Throwable =
    runCatching { runBlocking { block() } }.exceptionOrNull() ?: throw AssertionError("nothing thrown")
