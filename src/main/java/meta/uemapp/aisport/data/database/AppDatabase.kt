/*
 * Room database with the Sport and AICache tables, opened through SQLCipher so the database file
 * is encrypted.
 */
package meta.uemapp.aisport.data.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

@Database(
    entities = [Sport::class, AICache::class],
    version = 6,
    exportSchema = true
)
@TypeConverters(StatusConverter::class)

abstract class AppDatabase : RoomDatabase() {

    abstract fun getSportDao(): SportDao

    abstract fun getAICacheDao(): AICacheDao

    companion object {
        /**
         * Null until buildDatabase's result is assigned.
         */
        var instance: AppDatabase? = null

        /**
         * Each call builds a new database object over aisport.db; it neither reads nor sets
         * instance, so sharing one object is up to the caller.
         */
        fun buildDatabase(context: Context): AppDatabase {
            // The passphrase bytes go to SupportFactory, which keys the SQLCipher database file.
            val passphrase = SQLiteDatabase.getBytes("my_secret_password".toCharArray())
            val factory = SupportFactory(passphrase)

            // With fallbackToDestructiveMigration, a version change that has no migration drops
            // and recreates the tables, losing stored sports and caches.
            return Room.databaseBuilder(
                context,
                AppDatabase::class.java,
                "aisport.db"
            )
                .openHelperFactory(factory)
                .fallbackToDestructiveMigration()
                .build()

        }
    }
}
