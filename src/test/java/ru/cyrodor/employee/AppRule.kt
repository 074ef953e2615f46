package ru.cyrodor.employee

import android.app.Activity
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.net.Uri
import android.os.Looper
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import backend.BackendServer
import kotlinx.coroutines.runBlocking
import java.time.Duration
import okhttp3.OkHttpClient
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.cyrodor.employee.core.keyStore.KeyStore
import ru.cyrodor.employee.data.auth.dto.AuthUser
import ru.cyrodor.employee.data.auth.dto.CodeType
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.domain.auth.usecase.AuthUseCase
import ru.cyrodor.employee.domain.login.repository.AuthRepository
import ru.cyrodor.employee.domain.pincode.AppAccessManager
import ru.cyrodor.employee.ui.main.MainActivity

/**
 * Runs the app as Android would under Robolectric, against the stand-in server: the rule starts the
 * server (fresh state from its seed) before each test and stops it after. Robolectric has already
 * created EmployeeApp and run its onCreate when a test starts. After each test the rule undoes the
 * process-wide state that Android would drop with the process (Koin, WorkManager, androidx.startup,
 * the process lifecycle, the app's database singleton).
 */
class AppRule : ExternalResource() {
    companion object {
        const val PIN = "1111"

        /** Undoes the process-wide state that Android would drop with the process. */
        fun resetProcess() {
            if (GlobalContext.getOrNull() != null) stopKoin()
            // WorkManager and androidx.startup keep the first application of the JVM.
            WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
            WorkManagerImpl::class.java.getDeclaredField("sDelegatedInstance").apply { isAccessible = true }.set(null, null)
            AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
            // The process lifecycle starts again at CREATED, with no activity started and no observer.
            val owner = ProcessLifecycleOwner.get()
            val type = ProcessLifecycleOwner::class.java
            type.getDeclaredField("registry").apply { isAccessible = true }.set(owner, LifecycleRegistry(owner))
            for ((name, value) in listOf("startedCounter" to 0, "resumedCounter" to 0)) {
                type.getDeclaredField(name).apply { isAccessible = true }.setInt(owner, value)
            }
            for (name in listOf("pauseSent", "stopSent")) {
                type.getDeclaredField(name).apply { isAccessible = true }.setBoolean(owner, true)
            }
            Class.forName("androidx.lifecycle.LifecycleDispatcher").getDeclaredField("initialized")
                .apply { isAccessible = true }.get(null).let { (it as java.util.concurrent.atomic.AtomicBoolean).set(false) }
            // FileProvider keeps the paths of the first application's data folder.
            (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
            // The phonebook database is a process-wide singleton.
            Class.forName("ru.cyrodor.employee.data.phonebook.db.PhonebookDatabase").getDeclaredField("INSTANCE")
                .apply { isAccessible = true }.set(null, null)
            check(owner.lifecycle.currentState == Lifecycle.State.INITIALIZED)
        }
    }

    lateinit var server: BackendServer
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    val app: EmployeeApp get() = RuntimeEnvironment.getApplication() as EmployeeApp

    override fun before() {
        // Android creates the manifest's content providers with the process, Robolectric none:
        // androidx.startup's starts the process lifecycle that the app observes.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        // The test runs of every worktree on this machine share port 443: wait while another holds it.
        server = BackendServer()
        val end = System.currentTimeMillis() + 600_000
        while (true) {
            try {
                server.start()
                return
            } catch (e: java.net.BindException) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(300)
            }
        }
    }

    override fun after() {
        try {
            controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
            settle(200)
        } finally {
            server.stop()
            resetProcess()
        }
    }

