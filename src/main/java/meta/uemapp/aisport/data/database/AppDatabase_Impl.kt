/*
 * Room database holding the Sport and AICache tables at schema version 6, with one lazily created
 * DAO of each kind. createOpenHelper supplies the delegate that creates or drops the tables and
 * records the identity hash, and onOpen starts the invalidation tracker over both tables.
 */
package meta.uemapp.aisport.data.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomMasterTable
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Created on first access and reused afterwards.
   */
  private val _sportDao: Lazy<SportDao> = lazy { SportDao_Impl(this) }

  private val _aICacheDao: Lazy<AICacheDao> = lazy { AICacheDao_Impl(this) }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(6) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `Sport` (`package_id` TEXT NOT NULL, `act_type` TEXT NOT NULL, `act_name` TEXT, `number` INTEGER NOT NULL, `time` INTEGER NOT NULL, `begin_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `calorie` REAL NOT NULL, `upload` INTEGER NOT NULL, `mediaUpload` INTEGER NOT NULL, `media` TEXT, `user_id` TEXT, `sport_type` INTEGER, `sport_target` INTEGER, `sport_scores` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `capture_type` INTEGER NOT NULL, `task_id` INTEGER)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `AICache` (`key` TEXT NOT NULL, `data` TEXT NOT NULL, `expireTime` INTEGER NOT NULL, `userId` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        db.execSQL(RoomMasterTable.CREATE_QUERY)
        // The stored hash must equal the one passed to RoomOpenHelper below, which compares them
        // when the database opens.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aisport-6')")
      }

      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `Sport`")
        db.execSQL("DROP TABLE IF EXISTS `AICache`")
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        mCallbacks?.forEach { it.onCreate(db) }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        // The tracker is set up on the opened database before the registered callbacks run.
        internalInitInvalidationTracker(db)
        mCallbacks?.forEach { it.onOpen(db) }
      }

      // Every existing schema is accepted as valid; no columns are checked.
      public override fun onValidateSchema(db: SupportSQLiteDatabase):
          RoomOpenHelper.ValidationResult = RoomOpenHelper.ValidationResult(true, null)
    }, "aisport-6", "")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  /**
   * Both tables are tracked, with no shadow tables or views.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker =
      InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "Sport", "AICache")

  public override fun clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `Sport`")
      _db.execSQL("DELETE FROM `AICache`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // After the transaction ends, a full WAL checkpoint runs, and VACUUM follows only outside an
      // enclosing transaction, where SQLite allows it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  public override fun getSportDao(): SportDao = _sportDao.value

  public override fun getAICacheDao(): AICacheDao = _aICacheDao.value
}
