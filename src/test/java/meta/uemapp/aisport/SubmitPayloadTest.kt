package meta.uemapp.aisport

import meta.uemapp.common.utils.AesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The AES half of the sport-result payload (RemoteRepository.submitSport): key and IV as the app makes them. */
// MainApplication is not in the build yet (build/sources-left-out.txt): the plain Application hosts this test.
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class SubmitPayloadTest {
    @Test
    fun payloadRoundTripsOnlyWithItsOwnKey() {
        val key = AesUtil.generateAesKey()
        val iv = AesUtil.generateAesIV()
        // The generated key is 16 characters.
        assertEquals(16, key.length)
        val json = """{"sportId":"7","count":12}"""
        val sealed = AesUtil.encrypt(json, key, iv)
        assertNotEquals(json, sealed)
        assertEquals(json, AesUtil.decrypt(sealed, key, iv))
        val other = AesUtil.generateAesKey()
        // Another key may throw or give other text; runCatching turns a throw into null, and
        // either way the payload is not recovered.
        val wrong = runCatching { AesUtil.decrypt(sealed, other, iv) }.getOrNull()
        assertNotEquals(json, wrong)
    }
}
