package cn.selvalio.ularm.database.alarm;

import android.database.Cursor;

import b1.b;
import b1.c;
import b1.h;
import b1.j;
import b1.l_2;

import f1.f;

import g1.e;

import java.util.ArrayList;
import java.util.List;

public final class AlarmInfoDao_Impl implements AlarmInfoDao {
  private final h __db;

  private final c<AlarmInfo> __insertionAdapterOfAlarmInfo;

  private final b<AlarmInfo> __updateAdapterOfAlarmInfo;

  private final l_2 __preparedStmtOfUpdateAllRead;

  public AlarmInfoDao_Impl(h __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlarmInfo = new c<AlarmInfo>(__db) {
      @Override
      public String b() {
        // INSERT OR REPLACE means a row that conflicts on a key is deleted and replaced instead of
        // making the insert fail. The 21 column names and the 21 placeholders must stay in the
        // same order as the bind positions below.
        return "INSERT OR REPLACE INTO `alarms_2` (`id`,`receive_time`,`insert_time`,`server_send_time`,`threshold_value`,`value`,`metric_name`,`unit`,`endpoint`,`status`,`tags`,`alarm_time`,`content`,`threshold_compare`,`item_id`,`priority`,`priority_int`,`duration`,`rule_name`,`read_status`,`reissue`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void d(f stmt, AlarmInfo value) {
        // Values are bound directly on the underlying SQLite program.
        final e program = (e) stmt;
        // The id is the only nullable number, so it is bound as NULL when absent. Every other
        // numeric field is a primitive and is always bound as a value.
        if (value.getId() == null) {
          program.d.bindNull(1);
        } else {
          program.d.bindLong(1, value.getId());
        }
        // Bind indices are 1-based and follow the column list above. For example, position 17 is
        // priority_int and is filled from getPriorityLevel, not from getPriority.
        program.d.bindLong(2, value.getReceiveTime());
        program.d.bindLong(3, value.getInsertTime());
        program.d.bindLong(4, value.getServerSendTime());
        program.d.bindLong(5, value.getThresholdValue());
        program.d.bindDouble(6, value.getValue());
        // Text fields are bound as NULL when absent, so the string columns can hold NULL and the
        // readers below can get null back.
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
      }
    };
    this.__updateAdapterOfAlarmInfo = new b<AlarmInfo>(__db) {
      @Override
      public String b() {
        // UPDATE OR REPLACE lets the SET clause rewrite every column, including id. If the new
        // values clash with another row's key, that row is removed instead of the update failing.
        return "UPDATE OR REPLACE `alarms_2` SET `id` = ?,`receive_time` = ?,`insert_time` = ?,`server_send_time` = ?,`threshold_value` = ?,`value` = ?,`metric_name` = ?,`unit` = ?,`endpoint` = ?,`status` = ?,`tags` = ?,`alarm_time` = ?,`content` = ?,`threshold_compare` = ?,`item_id` = ?,`priority` = ?,`priority_int` = ?,`duration` = ?,`rule_name` = ?,`read_status` = ?,`reissue` = ? WHERE `id` = ?";
      }

      @Override
      public void d(f stmt, AlarmInfo value) {
        // Values are bound directly on the underlying SQLite program.
        final e program = (e) stmt;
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
        // Placeholder 22 is the WHERE id and takes the same id as placeholder 1, so the row keeps
        // its key. When the id is null, "id = NULL" matches no row and nothing is updated.
        if (value.getId() == null) {
          program.d.bindNull(22);
        } else {
          program.d.bindLong(22, value.getId());
        }
      }
    };
    this.__preparedStmtOfUpdateAllRead = new l_2(__db) {
      @Override
      public String b() {
        // This has no WHERE clause, so every row is marked read, whatever its current status.
        final String _query = "UPDATE alarms_2 SET read_status = 1";
        return _query;
      }
    };
  }

