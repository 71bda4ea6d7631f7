/*
 * Room access to the AICache table. Writes go through an insertion adapter that binds every column
 * and a deletion adapter that matches on id, each inside its own transaction on Room's coroutine
 * executor. Reads build a RoomSQLiteQuery and pass it to __query, which maps each cursor row into
 * an AICache, then closes the cursor and releases the statement; single-row lookups keep the first
 * mapped row.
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

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class AICacheDao_Impl(
  __db: RoomDatabase,
) : AICacheDao {
  private val __db: RoomDatabase = __db

  private val __insertionAdapterOfAICache: EntityInsertionAdapter<AICache> =
      object : EntityInsertionAdapter<AICache>(__db) {
    // nullif turns an id of 0 into NULL, so SQLite assigns the next autoincrement id to a new
    // entry; any other id is inserted as given, and an id already present aborts the insert with
    // an exception.
    public override fun createQuery(): String =
        "INSERT OR ABORT INTO `AICache` (`key`,`data`,`expireTime`,`userId`,`id`) VALUES (?,?,?,?,nullif(?, 0))"

    public override fun bind(statement: SupportSQLiteStatement, entity: AICache) {
      statement.bindString(1, entity.key)
      statement.bindString(2, entity.data)
      statement.bindLong(3, entity.expireTime)
      // userId is nullable and bound as SQL NULL when missing.
      if (entity.userId == null) {
        statement.bindNull(4)
      } else {
        statement.bindString(4, entity.userId)
      }
      statement.bindLong(5, entity.id.toLong())
    }
  }

  private val __deletionAdapterOfAICache: EntityDeletionOrUpdateAdapter<AICache> =
      object : EntityDeletionOrUpdateAdapter<AICache>(__db) {
    // Rows are matched by id only; the entity's other fields play no part.
    public override fun createQuery(): String = "DELETE FROM `AICache` WHERE `id` = ?"

    public override fun bind(statement: SupportSQLiteStatement, entity: AICache) {
      statement.bindLong(1, entity.id.toLong())
    }
  }

  public override suspend fun insert(cache: AICache): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfAICache.insert(cache)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * The whole list shares one transaction, so one failing row rolls back all earlier ones.
   */
  public override suspend fun insertAll(caches: List<AICache>): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfAICache.insert(caches)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun delete(caches: List<AICache>): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // Ids with no row delete nothing and raise no error.
        __deletionAdapterOfAICache.handleMultiple(caches)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun findByKeyAndData(key: String, data: String): AICache? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("select * from aicache where `key`=? and data=?", 2)
    _statement.bindString(1, key)
    _statement.bindString(2, data)
    return __queryOne(_statement)
  }

  public override suspend fun getAll(): List<AICache> =
      __query(RoomSQLiteQuery.acquire("select * from aicache", 0))

  public override suspend fun getCache(userId: String?, key: String): AICache? {
    // IS also matches a NULL userId, which = would not; among the matches the latest expireTime
    // wins, e.g. 200 over 100.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("select * from aicache where userId IS ? and `key`=? order by expireTime desc limit 1", 2)
    if (userId == null) {
      _statement.bindNull(1)
    } else {
      _statement.bindString(1, userId)
    }
    _statement.bindString(2, key)
    return __queryOne(_statement)
  }

  /**
   * All matching rows are mapped; only the first is kept, or null when there is none.
   */
  private suspend fun __queryOne(_statement: RoomSQLiteQuery): AICache? =
      __query(_statement).firstOrNull()

  private suspend fun __query(_statement: RoomSQLiteQuery): List<AICache> {
    // Lets cancelling the calling coroutine cancel the running query.
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<AICache>> {
      public override fun call(): List<AICache> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // A missing column throws before any row is read.
          val _cursorIndexOfKey: Int = getColumnIndexOrThrow(_cursor, "key")
          val _cursorIndexOfData: Int = getColumnIndexOrThrow(_cursor, "data")
          val _cursorIndexOfExpireTime: Int = getColumnIndexOrThrow(_cursor, "expireTime")
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _result: MutableList<AICache> = ArrayList<AICache>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _tmpUserId: String? = if (_cursor.isNull(_cursorIndexOfUserId)) null else
                _cursor.getString(_cursorIndexOfUserId)
            _result.add(AICache(_cursor.getString(_cursorIndexOfKey), _cursor.getString(_cursorIndexOfData),
                _cursor.getLong(_cursorIndexOfExpireTime), _tmpUserId, _cursor.getInt(_cursorIndexOfId)))
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }
}
