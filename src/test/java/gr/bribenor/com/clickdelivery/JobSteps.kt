package gr.bribenor.com.clickdelivery

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.donesi.smart.R
import com.donesi.smart.stubserver.ApiStubServer
import gr.bribenor.com.clickdelivery.presentation.ui.home.HomeActivity
import gr.bribenor.com.clickdelivery.presentation.ui.splash.coutry.CountrySelectorActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The steps that the job tests share: the app from its launcher against the API stand-in, driven as a user drives it.
 * The screens form a back stack as on a device: a started screen pauses the one below, a finished one hands its result
 * back and resumes it. Each job test class runs in a JVM of its own (surefire reuseForks=false), as a new process.
 */
@RunWith(RobolectricTestRunner::class)
abstract class JobTest {

    lateinit var server: ApiStubServer
    private val screens = ArrayList<Pair<ActivityController<out Activity>, Intent>>()

    /** The intents that the app started for other apps (a dialler, a browser, the mail app). */
    val outside = ArrayList<Intent>()

    @Before
    fun startServer() {
        server = ApiStubServer.start()
        System.setProperty("api.endpoint", server.baseUrl())
    }

    @After
    fun stopServer() = server.stop()

    val top: Activity get() = screens.last().first.get()

    /** The app from its launcher (or from [intent], a deep link or a push), run until quiet. */
    fun start(intent: Intent = app().packageManager.getLaunchIntentForPackage(app().packageName)!!): Activity {
        AppStart.firebase()
        screens.clear()
        shadowOf(app()).clearNextStartedActivities()
        open(intent)
        return settle()
    }

    private fun app() = RuntimeEnvironment.getApplication()

    private fun open(intent: Intent) {
        val info = app().packageManager.resolveActivity(intent, 0)?.activityInfo
        if (info == null || info.packageName != app().packageName) {
            outside += intent
            return
        }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) screens.reversed().forEach { close(it, false) }
        val type = Class.forName(info.name).asSubclass(Activity::class.java)
        val singleTask = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
        val same = screens.indexOfLast { it.first.get().javaClass == type }
        val clearTop = same >= 0 && (singleTask || intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        if (clearTop) screens.drop(same + 1).reversed().forEach { close(it, false) }
        val reuse = same >= 0 && (singleTask || intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0) && same == screens.lastIndex
        if (reuse) {
            screens[same].first.apply { if (state() == Lifecycle.State.RESUMED) pause() }.up { newIntent(intent) }
            return
        }
        if (clearTop) close(screens[same], false)
        screens.lastOrNull()?.first?.down()
        screens += Robolectric.buildActivity(type, intent).setup() to intent
    }

    /** Where each screen is in its life: the controllers move it, so the steps keep it. */
    private val states = HashMap<ActivityController<out Activity>, Lifecycle.State>()

    private fun ActivityController<out Activity>.state() = states[this] ?: Lifecycle.State.RESUMED

    private fun ActivityController<out Activity>.down() = apply {
        if (state() == Lifecycle.State.RESUMED) pause()
        if (state().isAtLeast(Lifecycle.State.STARTED)) stop()
        states[this] = Lifecycle.State.CREATED
    }

    /** Back to the front: restarted if stopped, [meanwhile] (a result, a new intent), then resumed. */
    private fun ActivityController<out Activity>.up(meanwhile: ActivityController<out Activity>.() -> Unit) {
        if (state() == Lifecycle.State.CREATED) restart()
        meanwhile()
        resume()
        states[this] = Lifecycle.State.RESUMED
    }

