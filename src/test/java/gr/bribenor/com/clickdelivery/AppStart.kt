package gr.bribenor.com.clickdelivery

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.donesi.smart.stubserver.ApiStubServer
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start command (README: `mvn -B -o test -Dtest=AppStart`): the app in its host, Robolectric, with the API
 * stand-in running and the api.endpoint setting pointing at it. The manifest's launcher activity starts under the
 * manifest's Application; the app's own start-up runs until it opens no further activity, printing each activity
 * it reaches, and the picture of that screen is saved to the path printed. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val screen = follow(launch(RuntimeEnvironment.getApplication().run { packageManager.getLaunchIntentForPackage(packageName)!! }))
        val view = screen.window.decorView
        val picture = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(picture))
        val file = File("target/start/first-screen.png").absoluteFile
        file.parentFile!!.mkdirs()
        FileOutputStream(file).use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("first screen: ${screen.javaClass.name}; picture: $file")
    }

    companion object {
        private lateinit var server: ApiStubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = ApiStubServer.start()
            System.setProperty("api.endpoint", server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()

        /** What the merged manifest's FirebaseInitProvider and the google-services config do on a device. */
        fun firebase() {
            if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
                FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("stand-in").setApiKey("A" + "x".repeat(38)).build())
            }
        }

        fun launch(intent: Intent): Activity {
            firebase()
            println("activity: ${intent.component!!.className}")
            return Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
        }

        /** Runs the main looper (and lets background requests answer) until no further activity starts for a while. */
        fun follow(first: Activity): Activity {
            var screen = first
            var quiet = 0
            while (quiet < 30) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                if (next == null) {
                    quiet++
                    Thread.sleep(50)
                } else {
                    screen = launch(next)
                    quiet = 0
                }
            }
            return screen
        }
    }
}
