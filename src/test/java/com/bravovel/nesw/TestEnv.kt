package com.bravovel.nesw

import android.app.Activity
import android.content.Intent
import android.os.Looper
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler
import java.nio.file.Paths
import java.util.concurrent.ConcurrentHashMap

/**
 * Runs the backend stand-in for the app, and routes the outside hosts that the app reads (feeds,
 * store page) to this JVM's own pages, without touching the app's addresses.
 */
object TestEnv {
    /**
     * Port 0 takes a free port. The property must be set before the app first reads its base URL,
     * so tests touch backend before starting any activity.
     */
    val backend = BackendServer(0, Paths.get("stubs/backend/data.json")).also {
        System.setProperty("nesw.baseUrl", "http://127.0.0.1:${it.port()}/")
    }

    /** Pages of the outside hosts by "/host/path"; any other answers 404. */
    val pages = ConcurrentHashMap<String, String>()

    private val outside = MockWebServer().apply {
        setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                pages[request.requestUrl!!.encodedPath()]?.let { MockResponse().setBody(it) }
                    ?: MockResponse().setResponseCode(404)
        })
        start()
    }

    init {
        // These are made before the factory is set, so they keep the JDK's own handlers. URL(base,
        // spec) reuses base's handler for the same protocol, so connections never loop back into
        // the factory.
        val plain = mapOf("http" to URL("http://localhost/"), "https" to URL("https://localhost/"))
        try {
            URL.setURLStreamHandlerFactory { protocol ->
                plain[protocol]?.let { base ->
                    object : URLStreamHandler() {
                        override fun openConnection(url: URL): URLConnection =
                            if (url.host == "127.0.0.1") URL(base, url.toExternalForm()).openConnection()
                            else URL(plain["http"], outside.url("/" + url.host + url.file).toString()).openConnection()
                    }
                }
            }
        } catch (alreadySet: Error) {
            // One factory a JVM; every test shares this object's.
        }
    }

    fun feed(): String = javaClass.getResource("/feed.xml")!!.readText()

    /** Runs the main looper until what() gives a value, for up to ten seconds. */
    fun <T : Any> waitFor(what: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            // Idling before each check lets callbacks posted from other threads run first.
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            // Throws IllegalStateException after ten seconds with no value.
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(10)
        }
    }

    /** Waits for the screen that activity starts, checks which it is, and starts it. */
    fun <A : Activity> next(activity: Activity, screen: Class<A>): A {
        // Robolectric removes the intent as it returns it, so each call gives the next start.
        val intent: Intent = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(screen.name, intent.component!!.className)
        // The intent goes to the new screen so that it sees the extras the app set.
        return Robolectric.buildActivity(screen, intent).setup().get()
    }
}