    private fun close(screen: Pair<ActivityController<out Activity>, Intent>, handBack: Boolean) {
        val wasTop = screens.last() === screen
        screens.remove(screen)
        screen.first.down().destroy()
        val below = screens.lastOrNull()?.first ?: return
        if (!wasTop || !handBack) return
        val activity = screen.first.get()
        below.up {
            try {
                shadowOf(get()).receiveResult(screen.second, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
            } catch (notForResult: RuntimeException) {
            }
        }
    }

    /** A request on its way: a thread of the app's Rx schedulers or OkHttp, or of the stand-in, is at work. */
    private fun busy() = Thread.getAllStackTraces().keys.any { t ->
        t.state == Thread.State.RUNNABLE && listOf("Rx", "OkHttp", "api-stub").any { t.name.startsWith(it) }
    }

    /** Runs the app (its looper, and the stand-in's answers) until no screen opens or closes for a while. */
    fun settle(): Activity {
        var quiet = 0
        var rounds = 0
        while (quiet < 8 && rounds++ < 1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val next = shadowOf(app()).nextStartedActivity
            val finished = screens.lastOrNull { it.first.get().isFinishing }
            when {
                next != null -> open(next)
                finished != null -> close(finished, true)
                else -> { if (!busy()) quiet++; Thread.sleep(40); continue }
            }
            quiet = 0
        }
        return top
    }

    /** The shown windows, the newest dialog or sheet first, then the top screen. */
    private fun roots(): List<View> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }.reversed() + top.window.decorView