  @Override
  public void insertAlarm(final AlarmInfo alarmInfo) {
    // Even a single write runs in an explicit transaction. endTransaction in the finally block
    // rolls it back unless setTransactionSuccessful was reached.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAlarmInfo.e(alarmInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAlarm(final AlarmInfo alarmInfo) {
    // This works like insertAlarm. An entity with a null id updates no row.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAlarmInfo.e(alarmInfo);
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
      final f _stmt = __updateAdapterOfAlarmInfo.a();
      // The inner finally returns the statement even if a bind or execute throws. The outer
      // transaction then ends without success, so no entity of the list is kept. It is all or
      // nothing.
      try {
        // An empty list executes nothing, and the transaction still commits with no change.
        for (AlarmInfo _entity : alarmInfo) {
          __updateAdapterOfAlarmInfo.d(_stmt, _entity);
          ((g1.f) _stmt).b();
        }
      } finally {
        __updateAdapterOfAlarmInfo.c(_stmt);
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAllRead() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction starts and released only after the transaction
    // ends. Keep it that way so the execute always runs inside the transaction.
    final f _stmt = __preparedStmtOfUpdateAllRead.a();
    __db.beginTransaction();
    try {
      ((g1.f) _stmt).b();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAllRead.c(_stmt);
    }
  }

  @Override
  public List<AlarmInfo> getAlarmsPages(final long offset, final int pageSize) {
    // LIMIT comes before OFFSET in the SQL, so pageSize is bound at index 1 and offset at index 2.
    // For example, offset 40 with pageSize 20 returns the 41st to 60th newest rows.
    final String _sql = "SELECT * FROM alarms_2 ORDER BY receive_time DESC LIMIT ? OFFSET ?";
    // The second argument is the placeholder count. It must match the number of "?" in the SQL.
    final j _statement = j.j(_sql, 2);
    int _argIndex = 1;
    _statement.k(_argIndex, pageSize);
    _argIndex = 2;
    _statement.k(_argIndex, offset);
    // The rows are newest first by receive_time. Rows with equal receive_time have no fixed order,
    // so they can move between pages from one call to the next.
    __db.assertNotSuspendingTransaction();
    // The cursor is closed and the statement released in the finally block below, even when
    // reading a row throws.
    final Cursor _cursor = d1.b.a(__db, _statement, false, null);
    try {
      // Column indices are looked up once by name before the loop, not per row.
      final int _cursorIndexOfId = o.j.i.B(_cursor, "id");
      final int _cursorIndexOfReceiveTime = o.j.i.B(_cursor, "receive_time");
      final int _cursorIndexOfInsertTime = o.j.i.B(_cursor, "insert_time");
      final int _cursorIndexOfServerSendTime = o.j.i.B(_cursor, "server_send_time");
      final int _cursorIndexOfThresholdValue = o.j.i.B(_cursor, "threshold_value");
      final int _cursorIndexOfValue = o.j.i.B(_cursor, "value");
      final int _cursorIndexOfMetricName = o.j.i.B(_cursor, "metric_name");
      final int _cursorIndexOfUnit = o.j.i.B(_cursor, "unit");
      final int _cursorIndexOfEndpoint = o.j.i.B(_cursor, "endpoint");
      final int _cursorIndexOfStatus = o.j.i.B(_cursor, "status");
      final int _cursorIndexOfTags = o.j.i.B(_cursor, "tags");
      final int _cursorIndexOfAlarmTime = o.j.i.B(_cursor, "alarm_time");
      final int _cursorIndexOfContent = o.j.i.B(_cursor, "content");
      final int _cursorIndexOfThresholdCompare = o.j.i.B(_cursor, "threshold_compare");
      final int _cursorIndexOfItemId = o.j.i.B(_cursor, "item_id");
      final int _cursorIndexOfPriority = o.j.i.B(_cursor, "priority");
      final int _cursorIndexOfPriorityLevel = o.j.i.B(_cursor, "priority_int");
      final int _cursorIndexOfDuration = o.j.i.B(_cursor, "duration");
      final int _cursorIndexOfRuleName = o.j.i.B(_cursor, "rule_name");
      final int _cursorIndexOfReadStatus = o.j.i.B(_cursor, "read_status");
      final int _cursorIndexOfReissue = o.j.i.B(_cursor, "reissue");
      // getCount is used only as the starting capacity. An empty result gives an empty list, never
      // null.
      final List<AlarmInfo> _result = new ArrayList<AlarmInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AlarmInfo _item;
        _item = new AlarmInfo();
        final Long _tmpId;
        // Only the id keeps NULL as null. For the primitive fields, a NULL stored in SQLite comes
        // back as 0 from getLong, getInt and getDouble.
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
        // String columns return null when the stored value is NULL, matching the NULL binds used
        // on insert.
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
        // The priority_int column feeds setPriorityLevel. The text column priority is read
        // separately into setPriority.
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
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, on both the normal path and the
      // exception path.
      _cursor.close();
      _statement.l();
    }
  }

  @Override
  public List<AlarmInfo> getAlarmsPages(final long startDate, final long offset, final int pageSize) {
    // receive_time <= startDate is inclusive. Fixing startDate keeps later pages stable while rows
    // with a newer receive_time are added, because those rows never enter this result.
    final String _sql = "SELECT * FROM alarms_2 WHERE receive_time <= ? ORDER BY receive_time DESC LIMIT ? OFFSET ?";
    // There are three placeholders, bound in SQL order: startDate, then pageSize (LIMIT), then
    // offset (OFFSET).
    final j _statement = j.j(_sql, 3);
    int _argIndex = 1;
    _statement.k(_argIndex, startDate);
    _argIndex = 2;
    _statement.k(_argIndex, pageSize);
    _argIndex = 3;
    _statement.k(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = d1.b.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = o.j.i.B(_cursor, "id");
      final int _cursorIndexOfReceiveTime = o.j.i.B(_cursor, "receive_time");
      final int _cursorIndexOfInsertTime = o.j.i.B(_cursor, "insert_time");
      final int _cursorIndexOfServerSendTime = o.j.i.B(_cursor, "server_send_time");
      final int _cursorIndexOfThresholdValue = o.j.i.B(_cursor, "threshold_value");
      final int _cursorIndexOfValue = o.j.i.B(_cursor, "value");
      final int _cursorIndexOfMetricName = o.j.i.B(_cursor, "metric_name");
      final int _cursorIndexOfUnit = o.j.i.B(_cursor, "unit");
      final int _cursorIndexOfEndpoint = o.j.i.B(_cursor, "endpoint");
      final int _cursorIndexOfStatus = o.j.i.B(_cursor, "status");
      final int _cursorIndexOfTags = o.j.i.B(_cursor, "tags");
      final int _cursorIndexOfAlarmTime = o.j.i.B(_cursor, "alarm_time");
      final int _cursorIndexOfContent = o.j.i.B(_cursor, "content");
      final int _cursorIndexOfThresholdCompare = o.j.i.B(_cursor, "threshold_compare");
      final int _cursorIndexOfItemId = o.j.i.B(_cursor, "item_id");
      final int _cursorIndexOfPriority = o.j.i.B(_cursor, "priority");
      final int _cursorIndexOfPriorityLevel = o.j.i.B(_cursor, "priority_int");
      final int _cursorIndexOfDuration = o.j.i.B(_cursor, "duration");
      final int _cursorIndexOfRuleName = o.j.i.B(_cursor, "rule_name");
      final int _cursorIndexOfReadStatus = o.j.i.B(_cursor, "read_status");
      final int _cursorIndexOfReissue = o.j.i.B(_cursor, "reissue");
      final List<AlarmInfo> _result = new ArrayList<AlarmInfo>(_cursor.getCount());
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
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.l();
    }
  }

  @Override
  public List<AlarmInfo> getAlarmsPagesWithReadStatus(final long offset, final int pageSize, final int readStatus) {
    // read_status is compared exactly. This method itself places no limit on which values can be
    // passed.
    final String _sql = "SELECT * FROM alarms_2 WHERE read_status = ? ORDER BY receive_time DESC LIMIT ? OFFSET ?";
    // readStatus is bound first because its placeholder comes first in the SQL. After it come
    // LIMIT and then OFFSET.
    final j _statement = j.j(_sql, 3);
    int _argIndex = 1;
    _statement.k(_argIndex, readStatus);
    _argIndex = 2;
    _statement.k(_argIndex, pageSize);
    _argIndex = 3;
    _statement.k(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = d1.b.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = o.j.i.B(_cursor, "id");
      final int _cursorIndexOfReceiveTime = o.j.i.B(_cursor, "receive_time");
      final int _cursorIndexOfInsertTime = o.j.i.B(_cursor, "insert_time");
      final int _cursorIndexOfServerSendTime = o.j.i.B(_cursor, "server_send_time");
      final int _cursorIndexOfThresholdValue = o.j.i.B(_cursor, "threshold_value");
      final int _cursorIndexOfValue = o.j.i.B(_cursor, "value");
      final int _cursorIndexOfMetricName = o.j.i.B(_cursor, "metric_name");
      final int _cursorIndexOfUnit = o.j.i.B(_cursor, "unit");
      final int _cursorIndexOfEndpoint = o.j.i.B(_cursor, "endpoint");
      final int _cursorIndexOfStatus = o.j.i.B(_cursor, "status");
      final int _cursorIndexOfTags = o.j.i.B(_cursor, "tags");
      final int _cursorIndexOfAlarmTime = o.j.i.B(_cursor, "alarm_time");
      final int _cursorIndexOfContent = o.j.i.B(_cursor, "content");
      final int _cursorIndexOfThresholdCompare = o.j.i.B(_cursor, "threshold_compare");
      final int _cursorIndexOfItemId = o.j.i.B(_cursor, "item_id");
      final int _cursorIndexOfPriority = o.j.i.B(_cursor, "priority");
      final int _cursorIndexOfPriorityLevel = o.j.i.B(_cursor, "priority_int");
      final int _cursorIndexOfDuration = o.j.i.B(_cursor, "duration");
      final int _cursorIndexOfRuleName = o.j.i.B(_cursor, "rule_name");
      final int _cursorIndexOfReadStatus = o.j.i.B(_cursor, "read_status");
      final int _cursorIndexOfReissue = o.j.i.B(_cursor, "reissue");
      final List<AlarmInfo> _result = new ArrayList<AlarmInfo>(_cursor.getCount());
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
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.l();
    }
  }

  @Override
  public List<AlarmInfo> getAlarmsPagesWithReadStatus(final long startDate, final long offset,
      final int pageSize, final int readStatus) {
    // Both filters apply together. With startDate 1000 and readStatus 0, only unread rows with
    // receive_time of 1000 or less are returned, newest first.
    final String _sql = "SELECT * FROM alarms_2 WHERE read_status = ? AND receive_time <= ? ORDER BY receive_time DESC LIMIT ? OFFSET ?";
    // The binding order is readStatus, startDate, pageSize, offset. This follows the placeholder
    // order, not the order of the method parameters.
    final j _statement = j.j(_sql, 4);
    int _argIndex = 1;
    _statement.k(_argIndex, readStatus);
    _argIndex = 2;
    _statement.k(_argIndex, startDate);
    _argIndex = 3;
    _statement.k(_argIndex, pageSize);
    _argIndex = 4;
    _statement.k(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = d1.b.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = o.j.i.B(_cursor, "id");
      final int _cursorIndexOfReceiveTime = o.j.i.B(_cursor, "receive_time");
      final int _cursorIndexOfInsertTime = o.j.i.B(_cursor, "insert_time");
      final int _cursorIndexOfServerSendTime = o.j.i.B(_cursor, "server_send_time");
      final int _cursorIndexOfThresholdValue = o.j.i.B(_cursor, "threshold_value");
      final int _cursorIndexOfValue = o.j.i.B(_cursor, "value");
      final int _cursorIndexOfMetricName = o.j.i.B(_cursor, "metric_name");
      final int _cursorIndexOfUnit = o.j.i.B(_cursor, "unit");
      final int _cursorIndexOfEndpoint = o.j.i.B(_cursor, "endpoint");
      final int _cursorIndexOfStatus = o.j.i.B(_cursor, "status");
      final int _cursorIndexOfTags = o.j.i.B(_cursor, "tags");
      final int _cursorIndexOfAlarmTime = o.j.i.B(_cursor, "alarm_time");
      final int _cursorIndexOfContent = o.j.i.B(_cursor, "content");
      final int _cursorIndexOfThresholdCompare = o.j.i.B(_cursor, "threshold_compare");
      final int _cursorIndexOfItemId = o.j.i.B(_cursor, "item_id");
      final int _cursorIndexOfPriority = o.j.i.B(_cursor, "priority");
      final int _cursorIndexOfPriorityLevel = o.j.i.B(_cursor, "priority_int");
      final int _cursorIndexOfDuration = o.j.i.B(_cursor, "duration");
      final int _cursorIndexOfRuleName = o.j.i.B(_cursor, "rule_name");
      final int _cursorIndexOfReadStatus = o.j.i.B(_cursor, "read_status");
      final int _cursorIndexOfReissue = o.j.i.B(_cursor, "reissue");
      final List<AlarmInfo> _result = new ArrayList<AlarmInfo>(_cursor.getCount());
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
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.l();
    }
  }

  @Override
  public long getTotalCount() {
    final String _sql = "SELECT COUNT(*) FROM alarms_2";
    final j _statement = j.j(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = d1.b.a(__db, _statement, false, null);
    try {
      final long _result;
      // COUNT(*) always yields one row, 0 for an empty table, so the else branch is only a
      // fallback.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.l();
    }
  }

  @Override
  public long countUnread() {
    // Unread means read_status equal to 0 exactly. Any other value counts as read here, matching
    // the value 1 set by updateAllRead.
    final String _sql = "SELECT COUNT(*) FROM alarms_2 WHERE read_status = 0";
    final j _statement = j.j(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = d1.b.a(__db, _statement, false, null);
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
      _statement.l();
    }
  }

  @Override
  public List<String> queryMetricNameGroup() {
    // GROUP BY gives one entry per distinct metric_name. If any row has a NULL name, the list
    // contains one null element.
    final String _sql = "SELECT metric_name FROM alarms_2 GROUP BY metric_name";
    final j _statement = j.j(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = d1.b.a(__db, _statement, false, null);
    try {
      // The order of the names is not specified, because the query has no ORDER BY.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.l();
    }
  }

  @Override
  public int queryPriorityMax() {
    // On an empty table MAX returns one row holding NULL, and getInt reads that as 0. So 0 means
    // either no rows or a largest priority_int of 0.
    final String _sql = "SELECT MAX(priority_int) FROM alarms_2";
    final j _statement = j.j(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = d1.b.a(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // A NULL from MAX is read as 0 here, not as a missing value.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.l();
    }
  }

  @Override
  public long countNewerRecv(final long maxRecv) {
    // receive_time must be strictly greater than maxRecv, so a row whose receive_time equals
    // maxRecv is not counted. Only unread rows (read_status = 0) are included.
    final String _sql = "SELECT COUNT(*) FROM alarms_2 WHERE receive_time > ? AND read_status = 0";
    final j _statement = j.j(_sql, 1);
    int _argIndex = 1;
    // maxRecv is the only placeholder and is bound at index 1.
    _statement.k(_argIndex, maxRecv);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = d1.b.a(__db, _statement, false, null);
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
      _statement.l();
    }
  }
}
