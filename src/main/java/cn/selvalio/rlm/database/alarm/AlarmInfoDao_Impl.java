/*
 * Stores and queries alarm records in the SQLite table alarms_2 through Room, as the
 * implementation of AlarmInfoDao. The constructor builds three entity adapters (insert-or-replace,
 * delete by id, update-or-replace by id) and two shared statements (clear the table, mark a user's
 * unread rows read). Each write method runs one of them inside a transaction that commits only if
 * the statement returns without throwing. The read methods bind their arguments into a pooled
 * RoomSQLiteQuery. They then either copy every column of each row into a new AlarmInfo or read one
 * column, and they close the cursor and release the query in a finally block. Every DAO method
 * first checks that it is not inside a suspending transaction.
 */
package cn.selvalio.rlm.database.alarm;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All fields are final and set once in the constructor. The column names in the write SQL must
 * match the names that the read methods look up with getColumnIndexOrThrow, or those reads throw.
 */
public final class AlarmInfoDao_Impl implements AlarmInfoDao {
  /** The statement the entity binders below write to, as d. */
  private static final class Program {
    final SupportSQLiteStatement d;

    /**
     * Keeps the given statement as it is; the bind methods make a new wrapper for each call.
     */
    Program(SupportSQLiteStatement d) {
      this.d = d;
    }
  }

  /**
   * The database that every adapter and shared statement below was created with; each transaction
   * in this class begins and ends on it.
   */
  private final RoomDatabase __db;

  /**
   * Runs the INSERT OR REPLACE built in the constructor; only insertAlarm uses it.
   */
  private final EntityInsertionAdapter<AlarmInfo> __insertionAdapterOfAlarmInfo;

  /**
   * Deletes rows by id only; only deleteAlarms uses it.
   */
  private final EntityDeletionOrUpdateAdapter<AlarmInfo> __deletionAdapterOfAlarmInfo;

  /**
   * Runs the UPDATE OR REPLACE built in the constructor; both updateAlarm overloads share it.
   */
  private final EntityDeletionOrUpdateAdapter<AlarmInfo> __updateAdapterOfAlarmInfo;