    private fun all(view: View): Sequence<View> =
        sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { all(g.getChildAt(it)) } } ?: emptySequence())

    fun find(id: Int): View = roots().mapNotNull { it.findViewById<View>(id) }.let { found -> found.firstOrNull { it.isShown } ?: found.firstOrNull() }
        ?: throw AssertionError("no view ${app().resources.getResourceEntryName(id)} on ${top.javaClass.simpleName}")

    /** The shown view whose text (or description) holds [text]. */
    fun shown(text: String): View = roots().asSequence().flatMap { all(it) }.firstOrNull {
        it.isShown && ((it as? TextView)?.text?.contains(text) == true || it.contentDescription?.contains(text) == true)
    } ?: throw AssertionError("\"$text\" is not shown on ${top.javaClass.simpleName}")

    fun tap(id: Int) = click(find(id))

    fun tap(text: String) = click(shown(text))

    private fun click(view: View): Activity {
        assertTrue("${name(view)} is not shown", view.isShown)
        assertTrue("${name(view)} has no size", view.width > 0 && view.height > 0)
        var target = view
        while (!target.isClickable && target.parent is View) target = target.parent as View
        target.performClick()
        return settle()
    }

    fun type(id: Int, text: String): Activity {
        val field = find(id).let { v -> v as? EditText ?: all(v).filterIsInstance<EditText>().first() }
        assertTrue("${name(field)} is not shown", field.isShown)
        field.requestFocus()
        field.setText(text)
        return settle()
    }

    fun back(): Activity {
        top.onBackPressed()
        return settle()
    }

    /** The device turned: the top screen, its fragments and sheets, are built again from their saved state, as the system does. */
    fun rotate(): Activity {
        screens.last().first.recreate()
        return settle()
    }

    private fun name(view: View) = if (view.id == View.NO_ID) view.javaClass.simpleName
        else runCatching { app().resources.getResourceEntryName(view.id) }.getOrDefault(view.javaClass.simpleName) // an id from View.generateViewId has no name

    /** From the launcher to home; on a first run the country screen asks, and the user picks Serbia. */
    fun toHome(): HomeActivity {
        if (start() is CountrySelectorActivity) tap(R.id.serbiaBtn)
        return top as? HomeActivity ?: fail("home did not open: ${top.javaClass.simpleName}") as Nothing
    }

    /** Home, "Log in or register", "Log in", the seeded account; back on home logged in. */
    fun logIn(email: String = "demo@shop.example", password: String = "demo1234"): Activity {
        if (screens.isEmpty() || top !is HomeActivity) toHome()
        tap(R.id.login_btn)
        tap(R.id.loginDrawerBtn)
        type(R.id.email_login, email)
        type(R.id.password_login, password)
        return tap(R.id.login_button)
    }

    // ---------------------------------------------------------------- frames and popups (address helper)
    // A device draws each frame; Robolectric does not by itself. Animations that advance as they draw (MotionLayout
    // transitions, SwipeLayout's slide) need it. A drop-down (AutoCompleteTextView) shows in a popup window of its own.

    /** Draws the shown windows for [ms] of frames, then settles. */
    fun frames(ms: Long = 600): Activity {
        repeat((ms / 16).toInt()) {
            popups().filter { it.width > 0 && it.height > 0 }.forEach {
                it.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(it.width, it.height, android.graphics.Bitmap.Config.ARGB_8888)))
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(16)
        }
        return settle()
    }

    /** Every window shown, popups (drop-downs) included, the newest first. */
    fun popups(): List<View> = org.robolectric.util.ReflectionHelpers.getField<List<View>>(android.view.WindowManagerGlobal.getInstance(), "mViews")
        .filter { it.isShown }.reversed()

    /** The shown view in any window, popups included, whose text holds [text]. */
    fun shownAnywhere(text: String): View = popups().asSequence().flatMap { all(it) }.firstOrNull {
        it.isShown && (it as? TextView)?.text?.contains(text) == true
    } ?: throw AssertionError("\"$text\" is not shown on ${top.javaClass.simpleName}")

    /** Taps this very view (one of several with the same id or text). */
    fun tap(view: View) = click(view)

    /** The shown view inside the view [id] whose text holds [text]. */
    fun shownIn(id: Int, text: String): View = all(find(id)).firstOrNull { it.isShown && (it as? TextView)?.text?.contains(text) == true }
        ?: throw AssertionError("\"$text\" is not shown in ${app().resources.getResourceEntryName(id)} on ${top.javaClass.simpleName}")

    // ---------------------------------------------------------------- checkout steps (h-checkout)

    /** What the user answers to home's location dialog: allowed. */
    fun allowLocation() = shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)

    /** The stand-in's newest order. */
    fun lastOrder(): com.google.gson.JsonObject = server.state().getAsJsonArray("orders").last().asJsonObject

    /** Logged in (location allowed), "order" lists the shops, and the piñata's sheet opens over them. */
    fun toPinataSheet(): Activity {
        allowLocation()
        logIn()
        until { find(R.id.start_order_button).isShown }
        return tap(R.id.start_order_button)
    }

    /** The shop list, the piñata's sheet closed. */
    fun toShopList(): Activity {
        toPinataSheet()
        return tap(R.id.pinataTopCloseIcon) // a shop tapped in the piñata's sheet would accept its offer, and an active piñata hides the coupon
    }

    /** The shop list, Pizzeria Roma, a Capricciosa added from its menu, the cart opened: the checkout. */
    fun toCheckout(): Activity {
        toShopList()
        return capricciosaToCheckout()
    }

    /** From the shop list: Pizzeria Roma, a Capricciosa added from its menu, the cart opened. */
    fun capricciosaToCheckout(): Activity {
        tap(scrollTo(R.id.recyclerView, "Pizzeria Roma"))
        tap(scrollTo(R.id.menuList, "Capricciosa"))
        tap(R.id.quantityViewAddToCart)
        return tap(R.id.restaurantPanelButtonCartInfoView)
    }

    /** What a browser does with the page that the WebView [id] loaded: fetch it and run its one call into the app's "Android" bridge. */
    fun webPage(id: Int): Activity {
        val web = find(id) as android.webkit.WebView
        val html = java.net.URL(shadowOf(web).lastLoadedUrl).readText()
        val json = html.substringAfter("onEvent('").substringBefore("');").replace("\\'", "'").replace("\\\\", "\\")
        val bridge = shadowOf(web).getJavascriptInterface("Android")
        bridge.javaClass.getMethod("onEvent", String::class.java).apply { isAccessible = true }.invoke(bridge, json)
        return settle()
    }

    // Shop steps (h-shop): a stored login, and a shop's link.

    /** What an earlier run stored: the country and the seeded account's e-mail login (the app signs in as it starts). */
    fun storedLogin() {
        gr.bribenor.com.clickdelivery.presentation.global.AppSettings.getInstance().setCountry(Country.SERBIA)
        gr.bribenor.com.clickdelivery.core.storage.preferences.PreferenceStore.getInstance().saveData("pref_key_user_email", "demo@shop.example")
        gr.bribenor.com.clickdelivery.core.storage.preferences.PreferenceStore.getInstance().saveData("pref_key_user_password", "demo1234")
    }

    /** The opacity of the newest fragment's background on the top screen (a screen added over another). */
    fun topFragmentOpacity() = (top as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.last().requireView().background.opacity

    /** The app's link to [path] (a mail's, a push's, a web page's) as a browser or another app hands it to the app. */
    fun appLink(path: String): Intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("donesicom://app.delivery.example/$path"))
        .setClass(app(), gr.bribenor.com.clickdelivery.presentation.ui.splash.SplashActivity::class.java)

    /** The shop's link (/restaurants/view?slug=). */
    fun shopLink(slug: String): Intent = appLink("restaurants/view?slug=$slug")

    // ---------------------------------------------------------------- long lists (listing helper)

    /** Runs the app until [done] holds, for up to about half a minute (a busy machine answers slowly). */
    fun until(done: () -> Boolean): Activity {
        repeat(25) { if (runCatching(done).getOrDefault(false)) return top; settle() }
        return top
    }

    /** Presses the keyboard's action key (Done, Search) in the field [id]. */
    fun action(id: Int): Activity {
        val field = find(id).let { v -> v as? EditText ?: all(v).filterIsInstance<EditText>().first() }
        field.onEditorAction(field.imeOptions and android.view.inputmethod.EditorInfo.IME_MASK_ACTION)
        return settle()
    }

    /** Swipes the list [id] up half a screen at a time, as a finger does, until a view with [text] shows in it (or the list ends). */
    fun scrollTo(id: Int, text: String): View {
        val list = find(id)
        repeat(20) {
            runCatching { shownIn(id, text) }.onSuccess { return it }
            if (!list.canScrollVertically(1)) return@repeat
            list.scrollBy(0, list.height / 2)
            settle()
        }
        return shownIn(id, text)
    }
}

