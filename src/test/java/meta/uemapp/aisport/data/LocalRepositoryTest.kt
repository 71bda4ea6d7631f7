/*
 * Tests LocalRepository as the Hilt singleton component builds it after DataInitializer has run.
 * It covers a Sport row through insert, read, both not-uploaded queries, update and delete, and
 * the cache entries with a lifetime. setUp gives UserRepository a user whose id, u1, is the one
 * the test sport carries.
 */
package meta.uemapp.aisport.data

import androidx.startup.AppInitializer
import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import meta.uemapp.aisport.data.database.ActType
import meta.uemapp.aisport.data.database.Sport
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.aisport.data.model.UserModel
import meta.uemapp.common.DaggerCommonApplication_HiltComponents_SingletonC
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The local repository as the app's component builds it: Room through SportDao_Impl and AICacheDao_Impl. */
@RunWith(RobolectricTestRunner::class)
class LocalRepositoryTest {
    private lateinit var local: LocalRepository

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // Only DataInitializer is run through androidx.startup, so the database is ready without
        // the rest of the app's initializers.
        AppInitializer.getInstance(app).initializeComponent(DataInitializer::class.java)
        UserRepository.userModel = Gson().fromJson("""{"UserInfo":{"UserId":"u1"}}""", UserModel::class.java)
        val component = (app as GeneratedComponentManager<*>).generatedComponent() as DaggerCommonApplication_HiltComponents_SingletonC
        local = component.localRepositoryProvider.get()
    }

    @Test
    fun sportRoundTripAndTheSyncQuery() = runBlocking {
        val sport = Sport("p1", ActType.VALUE_3, "squat", 12, 60, 1000L, 61000L, 9.5, false, false,
            "/v/p1.mp4", "u1", 1, 10, "0.9,0.5", 0, 1, 7)
        local.insertSport(sport).first()
        val read = local.getSportByPackageId("p1").first()!!
        // Room assigns the id on insert, so the expected row takes the id that was read back;
        // every other field must return exactly as written.
        assertEquals(sport.copy(id = read.id), read)
        // the database outlives a test: other tests' sports may stand beside this one
        assertTrue("p1" in local.getAllSportsNotUpload().first()!!.map { it.packageId })
        assertTrue("p1" in local.getAllSportsMediaNotUpload().first().map { it.packageId })
        // Marking the row uploaded and updating it must remove it from the not-uploaded query
        // while the row itself stays.
        read.upload = true
        local.updateSport(read).first()
        assertTrue(local.getAllSportsNotUpload().first()!!.none { it.packageId == "p1" })
        assertTrue(local.getSportByPackageId("p1").first()!!.upload)
        local.deleteSport(read).first()
        assertNull(local.getSportByPackageId("p1").first())
    }

    @Test
    fun cacheIsReadOnlyUntilItExpires() = runBlocking {
        // A lifetime of -1 stores an entry that is already expired, so getCache returns null. The
        // later insert under the same key with 3600 is read back. collect() drains the flow so the
        // insert actually runs.
        local.insertCache("home_task", "old", -1).collect()
        assertNull(local.getCache("home_task").first())
        local.insertCache("home_task", "[]", 3600).collect()
        assertEquals("[]", local.getCache("home_task").first()?.data)
    }
}
