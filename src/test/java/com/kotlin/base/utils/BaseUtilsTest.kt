/*
 * Runs the shared utilities under Robolectric: the fast-click guard against an advancing
 * main-looper clock, the preference wrappers over one store, and the cache size report and
 * clearing.
 */
package com.kotlin.base.utils

import android.os.Looper
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.common.CacheManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BaseUtilsTest {

    @Before
    fun setUp() {
        // The utilities below are called without a context, so the application context is set
        // before each test.
        BaseApplication.context = RuntimeEnvironment.getApplication()
    }

    @Test
    fun fastClickGuard() {
        assertFalse(ClickUtils.isFastClick())
        assertTrue(ClickUtils.isFastClick())
        // idleFor moves Robolectric's clock forward: a call 500 ms after the first is still fast,
        // and one 1100 ms after it is not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(ClickUtils.isFastClick())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertFalse(ClickUtils.isFastClick())
    }

    @Test
    fun prefsRoundTrips() {
        val sp = SpUtils.getInstance()
        sp.put("is_init_app", true)
        sp.put("sp_user_name", "yoga")
        assertTrue(sp.getBoolean("is_init_app"))
        assertEquals("yoga", sp.get("sp_user_name", ""))
        assertEquals("none", sp.get("missing", "none"))

        MmkvUtil.getInstance().putString("sp_version_refuse_set", "1.3.3")
        MmkvUtil.getInstance().putStringSet("ids", setOf("a", "b"))
        // Values written through MmkvUtil read back through SpUtils, so both work on the same
        // store.
        assertEquals("1.3.3", SpUtils.getInstance().getString("sp_version_refuse_set"))
        assertEquals(setOf("a", "b"), SpUtils.instance.getStringSet("ids"))
        // A key that was never written returns the default given.
        assertFalse(PrefsUtils.getInstance().getBoolean("fingerprint", false))

        sp.remove("sp_user_name")
        assertFalse(sp.hasKey("sp_user_name"))
        assertNull(sp.getString("sp_user_name"))
    }

    @Test
    fun cacheSizeIsReportedAndCacheCleared() {
        val context = BaseApplication.context
        val file = File(context.cacheDir, "pics/a.jpg")
        file.parentFile!!.mkdirs()
        // 3 × 1024 bytes in a subfolder of cacheDir report as "3.00K", so nested files count.
        file.writeBytes(ByteArray(3 * 1024))
        assertEquals("3.00K", CacheManager.getCacheSize(context))

        var size: String? = null
        // clearCache emits the size it cleared, possibly on another thread, so the loop drains the
        // main looper and sleeps 20 ms until a value arrives or 10 seconds pass.
        CacheManager.clearCache(context).subscribe { size = it }
        val deadline = System.currentTimeMillis() + 10_000
        while (size == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("3.00K", size)
        assertFalse(file.exists())
        assertEquals("0K", CacheManager.getCacheSize(context))
    }
}