    /**
     * Leaves the app as a sign-in of the seeded employee (Ivan Petrov) would: the app's own
     * repository logs in at the stand-in with the SMS code, the tokens, user and a PIN are saved where
     * the login screens save them, and the onboarding counts as shown. The next launch asks for [pin].
     */
    fun signIn(pin: String = PIN) {
        val koin = GlobalContext.get()
        val user = AuthUser("123-456-789 01", "79001234567", "Petrov", "Ivan", "Sergeevich")
        val tokens = runBlocking {
            val repository = koin.get<AuthRepository>()
            repository.sendLoginCode(user, CodeType.SMS)
            repository.login(user, CodeType.SMS.name, "123456")
        }
        val keyStore = koin.get<KeyStore>()
        keyStore.authUserInfo = (tokens as ApiResponse.Success).data
        keyStore.userLoginData = user
        keyStore.onboardingShownOnVersion = BuildConfig.VERSION_CODE
        koin.get<AppAccessManager>().savePinCode(pin)
        // The app is already running: it takes the saved tokens as its start does.
        koin.get<AuthUseCase>().initAuthUserInfo()
    }

    /** Starts MainActivity with the launcher intent, or a VIEW intent with [deeplink], and settles. */
    fun launch(deeplink: String? = null): ActivityController<MainActivity> {
        val intent = if (deeplink == null) {
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(deeplink))
        }.setClassName(app, MainActivity::class.java.name)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        controllers += controller
        settle()
        return controller
    }

    /**
     * Starts the app signed in ([signIn], [launch]) and types [PIN] on the PIN check screen, as a
     * user does, until that screen has gone: the app then shows its home destination.
     */
    fun launchSignedIn(): ActivityController<MainActivity> {
        signIn()
        val controller = launch()
        typePin(PIN)
        val end = System.currentTimeMillis() + 15_000
        while (findView("pin_code") != null && System.currentTimeMillis() < end) settle()
        check(findView("pin_code") == null) { "the PIN screen stays:\n${screen()}" }
        return controller
    }

    /** Types [pin] on the PIN screen's digit keys (the key events the soft keyboard sends its field). */
    fun typePin(pin: String) {
        val edit = visible(view("pin_code")).filterIsInstance<EditText>().first()
        edit.requestFocus()
        for (digit in pin) {
            val code = KeyEvent.KEYCODE_0 + (digit - '0')
            edit.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
            edit.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        }
        settle()
    }

    /** Starts the activity Android would start for the next intent the app has sent (NEW_TASK starts). */
    fun startNextActivity(): ActivityController<out Activity>? {
        val intent = shadowOf(app).nextStartedActivity ?: return null
        val type = Class.forName(intent.component?.className ?: return null).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers += controller
        settle()
        return controller
    }

    /**
     * Lets the app finish what it is doing: runs the main looper (advancing its clock by [stepMs] a
     * round, so animations and short delays end) until the screen stays the same for a few rounds,
     * while network calls run on their own threads.
     */
    fun settle(maxMs: Long = 15_000, stepMs: Long = 100) {
        val end = System.currentTimeMillis() + maxMs
        var last = ""
        var stable = 0
        while (System.currentTimeMillis() < end && stable < 4) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
            Thread.sleep(40)
            val now = screen()
            // Calls still on their way keep the screen from counting as settled.
            val calls = GlobalContext.getOrNull()?.getAll<OkHttpClient>()?.sumOf { it.dispatcher.runningCallsCount() } ?: 0
            if (now == last && calls == 0) stable++ else stable = 0
            last = now
        }
        checkTextsApart()
    }

    /**
     * Reads the screen as an eye does: fails when a shown text's letters lie over another shown text,
     * or over an image that does not hold that text whole. Only what is visible counts: inside its
     * window and scroll parents, and not under a background that a view drawn after it paints (a text
     * that shows only in part is read whole). A view that lies inside the other is skipped.
     */
    fun checkTextsApart() {
        for (root in windows()) {
            // The window's views in the order they are drawn, and the backgrounds among them.
            val order = drawingOrder(root).filter { view -> generateSequence(view) { it.parent as? View }.all { it.alpha > 0f } }
            val painters = order.withIndex().filter { (_, view) -> view.alpha >= 1f && paints(view.background) }
                .mapNotNull { (i, view) -> Rect().takeIf { view.getGlobalVisibleRect(it) }?.let { i to it } }
            val cover = { index: Int -> Region().apply { painters.filter { it.first > index }.forEach { union(it.second) } } }
            // A text wholly under such a background is hidden, one that shows in part is read whole;
            // an image shows where it is not covered.
            val texts = order.withIndex().filter { (_, view) -> view is TextView && !view.text.isNullOrBlank() }
                .map { (i, view) -> Triple(i, view as TextView, letters(view)) }
                .filter { (i, _, letters) -> Region(letters).op(cover(i), Region.Op.DIFFERENCE) }.map { it.second to it.third }
            val images = order.withIndex().filter { it.value is ImageView }
                .mapNotNull { (i, view) -> drawn(view as ImageView)?.takeIf { it.op(cover(i), Region.Op.DIFFERENCE) }?.let { view to it } }
            val fail = { a: TextView, b: View, what: String ->
                throw AssertionError("'${nameOf(a)}' (${a.text}) lies over $what '${nameOf(b)}':\n${screen()}")
            }
            for ((i, text) in texts.withIndex()) {
                for (other in texts.drop(i + 1)) {
                    if (inside(text.first, other.first)) continue
                    if (Region(text.second).op(other.second, Region.Op.INTERSECT)) {
                        fail(text.first, other.first, "the text (${other.first.text})")
                    }
                }
                for ((image, region) in images) {
                    if (inside(text.first, image)) continue
                    val hit = Region(text.second).op(region, Region.Op.INTERSECT)
                    if (hit && Region(text.second).op(region, Region.Op.DIFFERENCE)) fail(text.first, image, "the image")
                }
            }
        }
    }

    /** A view's id name, or its class name when it has none. */
    private fun nameOf(view: View) = runCatching { app.resources.getResourceEntryName(view.id) }.getOrDefault(view.javaClass.simpleName)

    private fun inside(a: View, b: View) =
        generateSequence(a) { it.parent as? View }.contains(b) || generateSequence(b) { it.parent as? View }.contains(a)

    /** The shown views under [root] in the order they are drawn: each parent before its children, the children by elevation. */
    private fun drawingOrder(root: View): List<View> {
        if (!root.isShown) return emptyList()
        val out = mutableListOf(root)
        if (root is ViewGroup) (0 until root.childCount).map(root::getChildAt).sortedBy { it.z }.forEach { out += drawingOrder(it) }
        return out
    }

    /** Where a text's letters lie in its window: one rectangle a line, cut to what is visible. */
    private fun letters(view: TextView): Region {
        val region = Region()
        val layout = view.layout ?: return region
        val clip = Rect()
        if (!view.getGlobalVisibleRect(clip)) return region
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val left = at[0] + view.totalPaddingLeft - view.scrollX
        val top = at[1] + view.totalPaddingTop - view.scrollY
        for (line in 0 until layout.lineCount) {
            if (layout.getLineStart(line) == layout.getLineEnd(line)) continue
            val rect = Rect(
                left + layout.getLineLeft(line).toInt(), top + layout.getLineTop(line),
                left + layout.getLineRight(line).toInt(), top + layout.getLineBottom(line)
            )
            if (rect.width() > 0 && rect.intersect(clip)) region.union(rect)
        }
        return region
    }

    /** Where an image's picture lies in its window, cut to what is visible. */
    private fun drawn(view: ImageView): Region? {
        val drawable = view.drawable ?: return null
        val clip = Rect()
        if (!view.getGlobalVisibleRect(clip)) return null
        val bounds = RectF(drawable.bounds).also { view.imageMatrix.mapRect(it) }
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        bounds.offset((at[0] + view.paddingLeft).toFloat(), (at[1] + view.paddingTop).toFloat())
        val rect = Rect().also { bounds.round(it) }
        return if (rect.intersect(clip)) Region(rect) else null
    }

    /** A background shows unless it is see-through or only a ripple that waits for a touch. */
    private fun paints(background: Drawable?): Boolean = when (val drawable = background?.current) {
        null -> false
        is RippleDrawable -> (0 until drawable.numberOfLayers).any { drawable.getId(it) != android.R.id.mask }
        else -> drawable.opacity != PixelFormat.TRANSPARENT
    }

    /** What the screen shows: for each visible view with an id or a text, "id: text", window by window. */
    fun screen(): String = buildString {
        for (root in windows()) {
            append("--- window\n")
            dump(root, this)
        }
    }

    /** The visible texts of the screen, in order. */
    fun texts(): List<String> = windows().flatMap { root -> visible(root).mapNotNull { (it as? TextView)?.text?.toString() } }
        .filter { it.isNotBlank() }

    fun hasText(text: String) = texts().any { it.contains(text) }

    /** The first visible view with this id (resource entry name), in the top window first. */
    fun view(id: String): View = findView(id) ?: throw AssertionError("no visible view '$id' on screen:\n${screen()}")

    fun findView(id: String): View? {
        val resId = app.resources.getIdentifier(id, "id", app.packageName)
        return windows().reversed().firstNotNullOfOrNull { root -> visible(root).firstOrNull { it.id == resId } }
    }

    /** Taps the view with this id, or the first visible view whose text is [text]. */
    fun click(id: String? = null, text: String? = null) {
        val target = when {
            id != null -> view(id)
            else -> windows().reversed().firstNotNullOfOrNull { root ->
                visible(root).firstOrNull { (it as? TextView)?.text?.toString() == text }
            } ?: throw AssertionError("no visible text '$text' on screen:\n${screen()}")
        }
        tap(target)
    }

    /** Taps [target] as a finger would: only where it has a size on screen. */
    fun tap(target: View) {
        checkOnScreen(target)
        // A text inside a clickable container: the container takes the tap, as it would on a device.
        var clickable: View = target
        while (!clickable.isClickable && clickable.parent is View) clickable = clickable.parent as View
        clickable.performClick()
        settle()
    }

    /** A finger reaches only a view that has a size on screen, as has each parent up to its window. */
    fun checkOnScreen(target: View) {
        val chain = generateSequence(target) { it.parent as? View }.toList()
        // The outermost view without a size is the cause.
        val empty = chain.lastOrNull { it.width <= 0 || it.height <= 0 } ?: return
        throw AssertionError("'${nameOf(target)}' cannot be tapped: '${nameOf(empty)}' is ${empty.width}x${empty.height}:\n${screen()}")
    }

    /** Types [text] into the EditText with this id (or inside the view with this id). */
    fun type(id: String, text: String) {
        val view = view(id)
        type(view as? EditText ?: visible(view).filterIsInstance<EditText>().first(), text)
    }

    /** Types [text] into the field with this id key by key, as the keyboard does. */
    fun typeKeys(id: String, text: String) {
        val edit = visible(view(id)).filterIsInstance<EditText>().first()
        checkOnScreen(edit)
        edit.requestFocus()
        KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray()).forEach { edit.dispatchKeyEvent(it) }
        settle()
    }

    /** Types [text] into [edit], which a finger has to reach first. */
    fun type(edit: EditText, text: String) {
        checkOnScreen(edit)
        edit.requestFocus()
        edit.setText(text)
        settle()
    }

    fun pressBack(controller: ActivityController<out Activity>) {
        (controller.get() as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        settle()
    }

    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return (field.get(instance) as List<View>).filter { it.isShown }
    }

    fun visible(root: View): List<View> {
        if (!root.isShown) return emptyList()
        val out = mutableListOf(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) out += visible(root.getChildAt(i))
        return out
    }

    private fun dump(root: View, out: StringBuilder) {
        for (view in visible(root)) {
            val id = if (view.id != View.NO_ID && view.id ushr 24 == 0x7f) {
                runCatching { app.resources.getResourceEntryName(view.id) }.getOrNull()
            } else {
                null
            }
            val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
            if (id != null || text != null) {
                out.append(listOfNotNull(id, text?.replace("\n", " / ")).joinToString(": ")).append('\n')
            }
        }
    }
}