// ---- Orders (h-orders): a start logged in, and an order placed through the stand-in's API as the app sends it

/** A later start with the country and the e-mail login that an earlier run stored: home, logged in. */
fun JobTest.startLoggedIn(): android.app.Activity {
    storedLogin()
    return start()
}

/** Back to home, then the account menu's [item] ("My orders", "My ratings"). */
fun JobTest.fromAccountMenu(item: String): android.app.Activity {
    while (top !is gr.bribenor.com.clickdelivery.presentation.ui.home.HomeActivity) back()
    tap(R.id.userHomeAccountMenu)
    return tap(item)
}

/** Places an order of one [product] from [shop] for the logged-in user, cash, delivered to the seeded address; its id. */
fun JobTest.placeOrder(shop: Long = 102, product: String = "B1", quantity: Int = 2): Long {
    val body = """{"restaurant_id":$shop,"address_id":1001,"payment_method":"cash","transport_method":{"key":"delivery","value":"asap"},""" +
        """"products":[{"product_id":"$product","quantity":$quantity,"materials":[],"uuid":"test-1"}]}"""
    val connection = java.net.URL(server.baseUrl() + "order/submit").openConnection() as java.net.HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.setRequestProperty("Content-Type", "application/json")
    connection.setRequestProperty("X-core-platform", "android")
    connection.setRequestProperty("X-core-session-id", gr.bribenor.com.clickdelivery.cart.UserSession.getInstance().user!!.sessionId)
    connection.outputStream.use { it.write(body.toByteArray()) }
    val answer = com.google.gson.JsonParser.parseString(connection.inputStream.bufferedReader().readText()).asJsonObject
    return answer.getAsJsonObject("data")?.get("order_id")?.asLong ?: throw AssertionError("order not placed: $answer")
}

// ---- Shop (h-shop): a wait on the clock

/** Runs the app until [done] holds, for up to [seconds] of real time: the stand-in's orders move on with the clock (accepted after 10 s). */
fun JobTest.untilClock(seconds: Long = 45, done: () -> Boolean): android.app.Activity {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!runCatching(done).getOrDefault(false) && System.currentTimeMillis() < end) settle()
    return top
}
