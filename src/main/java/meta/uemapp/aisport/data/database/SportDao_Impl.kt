/*
 * Maps Sport entities to and from rows of the sport table. The init block builds three statement
 * adapters that insert, update and delete single rows, and four query methods read rows back into
 * Sport objects. Insert and update bind all eighteen columns by position, turning the ActType enum
 * into text through one shared StatusConverter and booleans into 1 or 0. Reads resolve each column
 * index once, then walk the cursor and rebuild one Sport per row, turning non-zero back into true
 * and NULL into null for optional fields. insert and the suspend queries run through
 * CoroutinesRoom off the caller's thread, update and delete block the calling thread inside their
 * own transaction, and observeByUserId returns a Flow that re-runs its query whenever the sport
 * table is written.
 */
package meta.uemapp.aisport.data.database

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Implements SportDao against the single RoomDatabase passed to the constructor; the three
 * adapters built in init are created once and reused by every call to insert, update and delete.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class SportDao_Impl(
  __db: RoomDatabase,
) : SportDao {
  /**
   * Every transaction, query and observed Flow in this class runs against this one database.
   */
  private val __db: RoomDatabase

  /**
   * Writes a complete row with INSERT OR REPLACE, so it both adds new records and overwrites
   * existing ones that clash on a unique key.
   */
  private val __insertionAdapterOfSport: EntityInsertionAdapter<Sport>

  /**
   * This adapter runs an UPDATE keyed on id, so update() rewrites the row with that id.
   */
  private val __updateAdapterOfSport: EntityDeletionOrUpdateAdapter<Sport>

  /**
   * Deletes by id alone, so the other fields of the Sport passed in are ignored and may be out of
   * date.
   */
  private val __deletionAdapterOfSport: EntityDeletionOrUpdateAdapter<Sport>

  /**
   * One converter is shared by every write and read, so the text that fromActType stores is
   * exactly what toActType later parses.
   */
  private val __statusConverter: StatusConverter = StatusConverter()

  /**
   * Each adapter's bind method must fill its placeholders in exactly the order its SQL lists the
   * columns; the statements are positional, not named.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfSport = object : EntityInsertionAdapter<Sport>(__db) {
      // OR REPLACE deletes any existing row that conflicts on a unique key and writes the new one,
      // so inserting a Sport whose id already exists overwrites that row instead of failing.
      // nullif(?, 0) stores NULL when the bound id is 0, which lets SQLite pick a fresh key if id
      // is an integer primary key, while any other id, such as 7, is stored as 7.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `sport` (`package_id`,`act_type`,`act_name`,`number`,`time`,`begin_time`,`end_time`,`calorie`,`upload`,`mediaUpload`,`media`,`user_id`,`sport_type`,`sport_target`,`sport_scores`,`id`,`capture_type`,`task_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?)"

      // Placeholders are numbered from 1 in the column order of the SQL above; moving a column in
      // the SQL without moving its bind call here would put values into the wrong columns.
      public override fun bind(statement: SupportSQLiteStatement, entity: Sport) {
        if (entity.packageId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.packageId)
        }
        // The enum goes into the table as its constant's name, so readers must parse it back with
        // toActType from the same converter.
        val _tmp: String = __statusConverter.fromActType(entity.actType)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
        if (entity.actName == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.actName)
        }
        // number and time are Int values widened to Long, because bindLong is the statement's only
        // integer binder.
        statement.bindLong(4, entity.number.toLong())
        statement.bindLong(5, entity.time.toLong())
        statement.bindLong(6, entity.beginTime)
        statement.bindLong(7, entity.endTime)
        // calorie is the one floating-point column and keeps its Double value as is.
        statement.bindDouble(8, entity.calorie)
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers below
        // treat any non-zero value as true.
        val _tmp_1: Int = if (entity.upload) 1 else 0
        statement.bindLong(9, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.mediaUpload) 1 else 0
        statement.bindLong(10, _tmp_2.toLong())
        if (entity.media == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, entity.media!!)
        }
        if (entity.userId == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, entity.userId)
        }
        // sportType and sportTarget are optional integers: a null field stores SQL NULL rather
        // than 0, so readers can tell the two apart.
        if (entity.sportType == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, entity.sportType.toLong())
        }
        if (entity.sportTarget == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, entity.sportTarget.toLong())
        }
        if (entity.sportScores == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, entity.sportScores)
        }
        // Position 16 feeds nullif(?, 0) in the SQL, so an id of 0 here is stored as NULL rather
        // than 0.
        statement.bindLong(16, entity.id.toLong())
        // capture_type is a non-null Int and is always written, with no NULL case.
        statement.bindLong(17, entity.captureType.toLong())
        // taskId is optional; the !! is taken only after the null check just above.
        if (entity.taskId == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, entity.taskId!!.toLong())
        }
      }
    }
    this.__updateAdapterOfSport = object : EntityDeletionOrUpdateAdapter<Sport>(__db) {
      // OR ABORT makes any constraint violation fail the statement and throw rather than replace
      // another row. The SET list also writes id, but with the same value the WHERE clause
      // matches, so the key never changes; an entity whose id matches no row updates nothing and
      // raises no error.
      public override fun createQuery(): String =
          "UPDATE OR ABORT `sport` SET `package_id` = ?,`act_type` = ?,`act_name` = ?,`number` = ?,`time` = ?,`begin_time` = ?,`end_time` = ?,`calorie` = ?,`upload` = ?,`mediaUpload` = ?,`media` = ?,`user_id` = ?,`sport_type` = ?,`sport_target` = ?,`sport_scores` = ?,`id` = ?,`capture_type` = ?,`task_id` = ? WHERE `id` = ?"

      // Binds the same eighteen values in the same order as the insert adapter, then the id a
      // second time at position 19; both bind methods must change together with their SQL when a
      // column is added.
      public override fun bind(statement: SupportSQLiteStatement, entity: Sport) {
        if (entity.packageId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.packageId)
        }
        val _tmp: String = __statusConverter.fromActType(entity.actType)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
        if (entity.actName == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.actName)
        }
        statement.bindLong(4, entity.number.toLong())
        statement.bindLong(5, entity.time.toLong())
        statement.bindLong(6, entity.beginTime)
        statement.bindLong(7, entity.endTime)
        statement.bindDouble(8, entity.calorie)
        val _tmp_1: Int = if (entity.upload) 1 else 0
        statement.bindLong(9, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.mediaUpload) 1 else 0
        statement.bindLong(10, _tmp_2.toLong())
        if (entity.media == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, entity.media!!)
        }
        if (entity.userId == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, entity.userId)
        }
        if (entity.sportType == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, entity.sportType.toLong())
        }
        if (entity.sportTarget == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, entity.sportTarget.toLong())
        }
        if (entity.sportScores == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, entity.sportScores)
        }
        // Unlike insert, id is bound raw here with no nullif, so an entity with id 0 only matches
        // a row whose id is literally 0.
        statement.bindLong(16, entity.id.toLong())
        statement.bindLong(17, entity.captureType.toLong())
        if (entity.taskId == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, entity.taskId!!.toLong())
        }
        // WHERE `id` = ?
        statement.bindLong(19, entity.id.toLong())
      }
    }
    this.__deletionAdapterOfSport = object : EntityDeletionOrUpdateAdapter<Sport>(__db) {
      // A Sport whose id matches no row deletes nothing and raises no error.
      public override fun createQuery(): String = "DELETE FROM `sport` WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: Sport) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
  }

  /**
   * Passing true runs the callable on Room's transaction executor, so the caller's coroutine
   * suspends instead of blocking its thread while the single insert runs.
   */
  public override suspend fun insert(uploadRecord: Sport): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfSport.insert(uploadRecord)
        // Reached only if insert does not throw; endTransaction in the finally block then commits,
        // or rolls back when an exception skipped this line.
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Blocking: the update runs on the calling thread, so callers must call it off the main thread
   * unless the database was built to allow main-thread queries.
   */
  public override fun update(uploadRecord: Sport) {
    // Throws if called from a coroutine context carried over from a suspending transaction while
    // this thread is not inside that transaction.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // handle runs the UPDATE shown above, so the row takes the entity's current values.
      __updateAdapterOfSport.handle(uploadRecord)
      __db.setTransactionSuccessful()
    } finally {
      // Commits only when setTransactionSuccessful ran; an exception from handle rolls the update
      // back and still propagates to the caller.
      __db.endTransaction()
    }
  }

  /**
   * Same blocking transaction pattern as update; only entity.id reaches the SQL.
   */
  public override fun delete(uploadRecord: Sport) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // handle binds just the id and runs the DELETE, removing at most the one row with that key.
      __deletionAdapterOfSport.handle(uploadRecord)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Returns one user's rows with the given upload flag, newest begin_time first: begin times 100,
   * 300 and 200 come back as 300, 200, 100. A null userId binds NULL, and user_id = NULL is never
   * true in SQL, so it always yields an empty list rather than rows with no user.
   */
  public override suspend fun getByUserAndUpload(userId: String?, upload: Boolean): List<Sport> {
    val _sql: String = "SELECT * FROM sport WHERE user_id = ? AND upload == ? ORDER BY begin_time DESC"
    // acquire hands out a pooled statement sized for two arguments; release in the finally block
    // returns it to the pool, after which it must not be used.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    if (userId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, userId)
    }
    _argIndex = 2
    // The flag is compared as 1 or 0, matching how insert and update store it.
    val _tmp: Int = if (upload) 1 else 0
    _statement.bindLong(_argIndex, _tmp.toLong())
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    // false means a plain read outside any transaction; the bound statement is captured by the
    // callable and runs when the coroutine reaches it.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<Sport>> {
      public override fun call(): List<Sport> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column indexes are resolved by name once per query, not once per row; a missing column
          // throws IllegalArgumentException before any row is read.
          val _cursorIndexOfPackageId: Int = getColumnIndexOrThrow(_cursor, "package_id")
          val _cursorIndexOfActType: Int = getColumnIndexOrThrow(_cursor, "act_type")
          val _cursorIndexOfActName: Int = getColumnIndexOrThrow(_cursor, "act_name")
          val _cursorIndexOfNumber: Int = getColumnIndexOrThrow(_cursor, "number")
          val _cursorIndexOfTime: Int = getColumnIndexOrThrow(_cursor, "time")
          val _cursorIndexOfBeginTime: Int = getColumnIndexOrThrow(_cursor, "begin_time")
          val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(_cursor, "end_time")
          val _cursorIndexOfCalorie: Int = getColumnIndexOrThrow(_cursor, "calorie")
          val _cursorIndexOfUpload: Int = getColumnIndexOrThrow(_cursor, "upload")
          val _cursorIndexOfMediaUpload: Int = getColumnIndexOrThrow(_cursor, "mediaUpload")
          val _cursorIndexOfMedia: Int = getColumnIndexOrThrow(_cursor, "media")
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
          val _cursorIndexOfSportType: Int = getColumnIndexOrThrow(_cursor, "sport_type")
          val _cursorIndexOfSportTarget: Int = getColumnIndexOrThrow(_cursor, "sport_target")
          val _cursorIndexOfSportScores: Int = getColumnIndexOrThrow(_cursor, "sport_scores")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfCaptureType: Int = getColumnIndexOrThrow(_cursor, "capture_type")
          val _cursorIndexOfTaskId: Int = getColumnIndexOrThrow(_cursor, "task_id")
          // Capacity is the cursor's row count, so the list never regrows; zero rows return an
          // empty list, not null.
          val _result: MutableList<Sport> = ArrayList<Sport>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: Sport
            val _tmpPackageId: String?
            if (_cursor.isNull(_cursorIndexOfPackageId)) {
              _tmpPackageId = null
            } else {
              _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId)
            }
            val _tmpActType: ActType
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfActType)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfActType)
            }
            // A NULL act_type makes the !! throw NullPointerException, and text naming no ActType
            // constant makes toActType throw, so one bad row fails the whole query.
            _tmpActType = __statusConverter.toActType(_tmp_1!!)
            val _tmpActName: String?
            if (_cursor.isNull(_cursorIndexOfActName)) {
              _tmpActName = null
            } else {
              _tmpActName = _cursor.getString(_cursorIndexOfActName)
            }
            val _tmpNumber: Int
            _tmpNumber = _cursor.getInt(_cursorIndexOfNumber)
            val _tmpTime: Int
            _tmpTime = _cursor.getInt(_cursorIndexOfTime)
            val _tmpBeginTime: Long
            _tmpBeginTime = _cursor.getLong(_cursorIndexOfBeginTime)
            val _tmpEndTime: Long
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime)
            val _tmpCalorie: Double
            _tmpCalorie = _cursor.getDouble(_cursorIndexOfCalorie)
            val _tmpUpload: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_cursorIndexOfUpload)
            // Any non-zero integer reads as true and 0 reads as false, the reverse of the 1 or 0
            // written by bind.
            _tmpUpload = _tmp_2 != 0
            val _tmpMediaUpload: Boolean
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(_cursorIndexOfMediaUpload)
            _tmpMediaUpload = _tmp_3 != 0
            val _tmpMedia: String?
            if (_cursor.isNull(_cursorIndexOfMedia)) {
              _tmpMedia = null
            } else {
              _tmpMedia = _cursor.getString(_cursorIndexOfMedia)
            }
            val _tmpUserId: String?
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
            }
            val _tmpSportType: Int?
            if (_cursor.isNull(_cursorIndexOfSportType)) {
              _tmpSportType = null
            } else {
              _tmpSportType = _cursor.getInt(_cursorIndexOfSportType)
            }
            val _tmpSportTarget: Int?
            if (_cursor.isNull(_cursorIndexOfSportTarget)) {
              _tmpSportTarget = null
            } else {
              _tmpSportTarget = _cursor.getInt(_cursorIndexOfSportTarget)
            }
            val _tmpSportScores: String?
            if (_cursor.isNull(_cursorIndexOfSportScores)) {
              _tmpSportScores = null
            } else {
              _tmpSportScores = _cursor.getString(_cursorIndexOfSportScores)
            }
            val _tmpId: Int
            // id and capture_type are read with no null check, unlike the optional columns around
            // them.
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpCaptureType: Int
            _tmpCaptureType = _cursor.getInt(_cursorIndexOfCaptureType)
            val _tmpTaskId: Int?
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null
            } else {
              _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId)
            }
            // Arguments follow the Sport constructor's parameter order; package_id is forced
            // non-null with !!, so a row whose package_id is NULL throws here.
            _item = Sport(_tmpPackageId!!,_tmpActType,_tmpActName,_tmpNumber,_tmpTime,_tmpBeginTime,_tmpEndTime,_tmpCalorie,_tmpUpload,_tmpMediaUpload,_tmpMedia,_tmpUserId,_tmpSportType,_tmpSportTarget,_tmpSportScores,_tmpId,_tmpCaptureType,_tmpTaskId)
            _result.add(_item)
          }
          return _result
        } finally {
          // Cursor and statement are closed and released even when mapping throws, and the
          // statement goes back to the pool only after the cursor that used it is closed.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns the first matching row, or null when none matches or when packageId is null, since
   * package_id = NULL matches nothing. There is no ORDER BY, so if several rows share a
   * package_id, which one comes first is up to SQLite.
   */
  public override suspend fun getByPackageId(packageId: String?): Sport? {
    val _sql: String = "SELECT * FROM sport WHERE package_id = ?"
    // One argument slot for the package id; released in the finally block like the other one-shot
    // queries.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (packageId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, packageId)
    }
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Sport?> {
      public override fun call(): Sport? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfPackageId: Int = getColumnIndexOrThrow(_cursor, "package_id")
          val _cursorIndexOfActType: Int = getColumnIndexOrThrow(_cursor, "act_type")
          val _cursorIndexOfActName: Int = getColumnIndexOrThrow(_cursor, "act_name")
          val _cursorIndexOfNumber: Int = getColumnIndexOrThrow(_cursor, "number")
          val _cursorIndexOfTime: Int = getColumnIndexOrThrow(_cursor, "time")
          val _cursorIndexOfBeginTime: Int = getColumnIndexOrThrow(_cursor, "begin_time")
          val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(_cursor, "end_time")
          val _cursorIndexOfCalorie: Int = getColumnIndexOrThrow(_cursor, "calorie")
          val _cursorIndexOfUpload: Int = getColumnIndexOrThrow(_cursor, "upload")
          val _cursorIndexOfMediaUpload: Int = getColumnIndexOrThrow(_cursor, "mediaUpload")
          val _cursorIndexOfMedia: Int = getColumnIndexOrThrow(_cursor, "media")
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
          val _cursorIndexOfSportType: Int = getColumnIndexOrThrow(_cursor, "sport_type")
          val _cursorIndexOfSportTarget: Int = getColumnIndexOrThrow(_cursor, "sport_target")
          val _cursorIndexOfSportScores: Int = getColumnIndexOrThrow(_cursor, "sport_scores")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfCaptureType: Int = getColumnIndexOrThrow(_cursor, "capture_type")
          val _cursorIndexOfTaskId: Int = getColumnIndexOrThrow(_cursor, "task_id")
          val _result: Sport?
          if (_cursor.moveToFirst()) {
            val _tmpPackageId: String?
            if (_cursor.isNull(_cursorIndexOfPackageId)) {
              _tmpPackageId = null
            } else {
              _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId)
            }
            val _tmpActType: ActType
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfActType)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfActType)
            }
            // Same act type conversion as the list queries: a NULL or unknown value throws here
            // too instead of returning null.
            _tmpActType = __statusConverter.toActType(_tmp!!)
            val _tmpActName: String?
            if (_cursor.isNull(_cursorIndexOfActName)) {
              _tmpActName = null
            } else {
              _tmpActName = _cursor.getString(_cursorIndexOfActName)
            }
            val _tmpNumber: Int
            _tmpNumber = _cursor.getInt(_cursorIndexOfNumber)
            val _tmpTime: Int
            _tmpTime = _cursor.getInt(_cursorIndexOfTime)
            val _tmpBeginTime: Long
            _tmpBeginTime = _cursor.getLong(_cursorIndexOfBeginTime)
            val _tmpEndTime: Long
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime)
            val _tmpCalorie: Double
            _tmpCalorie = _cursor.getDouble(_cursorIndexOfCalorie)
            val _tmpUpload: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfUpload)
            _tmpUpload = _tmp_1 != 0
            val _tmpMediaUpload: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_cursorIndexOfMediaUpload)
            _tmpMediaUpload = _tmp_2 != 0
            val _tmpMedia: String?
            if (_cursor.isNull(_cursorIndexOfMedia)) {
              _tmpMedia = null
            } else {
              _tmpMedia = _cursor.getString(_cursorIndexOfMedia)
            }
            val _tmpUserId: String?
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
            }
            val _tmpSportType: Int?
            if (_cursor.isNull(_cursorIndexOfSportType)) {
              _tmpSportType = null
            } else {
              _tmpSportType = _cursor.getInt(_cursorIndexOfSportType)
            }
            val _tmpSportTarget: Int?
            if (_cursor.isNull(_cursorIndexOfSportTarget)) {
              _tmpSportTarget = null
            } else {
              _tmpSportTarget = _cursor.getInt(_cursorIndexOfSportTarget)
            }
            val _tmpSportScores: String?
            if (_cursor.isNull(_cursorIndexOfSportScores)) {
              _tmpSportScores = null
            } else {
              _tmpSportScores = _cursor.getString(_cursorIndexOfSportScores)
            }
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpCaptureType: Int
            _tmpCaptureType = _cursor.getInt(_cursorIndexOfCaptureType)
            val _tmpTaskId: Int?
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null
            } else {
              _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId)
            }
            // Built the same way as the list queries, so a NULL package_id throws rather than
            // yielding null.
            _result = Sport(_tmpPackageId!!,_tmpActType,_tmpActName,_tmpNumber,_tmpTime,_tmpBeginTime,_tmpEndTime,_tmpCalorie,_tmpUpload,_tmpMediaUpload,_tmpMedia,_tmpUserId,_tmpSportType,_tmpSportTarget,_tmpSportScores,_tmpId,_tmpCaptureType,_tmpTaskId)
          } else {
            _result = null
          }
          return _result
        } finally {
          // Runs on both the found and not-found paths, and when mapping throws.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Not a suspend function: it only binds the query and returns a cold Flow. On collection the
   * query runs, and it runs again after each write to the sport table, emitting the whole list
   * each time, newest begin_time first; a null userId gives a flow of empty lists.
   */
  public override fun observeByUserId(userId: String?): Flow<List<Sport>> {
    val _sql: String = "SELECT * FROM sport WHERE user_id = ? ORDER BY begin_time DESC"
    // This statement lives as long as the Flow's callable and is reused for every re-run, so call
    // never releases it.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (userId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, userId)
    }
    // Only writes to the sport table trigger a re-query; changes to other tables do not.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("sport"), object : Callable<List<Sport>> {
      // Returns the shared statement to the pool only when the callable is garbage collected,
      // since any later re-run still needs it.
      protected fun finalize() {
        _statement.release()
      }

      public override fun call(): List<Sport> {
        // Each run opens a new cursor over the same bound statement, so every emission reflects
        // the table at that moment.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfPackageId: Int = getColumnIndexOrThrow(_cursor, "package_id")
          val _cursorIndexOfActType: Int = getColumnIndexOrThrow(_cursor, "act_type")
          val _cursorIndexOfActName: Int = getColumnIndexOrThrow(_cursor, "act_name")
          val _cursorIndexOfNumber: Int = getColumnIndexOrThrow(_cursor, "number")
          val _cursorIndexOfTime: Int = getColumnIndexOrThrow(_cursor, "time")
          val _cursorIndexOfBeginTime: Int = getColumnIndexOrThrow(_cursor, "begin_time")
          val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(_cursor, "end_time")
          val _cursorIndexOfCalorie: Int = getColumnIndexOrThrow(_cursor, "calorie")
          val _cursorIndexOfUpload: Int = getColumnIndexOrThrow(_cursor, "upload")
          val _cursorIndexOfMediaUpload: Int = getColumnIndexOrThrow(_cursor, "mediaUpload")
          val _cursorIndexOfMedia: Int = getColumnIndexOrThrow(_cursor, "media")
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
          val _cursorIndexOfSportType: Int = getColumnIndexOrThrow(_cursor, "sport_type")
          val _cursorIndexOfSportTarget: Int = getColumnIndexOrThrow(_cursor, "sport_target")
          val _cursorIndexOfSportScores: Int = getColumnIndexOrThrow(_cursor, "sport_scores")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfCaptureType: Int = getColumnIndexOrThrow(_cursor, "capture_type")
          val _cursorIndexOfTaskId: Int = getColumnIndexOrThrow(_cursor, "task_id")
          val _result: MutableList<Sport> = ArrayList<Sport>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: Sport
            val _tmpPackageId: String?
            if (_cursor.isNull(_cursorIndexOfPackageId)) {
              _tmpPackageId = null
            } else {
              _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId)
            }
            val _tmpActType: ActType
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfActType)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfActType)
            }
            // A row with NULL or unknown act_type throws inside the Flow, ending it with that
            // exception for the collector.
            _tmpActType = __statusConverter.toActType(_tmp!!)
            val _tmpActName: String?
            if (_cursor.isNull(_cursorIndexOfActName)) {
              _tmpActName = null
            } else {
              _tmpActName = _cursor.getString(_cursorIndexOfActName)
            }
            val _tmpNumber: Int
            _tmpNumber = _cursor.getInt(_cursorIndexOfNumber)
            val _tmpTime: Int
            _tmpTime = _cursor.getInt(_cursorIndexOfTime)
            val _tmpBeginTime: Long
            _tmpBeginTime = _cursor.getLong(_cursorIndexOfBeginTime)
            val _tmpEndTime: Long
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime)
            val _tmpCalorie: Double
            _tmpCalorie = _cursor.getDouble(_cursorIndexOfCalorie)
            val _tmpUpload: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfUpload)
            _tmpUpload = _tmp_1 != 0
            val _tmpMediaUpload: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_cursorIndexOfMediaUpload)
            _tmpMediaUpload = _tmp_2 != 0
            val _tmpMedia: String?
            if (_cursor.isNull(_cursorIndexOfMedia)) {
              _tmpMedia = null
            } else {
              _tmpMedia = _cursor.getString(_cursorIndexOfMedia)
            }
            val _tmpUserId: String?
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
            }
            val _tmpSportType: Int?
            if (_cursor.isNull(_cursorIndexOfSportType)) {
              _tmpSportType = null
            } else {
              _tmpSportType = _cursor.getInt(_cursorIndexOfSportType)
            }
            val _tmpSportTarget: Int?
            if (_cursor.isNull(_cursorIndexOfSportTarget)) {
              _tmpSportTarget = null
            } else {
              _tmpSportTarget = _cursor.getInt(_cursorIndexOfSportTarget)
            }
            val _tmpSportScores: String?
            if (_cursor.isNull(_cursorIndexOfSportScores)) {
              _tmpSportScores = null
            } else {
              _tmpSportScores = _cursor.getString(_cursorIndexOfSportScores)
            }
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpCaptureType: Int
            _tmpCaptureType = _cursor.getInt(_cursorIndexOfCaptureType)
            val _tmpTaskId: Int?
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null
            } else {
              _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId)
            }
            _item = Sport(_tmpPackageId!!,_tmpActType,_tmpActName,_tmpNumber,_tmpTime,_tmpBeginTime,_tmpEndTime,_tmpCalorie,_tmpUpload,_tmpMediaUpload,_tmpMedia,_tmpUserId,_tmpSportType,_tmpSportTarget,_tmpSportScores,_tmpId,_tmpCaptureType,_tmpTaskId)
            _result.add(_item)
          }
          return _result
        } finally {
          // Only the cursor is closed here; releasing the statement would break the next re-run of
          // this Flow.
          _cursor.close()
        }
      }
    })
  }

  /**
   * The actType parameter is compared with the capture_type column, not act_type, and is bound as
   * a plain integer. Results are ordered newest begin_time first, and a null userId yields an
   * empty list, as in getByUserAndUpload.
   */
  public override suspend fun getByUserMediaUploadAndCaptureType(
    userId: String?,
    mediaUpload: Boolean,
    actType: Int,
  ): List<Sport> {
    val _sql: String = "SELECT * FROM sport WHERE user_id = ? AND mediaUpload == ? AND capture_type ==? ORDER BY begin_time DESC"
    // Three argument slots, filled in the order user_id, mediaUpload, capture_type as they appear
    // in the SQL.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
    var _argIndex: Int = 1
    if (userId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, userId)
    }
    _argIndex = 2
    // mediaUpload is matched as 1 or 0, the same encoding bind uses when writing it.
    val _tmp: Int = if (mediaUpload) 1 else 0
    _statement.bindLong(_argIndex, _tmp.toLong())
    _argIndex = 3
    _statement.bindLong(_argIndex, actType.toLong())
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<Sport>> {
      public override fun call(): List<Sport> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfPackageId: Int = getColumnIndexOrThrow(_cursor, "package_id")
          val _cursorIndexOfActType: Int = getColumnIndexOrThrow(_cursor, "act_type")
          val _cursorIndexOfActName: Int = getColumnIndexOrThrow(_cursor, "act_name")
          val _cursorIndexOfNumber: Int = getColumnIndexOrThrow(_cursor, "number")
          val _cursorIndexOfTime: Int = getColumnIndexOrThrow(_cursor, "time")
          val _cursorIndexOfBeginTime: Int = getColumnIndexOrThrow(_cursor, "begin_time")
          val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(_cursor, "end_time")
          val _cursorIndexOfCalorie: Int = getColumnIndexOrThrow(_cursor, "calorie")
          val _cursorIndexOfUpload: Int = getColumnIndexOrThrow(_cursor, "upload")
          val _cursorIndexOfMediaUpload: Int = getColumnIndexOrThrow(_cursor, "mediaUpload")
          val _cursorIndexOfMedia: Int = getColumnIndexOrThrow(_cursor, "media")
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
          val _cursorIndexOfSportType: Int = getColumnIndexOrThrow(_cursor, "sport_type")
          val _cursorIndexOfSportTarget: Int = getColumnIndexOrThrow(_cursor, "sport_target")
          val _cursorIndexOfSportScores: Int = getColumnIndexOrThrow(_cursor, "sport_scores")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfCaptureType: Int = getColumnIndexOrThrow(_cursor, "capture_type")
          val _cursorIndexOfTaskId: Int = getColumnIndexOrThrow(_cursor, "task_id")
          // Presized to the row count; an empty match gives an empty list.
          val _result: MutableList<Sport> = ArrayList<Sport>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: Sport
            val _tmpPackageId: String?
            if (_cursor.isNull(_cursorIndexOfPackageId)) {
              _tmpPackageId = null
            } else {
              _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId)
            }
            val _tmpActType: ActType
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfActType)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfActType)
            }
            // Converted like the other readers, so an unparseable act_type still fails this query
            // even though it filters on capture_type.
            _tmpActType = __statusConverter.toActType(_tmp_1!!)
            val _tmpActName: String?
            if (_cursor.isNull(_cursorIndexOfActName)) {
              _tmpActName = null
            } else {
              _tmpActName = _cursor.getString(_cursorIndexOfActName)
            }
            val _tmpNumber: Int
            _tmpNumber = _cursor.getInt(_cursorIndexOfNumber)
            val _tmpTime: Int
            _tmpTime = _cursor.getInt(_cursorIndexOfTime)
            val _tmpBeginTime: Long
            _tmpBeginTime = _cursor.getLong(_cursorIndexOfBeginTime)
            val _tmpEndTime: Long
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime)
            val _tmpCalorie: Double
            _tmpCalorie = _cursor.getDouble(_cursorIndexOfCalorie)
            val _tmpUpload: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_cursorIndexOfUpload)
            _tmpUpload = _tmp_2 != 0
            val _tmpMediaUpload: Boolean
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(_cursorIndexOfMediaUpload)
            // Non-zero reads as true; rows reaching here already matched the requested mediaUpload
            // value.
            _tmpMediaUpload = _tmp_3 != 0
            val _tmpMedia: String?
            if (_cursor.isNull(_cursorIndexOfMedia)) {
              _tmpMedia = null
            } else {
              _tmpMedia = _cursor.getString(_cursorIndexOfMedia)
            }
            val _tmpUserId: String?
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
            }
            val _tmpSportType: Int?
            if (_cursor.isNull(_cursorIndexOfSportType)) {
              _tmpSportType = null
            } else {
              _tmpSportType = _cursor.getInt(_cursorIndexOfSportType)
            }
            val _tmpSportTarget: Int?
            if (_cursor.isNull(_cursorIndexOfSportTarget)) {
              _tmpSportTarget = null
            } else {
              _tmpSportTarget = _cursor.getInt(_cursorIndexOfSportTarget)
            }
            val _tmpSportScores: String?
            if (_cursor.isNull(_cursorIndexOfSportScores)) {
              _tmpSportScores = null
            } else {
              _tmpSportScores = _cursor.getString(_cursorIndexOfSportScores)
            }
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpCaptureType: Int
            _tmpCaptureType = _cursor.getInt(_cursorIndexOfCaptureType)
            val _tmpTaskId: Int?
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null
            } else {
              _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId)
            }
            // Same constructor call as the other readers; package_id must be non-null for every
            // matched row.
            _item = Sport(_tmpPackageId!!,_tmpActType,_tmpActName,_tmpNumber,_tmpTime,_tmpBeginTime,_tmpEndTime,_tmpCalorie,_tmpUpload,_tmpMediaUpload,_tmpMedia,_tmpUserId,_tmpSportType,_tmpSportTarget,_tmpSportScores,_tmpId,_tmpCaptureType,_tmpTaskId)
            _result.add(_item)
          }
          return _result
        } finally {
          // The statement is released here because this query runs once, unlike the one held by
          // observeByUserId.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }
}