  /**
   * Reusable statement that clears the whole table; deleteAllAlarms acquires and releases it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAlarms;

  /**
   * Reusable statement with one user_id placeholder; updateAllRead binds it again on each call
   * before running it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateAllRead;

  /**
   * Only builds the adapters and statements from their SQL and binding code; nothing touches the
   * database until a DAO method runs one of them.
   */
  public AlarmInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Room takes the SQL from createQuery and calls bind to fill it for each entity passed to
    // insert.
    this.__insertionAdapterOfAlarmInfo = new EntityInsertionAdapter<AlarmInfo>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that conflicts on a key is deleted and replaced instead of
        // making the insert fail. The 22 column names and the 22 placeholders must stay in the
        // same order as the bind positions below.
        return "INSERT OR REPLACE INTO `alarms_2` (`id`,`receive_time`,`insert_time`,`server_send_time`,`threshold_value`,`value`,`metric_name`,`unit`,`endpoint`,`status`,`tags`,`alarm_time`,`content`,`threshold_compare`,`item_id`,`priority`,`priority_int`,`duration`,`rule_name`,`read_status`,`reissue`,`user_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlarmInfo value) {
        // Values are bound directly on the underlying SQLite program.
        final Program program = new Program(stmt);
        // A null id is bound as SQL NULL, because passing it to bindLong would unbox the null Long
        // and throw a NullPointerException.
        if (value.getId() == null) {
          program.d.bindNull(1);
        } else {
          program.d.bindLong(1, value.getId());
        }
        // Positions 2 to 6 are bound without a null check, so their getters must yield a value.
        // The value at position 6 is the only one bound as a double.
        program.d.bindLong(2, value.getReceiveTime());
        program.d.bindLong(3, value.getInsertTime());
        program.d.bindLong(4, value.getServerSendTime());
        program.d.bindLong(5, value.getThresholdValue());
        program.d.bindDouble(6, value.getValue());
        // Each text column follows the same pattern as the id: null becomes SQL NULL, and anything
        // else is bound as a string at its fixed position.
        if (value.getMetricName() == null) {
          program.d.bindNull(7);
        } else {
          program.d.bindString(7, value.getMetricName());
        }
        if (value.getUnit() == null) {
          program.d.bindNull(8);
        } else {
          program.d.bindString(8, value.getUnit());
        }
        if (value.getEndpoint() == null) {
          program.d.bindNull(9);
        } else {
          program.d.bindString(9, value.getEndpoint());
        }
        program.d.bindLong(10, value.getStatus());
        if (value.getTags() == null) {
          program.d.bindNull(11);
        } else {
          program.d.bindString(11, value.getTags());
        }
        program.d.bindLong(12, value.getAlarmTime());
        if (value.getContent() == null) {
          program.d.bindNull(13);
        } else {
          program.d.bindString(13, value.getContent());
        }
        program.d.bindLong(14, value.getThresholdCompare());
        program.d.bindLong(15, value.getItemId());
        if (value.getPriority() == null) {
          program.d.bindNull(16);
        } else {
          program.d.bindString(16, value.getPriority());
        }
        // priorityLevel goes to column priority_int, the seventeenth name in the column list; the
        // query methods read that column back through setPriorityLevel.
        program.d.bindLong(17, value.getPriorityLevel());
        program.d.bindLong(18, value.getDuration());
        if (value.getRuleName() == null) {
          program.d.bindNull(19);
        } else {
          program.d.bindString(19, value.getRuleName());
        }
        // read_status is position 20, the column that updateAllRead and countUnread compare with
        // 0.
        program.d.bindLong(20, value.getReadStatus());
        program.d.bindLong(21, value.getReissue());
        // user_id is the last of the 22 positions and the column each per-user query filters on.
        // An alarm saved with a null user id is never returned by those queries, since user_id = ?
        // is not true for NULL.
        if (value.getUserId() == null) {
          program.d.bindNull(22);
        } else {
          program.d.bindString(22, value.getUserId());
        }
      }
    };
    // The delete adapter is keyed on id alone; none of the entity's other fields take part in the
    // delete.
    this.__deletionAdapterOfAlarmInfo = new EntityDeletionOrUpdateAdapter<AlarmInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `alarms_2` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlarmInfo value) {
        // An entity whose id is null binds NULL, and id = NULL matches no row, so nothing is
        // deleted for it and no error is raised.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // The update adapter's statement has 23 placeholders, one more than the insert, for the WHERE
    // id.
    this.__updateAdapterOfAlarmInfo = new EntityDeletionOrUpdateAdapter<AlarmInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes SQLite delete any other row that the new values would clash with on a
        // unique constraint, instead of failing the update.
        return "UPDATE OR REPLACE `alarms_2` SET `id` = ?,`receive_time` = ?,`insert_time` = ?,`server_send_time` = ?,`threshold_value` = ?,`value` = ?,`metric_name` = ?,`unit` = ?,`endpoint` = ?,`status` = ?,`tags` = ?,`alarm_time` = ?,`content` = ?,`threshold_compare` = ?,`item_id` = ?,`priority` = ?,`priority_int` = ?,`duration` = ?,`rule_name` = ?,`read_status` = ?,`reissue` = ?,`user_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlarmInfo value) {
        // Values are bound directly on the underlying SQLite program.
        final Program program = new Program(stmt);
        // Positions 1 to 22 repeat the insert binder exactly. A column added or moved must
        // therefore change both createQuery strings and both binders together, or values land in
        // the wrong columns.
        if (value.getId() == null) {
          program.d.bindNull(1);
        } else {
          program.d.bindLong(1, value.getId());
        }
        program.d.bindLong(2, value.getReceiveTime());
        program.d.bindLong(3, value.getInsertTime());
        program.d.bindLong(4, value.getServerSendTime());
        program.d.bindLong(5, value.getThresholdValue());
        program.d.bindDouble(6, value.getValue());
        if (value.getMetricName() == null) {
          program.d.bindNull(7);
        } else {
          program.d.bindString(7, value.getMetricName());
        }
        if (value.getUnit() == null) {
          program.d.bindNull(8);
        } else {
          program.d.bindString(8, value.getUnit());
        }
        if (value.getEndpoint() == null) {
          program.d.bindNull(9);
        } else {
          program.d.bindString(9, value.getEndpoint());
        }
        program.d.bindLong(10, value.getStatus());
        if (value.getTags() == null) {
          program.d.bindNull(11);
        } else {
          program.d.bindString(11, value.getTags());
        }
        program.d.bindLong(12, value.getAlarmTime());
        if (value.getContent() == null) {
          program.d.bindNull(13);
        } else {
          program.d.bindString(13, value.getContent());
        }
        program.d.bindLong(14, value.getThresholdCompare());
        program.d.bindLong(15, value.getItemId());
        if (value.getPriority() == null) {
          program.d.bindNull(16);
        } else {
          program.d.bindString(16, value.getPriority());
        }
        program.d.bindLong(17, value.getPriorityLevel());
        program.d.bindLong(18, value.getDuration());
        if (value.getRuleName() == null) {
          program.d.bindNull(19);
        } else {
          program.d.bindString(19, value.getRuleName());
        }
        program.d.bindLong(20, value.getReadStatus());
        program.d.bindLong(21, value.getReissue());
        if (value.getUserId() == null) {
          program.d.bindNull(22);
        } else {
          program.d.bindString(22, value.getUserId());
        }
        // Placeholder 23 is the WHERE id and takes the same id as placeholder 1, so the row keeps
        // its key. When the id is null, "id = NULL" matches no row and nothing is updated.
        if (value.getId() == null) {
          program.d.bindNull(23);
        } else {
          program.d.bindLong(23, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAllAlarms = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this removes the alarms of every user, unlike the methods
        // that filter on user_id.
        final String _query = "DELETE FROM alarms_2";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAllRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only this user's unread rows are marked read.
        final String _query = "UPDATE alarms_2 SET read_status=1 where read_status = 0 and user_id=?";
        return _query;
      }
    };
  }

  @Override
  public void insertAlarm(final AlarmInfo alarmInfo) {
    // The check comes before any transaction is opened, so if it fails there is nothing to roll
    // back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Writes a single row. If this throws, setTransactionSuccessful is skipped and
      // endTransaction rolls the insert back.
      __insertionAdapterOfAlarmInfo.insert(alarmInfo);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, so the transaction is never left open; it commits only
      // when success was marked.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAlarms(final List<AlarmInfo> alarmInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity's id is bound and the delete is run in turn within one transaction. A failure
      // on any entity undoes all the deletes, and an empty list deletes nothing but still commits.
      __deletionAdapterOfAlarmInfo.handleMultiple(alarmInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllAlarms() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and given back in the finally after
    // endTransaction, so it is returned for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAlarms.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of removed rows, which is discarded here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllAlarms.release(_stmt);
    }
  }

  @Override
  public void updateAlarm(final AlarmInfo alarmInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows changed, but the count is dropped. An entity whose id matches
      // no row therefore updates nothing and reports no error.
      __updateAdapterOfAlarmInfo.handle(alarmInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAlarm(final List<AlarmInfo> alarmInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One statement is taken once and reused for the whole list: each entity is bound over the
      // previous values and then executed.
      // The inner finally returns the statement even if a bind or execute throws. The outer
      // transaction then ends without success, so no entity of the list is kept. It is all or
      // nothing.
      // An empty list executes nothing, and the transaction still commits with no change.
      __updateAdapterOfAlarmInfo.handleMultiple(alarmInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAllRead(final String userId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused across calls, so its single user_id placeholder is bound
    // again on every call, before the transaction starts.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllRead.acquire();
    int _argIndex = 1;
    // A null userId binds NULL, and user_id = NULL is never true, so no row changes.
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      // Every row of this user with read_status 0 becomes 1, and rows with any other value are
      // left alone. A second call in a row therefore changes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAllRead.release(_stmt);
    }
  }

  /**
   * Returns one page of a user's alarms as a new list. An empty page or an unknown user gives an
   * empty list, never null.
   */
  @Override
  public List<AlarmInfo> getAlarmsPages(final String userId, final long offset, final int pageSize) {
    // LIMIT comes before OFFSET in the SQL, so pageSize is bound at index 2 and offset at index 3.
    // For example, offset 40 with pageSize 20 returns the 41st to 60th newest rows.
    final String _sql = "select * from alarms_2 where user_id=? order by id desc limit ? offset ?";
    // The query object comes from Room's pool sized for three arguments. It must be released,
    // which the finally block does after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null userId matches no row, so the page is empty.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // A pageSize of 0 returns no rows. In SQLite a negative LIMIT means no upper bound, so a
    // negative pageSize returns every remaining row after the offset.
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    // The rows are newest first by id.
    __db.assertNotSuspendingTransaction();
    // Because of select *, the cursor holds every column of alarms_2, and it must be closed, which
    // the finally block does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column's position is looked up once by name before the loop. A missing column throws
      // IllegalArgumentException here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfReceiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_time");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_time");
      final int _cursorIndexOfServerSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "server_send_time");
      final int _cursorIndexOfThresholdValue = CursorUtil.getColumnIndexOrThrow(_cursor, "threshold_value");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfMetricName = CursorUtil.getColumnIndexOrThrow(_cursor, "metric_name");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfEndpoint = CursorUtil.getColumnIndexOrThrow(_cursor, "endpoint");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfThresholdCompare = CursorUtil.getColumnIndexOrThrow(_cursor, "threshold_compare");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfPriorityLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "priority_int");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfRuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_name");
      final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
      final int _cursorIndexOfReissue = CursorUtil.getColumnIndexOrThrow(_cursor, "reissue");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      // The list is sized from the row count up front; with no rows it stays empty and is still
      // returned.
      final List<AlarmInfo> _result = new ArrayList<AlarmInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AlarmInfo _item;
        _item = new AlarmInfo();
        final Long _tmpId;
        // id is the only column read with a null check, so a NULL id arrives as a null Long. A
        // NULL in a numeric column below is read as 0 instead.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final long _tmpReceiveTime;
        _tmpReceiveTime = _cursor.getLong(_cursorIndexOfReceiveTime);
        _item.setReceiveTime(_tmpReceiveTime);
        final long _tmpInsertTime;
        _tmpInsertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.setInsertTime(_tmpInsertTime);
        final long _tmpServerSendTime;
        _tmpServerSendTime = _cursor.getLong(_cursorIndexOfServerSendTime);
        _item.setServerSendTime(_tmpServerSendTime);
        final long _tmpThresholdValue;
        _tmpThresholdValue = _cursor.getLong(_cursorIndexOfThresholdValue);
        _item.setThresholdValue(_tmpThresholdValue);
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        _item.setValue(_tmpValue);
        final String _tmpMetricName;
        // For a NULL text column getString returns null, so the string columns need no check.
        _tmpMetricName = _cursor.getString(_cursorIndexOfMetricName);
        _item.setMetricName(_tmpMetricName);
        final String _tmpUnit;
        _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        _item.setUnit(_tmpUnit);
        final String _tmpEndpoint;
        _tmpEndpoint = _cursor.getString(_cursorIndexOfEndpoint);
        _item.setEndpoint(_tmpEndpoint);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(_tmpTags);
        final long _tmpAlarmTime;
        _tmpAlarmTime = _cursor.getLong(_cursorIndexOfAlarmTime);
        _item.setAlarmTime(_tmpAlarmTime);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final int _tmpThresholdCompare;
        _tmpThresholdCompare = _cursor.getInt(_cursorIndexOfThresholdCompare);
        _item.setThresholdCompare(_tmpThresholdCompare);
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.setItemId(_tmpItemId);
        final String _tmpPriority;
        _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
        _item.setPriority(_tmpPriority);
        final int _tmpPriorityLevel;
        // Column priority_int fills priorityLevel, the reverse of bind position 17.
        _tmpPriorityLevel = _cursor.getInt(_cursorIndexOfPriorityLevel);
        _item.setPriorityLevel(_tmpPriorityLevel);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpRuleName;
        _tmpRuleName = _cursor.getString(_cursorIndexOfRuleName);
        _item.setRuleName(_tmpRuleName);
        final int _tmpReadStatus;
        _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus);
        _item.setReadStatus(_tmpReadStatus);
        final int _tmpReissue;
        _tmpReissue = _cursor.getInt(_cursorIndexOfReissue);
        _item.setReissue(_tmpReissue);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        // Rows are appended in cursor order, so the list keeps the descending id order of the SQL.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released back to the pool, and both run even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * For example, if alarm id 7 has receive_time 1000, only this user's rows with receive_time at
   * most 1000 are paged, and a row added later with receive_time 1200 is left out. If no row has
   * id 7, the subquery yields NULL, no comparison is true and the list is empty.
   */
  @Override
  public List<AlarmInfo> getAlarmsPages(final String userId, final long recvTime, final long offset, final int pageSize) {
    // The bound is inclusive: rows received no later than the alarm whose id is recvTime. Fixing it
    // keeps later pages stable while rows with a newer receive_time are added.
    final String _sql = "select * from alarms_2 where user_id=? and receive_time<=(select receive_time from alarms_2 where id=?) order by id desc limit ? offset ?";
    // There are four placeholders, bound in SQL order: userId, recvTime, then pageSize (LIMIT),
    // then offset (OFFSET).
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // The subquery looks the reference alarm up by id alone, with no user filter. The alarm may
    // belong to another user, and its receive_time still sets the cut.
    _statement.bindLong(_argIndex, recvTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 4;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    // Filtering is by receive_time, but ordering and paging are by id. The page is therefore the
    // next pageSize rows by descending id among those that pass the cut.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfReceiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_time");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_time");
      final int _cursorIndexOfServerSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "server_send_time");
      final int _cursorIndexOfThresholdValue = CursorUtil.getColumnIndexOrThrow(_cursor, "threshold_value");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfMetricName = CursorUtil.getColumnIndexOrThrow(_cursor, "metric_name");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfEndpoint = CursorUtil.getColumnIndexOrThrow(_cursor, "endpoint");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfThresholdCompare = CursorUtil.getColumnIndexOrThrow(_cursor, "threshold_compare");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfPriorityLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "priority_int");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfRuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_name");
      final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
      final int _cursorIndexOfReissue = CursorUtil.getColumnIndexOrThrow(_cursor, "reissue");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final List<AlarmInfo> _result = new ArrayList<AlarmInfo>(_cursor.getCount());
      // This is the same column-by-column copy as in the first getAlarmsPages. A change to the
      // columns of AlarmInfo must be made in all four page methods.
      while(_cursor.moveToNext()) {
        final AlarmInfo _item;
        _item = new AlarmInfo();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final long _tmpReceiveTime;
        _tmpReceiveTime = _cursor.getLong(_cursorIndexOfReceiveTime);
        _item.setReceiveTime(_tmpReceiveTime);
        final long _tmpInsertTime;
        _tmpInsertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.setInsertTime(_tmpInsertTime);
        final long _tmpServerSendTime;
        _tmpServerSendTime = _cursor.getLong(_cursorIndexOfServerSendTime);
        _item.setServerSendTime(_tmpServerSendTime);
        final long _tmpThresholdValue;
        _tmpThresholdValue = _cursor.getLong(_cursorIndexOfThresholdValue);
        _item.setThresholdValue(_tmpThresholdValue);
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        _item.setValue(_tmpValue);
        final String _tmpMetricName;
        _tmpMetricName = _cursor.getString(_cursorIndexOfMetricName);
        _item.setMetricName(_tmpMetricName);
        final String _tmpUnit;
        _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        _item.setUnit(_tmpUnit);
        final String _tmpEndpoint;
        _tmpEndpoint = _cursor.getString(_cursorIndexOfEndpoint);
        _item.setEndpoint(_tmpEndpoint);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(_tmpTags);
        final long _tmpAlarmTime;
        _tmpAlarmTime = _cursor.getLong(_cursorIndexOfAlarmTime);
        _item.setAlarmTime(_tmpAlarmTime);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final int _tmpThresholdCompare;
        _tmpThresholdCompare = _cursor.getInt(_cursorIndexOfThresholdCompare);
        _item.setThresholdCompare(_tmpThresholdCompare);
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.setItemId(_tmpItemId);
        final String _tmpPriority;
        _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
        _item.setPriority(_tmpPriority);
        final int _tmpPriorityLevel;
        _tmpPriorityLevel = _cursor.getInt(_cursorIndexOfPriorityLevel);
        _item.setPriorityLevel(_tmpPriorityLevel);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpRuleName;
        _tmpRuleName = _cursor.getString(_cursorIndexOfRuleName);
        _item.setRuleName(_tmpRuleName);
        final int _tmpReadStatus;
        _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus);
        _item.setReadStatus(_tmpReadStatus);
        final int _tmpReissue;
        _tmpReissue = _cursor.getInt(_cursorIndexOfReissue);
        _item.setReissue(_tmpReissue);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * For example, readStatus 0 with offset 0 and pageSize 20 returns the user's 20 alarms with the
   * highest ids whose read_status is 0, the value countUnread counts.
   */
  @Override
  public List<AlarmInfo> getAlarmsPagesWithReadStatus(final String userId, final long offset, final int pageSize, final int readStatus) {
    final String _sql = "select * from alarms_2 where user_id=? and read_status=? order by id desc limit ? offset ?";
    // readStatus is bound after userId because its placeholder comes next in the SQL. After it come
    // LIMIT and then OFFSET.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // The int readStatus is widened to long for binding; no range check is made.
    _statement.bindLong(_argIndex, readStatus);
    _argIndex = 3;
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 4;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfReceiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_time");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_time");
      final int _cursorIndexOfServerSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "server_send_time");
      final int _cursorIndexOfThresholdValue = CursorUtil.getColumnIndexOrThrow(_cursor, "threshold_value");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfMetricName = CursorUtil.getColumnIndexOrThrow(_cursor, "metric_name");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfEndpoint = CursorUtil.getColumnIndexOrThrow(_cursor, "endpoint");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfThresholdCompare = CursorUtil.getColumnIndexOrThrow(_cursor, "threshold_compare");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfPriorityLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "priority_int");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfRuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_name");
      final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
      final int _cursorIndexOfReissue = CursorUtil.getColumnIndexOrThrow(_cursor, "reissue");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final List<AlarmInfo> _result = new ArrayList<AlarmInfo>(_cursor.getCount());
      // The mapping is the same as in the other page methods. read_status in each returned row
      // equals the readStatus argument.
      while(_cursor.moveToNext()) {
        final AlarmInfo _item;
        _item = new AlarmInfo();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final long _tmpReceiveTime;
        _tmpReceiveTime = _cursor.getLong(_cursorIndexOfReceiveTime);
        _item.setReceiveTime(_tmpReceiveTime);
        final long _tmpInsertTime;
        _tmpInsertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.setInsertTime(_tmpInsertTime);
        final long _tmpServerSendTime;
        _tmpServerSendTime = _cursor.getLong(_cursorIndexOfServerSendTime);
        _item.setServerSendTime(_tmpServerSendTime);
        final long _tmpThresholdValue;
        _tmpThresholdValue = _cursor.getLong(_cursorIndexOfThresholdValue);
        _item.setThresholdValue(_tmpThresholdValue);
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        _item.setValue(_tmpValue);
        final String _tmpMetricName;
        _tmpMetricName = _cursor.getString(_cursorIndexOfMetricName);
        _item.setMetricName(_tmpMetricName);
        final String _tmpUnit;
        _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        _item.setUnit(_tmpUnit);
        final String _tmpEndpoint;
        _tmpEndpoint = _cursor.getString(_cursorIndexOfEndpoint);
        _item.setEndpoint(_tmpEndpoint);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(_tmpTags);
        final long _tmpAlarmTime;
        _tmpAlarmTime = _cursor.getLong(_cursorIndexOfAlarmTime);
        _item.setAlarmTime(_tmpAlarmTime);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final int _tmpThresholdCompare;
        _tmpThresholdCompare = _cursor.getInt(_cursorIndexOfThresholdCompare);
        _item.setThresholdCompare(_tmpThresholdCompare);
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.setItemId(_tmpItemId);
        final String _tmpPriority;
        _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
        _item.setPriority(_tmpPriority);
        final int _tmpPriorityLevel;
        _tmpPriorityLevel = _cursor.getInt(_cursorIndexOfPriorityLevel);
        _item.setPriorityLevel(_tmpPriorityLevel);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpRuleName;
        _tmpRuleName = _cursor.getString(_cursorIndexOfRuleName);
        _item.setRuleName(_tmpRuleName);
        final int _tmpReadStatus;
        _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus);
        _item.setReadStatus(_tmpReadStatus);
        final int _tmpReissue;
        _tmpReissue = _cursor.getInt(_cursorIndexOfReissue);
        _item.setReissue(_tmpReissue);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * For example, recvTime 7 with readStatus 0, offset 20 and pageSize 10 gives the 21st to 30th
   * rows by descending id among this user's rows that have read_status 0 and were received no
   * later than alarm 7. If alarm 7 is missing, the list is empty.
   */
  @Override
  public List<AlarmInfo> getAlarmsPagesWithReadStatus(final String userId, final long recvTime, final long offset,
      final int pageSize, final int readStatus) {
    // Both filters apply together: only rows with this read_status received no later than the
    // alarm whose id is recvTime are returned, newest first.
    final String _sql = "select * from alarms_2 where user_id=? and receive_time<=(select receive_time from alarms_2 where id=?) and read_status=? order by id desc limit ? offset ?";
    // The binding order is userId, recvTime, readStatus, pageSize, offset. This follows the
    // placeholder order, not the order of the method parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // As in the four-argument getAlarmsPages, the reference alarm is looked up by id alone,
    // whichever user it belongs to.
    _statement.bindLong(_argIndex, recvTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, readStatus);
    _argIndex = 4;
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 5;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfReceiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_time");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_time");
      final int _cursorIndexOfServerSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "server_send_time");
      final int _cursorIndexOfThresholdValue = CursorUtil.getColumnIndexOrThrow(_cursor, "threshold_value");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfMetricName = CursorUtil.getColumnIndexOrThrow(_cursor, "metric_name");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfEndpoint = CursorUtil.getColumnIndexOrThrow(_cursor, "endpoint");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfThresholdCompare = CursorUtil.getColumnIndexOrThrow(_cursor, "threshold_compare");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfPriorityLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "priority_int");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfRuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_name");
      final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
      final int _cursorIndexOfReissue = CursorUtil.getColumnIndexOrThrow(_cursor, "reissue");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final List<AlarmInfo> _result = new ArrayList<AlarmInfo>(_cursor.getCount());
      // The mapping is identical to that of the other three page methods.
      while(_cursor.moveToNext()) {
        final AlarmInfo _item;
        _item = new AlarmInfo();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final long _tmpReceiveTime;
        _tmpReceiveTime = _cursor.getLong(_cursorIndexOfReceiveTime);
        _item.setReceiveTime(_tmpReceiveTime);
        final long _tmpInsertTime;
        _tmpInsertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.setInsertTime(_tmpInsertTime);
        final long _tmpServerSendTime;
        _tmpServerSendTime = _cursor.getLong(_cursorIndexOfServerSendTime);
        _item.setServerSendTime(_tmpServerSendTime);
        final long _tmpThresholdValue;
        _tmpThresholdValue = _cursor.getLong(_cursorIndexOfThresholdValue);
        _item.setThresholdValue(_tmpThresholdValue);
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        _item.setValue(_tmpValue);
        final String _tmpMetricName;
        _tmpMetricName = _cursor.getString(_cursorIndexOfMetricName);
        _item.setMetricName(_tmpMetricName);
        final String _tmpUnit;
        _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        _item.setUnit(_tmpUnit);
        final String _tmpEndpoint;
        _tmpEndpoint = _cursor.getString(_cursorIndexOfEndpoint);
        _item.setEndpoint(_tmpEndpoint);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(_tmpTags);
        final long _tmpAlarmTime;
        _tmpAlarmTime = _cursor.getLong(_cursorIndexOfAlarmTime);
        _item.setAlarmTime(_tmpAlarmTime);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final int _tmpThresholdCompare;
        _tmpThresholdCompare = _cursor.getInt(_cursorIndexOfThresholdCompare);
        _item.setThresholdCompare(_tmpThresholdCompare);
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.setItemId(_tmpItemId);
        final String _tmpPriority;
        _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
        _item.setPriority(_tmpPriority);
        final int _tmpPriorityLevel;
        _tmpPriorityLevel = _cursor.getInt(_cursorIndexOfPriorityLevel);
        _item.setPriorityLevel(_tmpPriorityLevel);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpRuleName;
        _tmpRuleName = _cursor.getString(_cursorIndexOfRuleName);
        _item.setRuleName(_tmpRuleName);
        final int _tmpReadStatus;
        _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus);
        _item.setReadStatus(_tmpReadStatus);
        final int _tmpReissue;
        _tmpReissue = _cursor.getInt(_cursorIndexOfReissue);
        _item.setReissue(_tmpReissue);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts this user's rows. count(id) skips rows whose id is NULL, so such rows are not included.
   */
  @Override
  public long getTotalCount(final String userId) {
    final String _sql = "select count(id) from alarms_2 where user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      // A null userId matches no row, so the count is 0.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // COUNT always yields one row, 0 for an empty table, so the else branch is only a
      // fallback.
      if(_cursor.moveToFirst()) {
        // The count is the only selected column, at index 0.
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts this user's rows whose read_status is 0. Right after updateAllRead with the same userId
   * it returns 0, since that call turns every such row to 1.
   */
  @Override
  public long countUnread(final String userId) {
    final String _sql = "select count(id) from alarms_2 where read_status = 0 and user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns each distinct metric_name of the user once. With GROUP BY and no ORDER BY, the order
   * is left to SQLite. Rows with a NULL metric_name form one group, which gives one null element
   * in the list.
   */
  @Override
  public List<String> queryMetricNameGroup(final String userId) {
    final String _sql = "select metric_name from alarms_2 where user_id=? group by metric_name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An empty table or a null userId gives an empty list.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // metric_name is the only selected column, at index 0.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Unlike the other queries this one has no user_id filter, so it looks at the alarms of every
   * user.
   */
  @Override
  public int queryPriorityMax() {
    // The text column priority is ordered as text and read as an int; an empty table gives no row,
    // so 0.
    final String _sql = "select priority from alarms_2 group by priority order by priority DESC limit 1";
    // The query has zero placeholders, so nothing is bound before it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // A NULL priority is read as 0 here, not as a missing value.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * For example, if alarm id 7 has receive_time 1000 and this user's rows are at 1200, 1000 and
   * 900, the result is 1. If id 7 is missing, the subquery yields NULL, no comparison is true and
   * the count is 0.
   */
  @Override
  public long countNewerRecv(final String userId, final long recvTime) {
    // receive_time must be strictly greater than that of the alarm whose id is recvTime, so a row
    // received at the same time is not counted.
    final String _sql = "select count(id) from alarms_2 where receive_time > (select receive_time from alarms_2 where id=?) and user_id=?";
    // There are two placeholders, and they are bound in SQL order, which is the reverse of the
    // parameter order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // recvTime comes first in the SQL, userId second.
    _statement.bindLong(_argIndex, recvTime);
    _argIndex = 2;
    // A null userId matches no row, so the count is 0.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        // The count is the only selected column, at index 0.
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports that this DAO needs no type converters; Collections.emptyList returns an empty list
   * that cannot be modified.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
