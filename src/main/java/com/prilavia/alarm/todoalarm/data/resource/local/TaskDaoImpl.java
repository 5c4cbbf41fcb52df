/*
 * Saves and loads Task rows in the SQLite table task through a Room database. Writes go through
 * bindTask, which fills eighteen statement slots in one fixed column order that the INSERT and
 * UPDATE text both follow. Each read finds its columns by name and turns stored integers back into
 * Integer, Long or Boolean values, with NULL kept as null. The one-shot reads close their cursor
 * and release their query before they return. The three LiveData reads keep one bound query alive
 * and run it again whenever the invalidation tracker reports a change to task. Inserts and deletes
 * run inside a database transaction that is ended in finally.
 */
package com.prilavia.alarm.todoalarm.data.resource.local;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.prilavia.alarm.todoalarm.data.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements TaskDao on top of one RoomDatabase. The database and three prepared write helpers are
 * created once in the constructor and shared by every call on the instance, so each method only
 * binds arguments and runs SQL. The unchecked-warning suppression is on the whole class.
 */
@SuppressWarnings("unchecked")
public class TaskDaoImpl implements TaskDao {
    /**
     * Every query, transaction and invalidation-tracker lookup in the class goes through this one
     * database, so all methods see the same connection state.
     */
    private final RoomDatabase __db;
    /**
     * Holds the INSERT text and reuses one compiled statement for each insertTask call. Binding
     * goes through bindTask.
     */
    private final EntityInsertionAdapter<Task> __insertionAdapterOfTask;
    /**
     * Holds the UPDATE text, which rewrites all eighteen columns of the row whose idx equals the
     * Task's idx.
     */
    private final EntityDeletionOrUpdateAdapter<Task> __updateAdapterOfTask;
    /**
     * Holds the DELETE text. deleteTask acquires it and releases it on each call, so the compiled
     * statement can be reused instead of being built again every time.
     */
    private final SharedSQLiteStatement __deleteStatement;

    /**
     * The constructor only ties the two adapters and the delete statement to __db. It runs no SQL
     * itself. Each helper's createQuery text is what Room compiles when that helper is first used.
     */
    public TaskDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // An anonymous subclass that supplies the INSERT text and the binding step. The base
        // adapter acquires, binds, executes and releases the statement.
        this.__insertionAdapterOfTask = new EntityInsertionAdapter<Task>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT means a constraint conflict, such as a duplicate key, stops this one
                // statement with an exception and keeps the existing row. The column list here
                // fixes the slot numbers: idx is slot 1, notiPostion is slot 18, and bindTask must
                // keep that order.
                return "INSERT OR ABORT INTO `task`(`idx`,`startSunday`,`day`,`holiday`,`info`,`startTime`,`endTime`,`judge`,`title`,`color`,`memo`,`date`,`month`,`year`,`yearMonth`,`notify`,`notiTime`,`notiPostion`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                                           Task value) {
                // Binding is shared with the update adapter, so both statements fill slots 1 to 18
                // the same way. Adding or moving a column means changing this SQL, the UPDATE text
                // and bindTask together, or values land in the wrong columns.
                bindTask(stmt, value);
            }
        };
        // An anonymous update adapter that pairs the UPDATE text with bindTask plus one extra slot
        // for the WHERE clause.
        this.__updateAdapterOfTask = new EntityDeletionOrUpdateAdapter<Task>(__db) {
            @Override
            public String createQuery() {
                // Slots 1 to 18 set every column, idx included, and slot 19 picks the row. For a
                // Task with idx 7, both slot 1 and slot 19 get 7, so the matched row keeps idx 7.
                // A null idx puts NULL in slot 19, and idx = NULL is never true in SQL, so no row
                // matches.
                return "UPDATE OR ABORT `task` SET `idx` = ?,`startSunday` = ?,`day` = ?,`holiday` = ?,`info` = ?,`startTime` = ?,`endTime` = ?,`judge` = ?,`title` = ?,`color` = ?,`memo` = ?,`date` = ?,`month` = ?,`year` = ?,`yearMonth` = ?,`notify` = ?,`notiTime` = ?,`notiPostion` = ? WHERE `idx` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                                           Task value) {
                // bindTask fills slots 1 to 18 first. The WHERE argument is bound after them
                // because it is the nineteenth placeholder in the text above.
                bindTask(stmt, value);
                // Slot 19 is the idx of the WHERE clause.
                if (value.getIdx() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, value.getIdx());
                }
            }
        };
        // A shared statement with a single placeholder. Unlike the adapters it has no bind method,
        // so deleteTask binds the idx itself.
        this.__deleteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // idx is the only filter. A value that matches no row deletes nothing and raises
                // no error.
                String _query = "DELETE FROM task WHERE idx = ?";
                return _query;
            }
        };
    }

    /**
     * Binds a Task's eighteen columns into slots 1 to 18, in the column order of the insert and
     * update SQL.
     */
    private static void bindTask(SupportSQLiteStatement stmt, Task value) {
            // Each nullable Integer column follows one pattern: null becomes SQL NULL, and any
            // other value is widened to a long and bound. For example, a day of 3 becomes
            // bindLong(3, 3), and a null day becomes bindNull(3).
            if (value.getIdx() == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindLong(1, value.getIdx());
            }
            if (value.getStartSunday() == null) {
                stmt.bindNull(2);
            } else {
                stmt.bindLong(2, value.getStartSunday());
            }
            if (value.getDay() == null) {
                stmt.bindNull(3);
            } else {
                stmt.bindLong(3, value.getDay());
            }
            // holiday is a Boolean that may be null, so it is first turned into an Integer. True
            // gives 1, false gives 0 and null stays null, and slot 4 then receives 1, 0 or NULL.
            // The read blocks reverse this mapping.
            final Integer _tmp;
            if (value.getHoliday() == null) {
                _tmp = null;
            } else {
                _tmp = value.getHoliday() ? 1 : 0;
            }
            if (_tmp == null) {
                stmt.bindNull(4);
            } else {
                stmt.bindLong(4, _tmp);
            }
            // The text columns info, title, color and memo use bindString, with an explicit
            // bindNull when the getter returns null.
            if (value.getInfo() == null) {
                stmt.bindNull(5);
            } else {
                stmt.bindString(5, value.getInfo());
            }
            if (value.getStartTime() == null) {
                stmt.bindNull(6);
            } else {
                stmt.bindLong(6, value.getStartTime());
            }
            if (value.getEndTime() == null) {
                stmt.bindNull(7);
            } else {
                stmt.bindLong(7, value.getEndTime());
            }
            // judge has no null branch. Its value is bound directly as 1 for true or 0 for false,
            // so slot 8 never receives NULL from this line.
            stmt.bindLong(8, value.getJudge() ? 1 : 0);
            if (value.getTitle() == null) {
                stmt.bindNull(9);
            } else {
                stmt.bindString(9, value.getTitle());
            }
            if (value.getColor() == null) {
                stmt.bindNull(10);
            } else {
                stmt.bindString(10, value.getColor());
            }
            if (value.getMemo() == null) {
                stmt.bindNull(11);
            } else {
                stmt.bindString(11, value.getMemo());
            }
            if (value.getDate() == null) {
                stmt.bindNull(12);
            } else {
                stmt.bindLong(12, value.getDate());
            }
            if (value.getMonth() == null) {
                stmt.bindNull(13);
            } else {
                stmt.bindLong(13, value.getMonth());
            }
            if (value.getYear() == null) {
                stmt.bindNull(14);
            } else {
                stmt.bindLong(14, value.getYear());
            }
            if (value.getYearMonth() == null) {
                stmt.bindNull(15);
            } else {
                stmt.bindLong(15, value.getYearMonth());
            }
            // notify follows the judge pattern: it is bound as 1 or 0 with no null branch.
            stmt.bindLong(16, value.getNotify() ? 1 : 0);
            // notiTime is bound as a whole number. The read blocks take it back with getLong,
            // and getTaskByNotiTime matches on this column.
            if (value.getNotiTime() == null) {
                stmt.bindNull(17);
            } else {
                stmt.bindLong(17, value.getNotiTime());
            }
            // notiPostion is bound straight into slot 18 with no null check, unlike the Integer
            // columns above it. The read side likewise takes it back with a plain getInt.
            stmt.bindLong(18, value.getNotiPostion());
    }

    @Override
    public void insertTask(Task task) {
        // The adapter call sits between beginTransaction() and setTransactionSuccessful(). If the
        // insert throws, for example on an OR ABORT conflict, the latter is skipped while
        // endTransaction() in finally still runs.
        __db.beginTransaction();
        try {
            // insert acquires the adapter's compiled INSERT, binds the Task through bindTask,
            // executes it and hands the statement back before control returns here.
            __insertionAdapterOfTask.insert(task);
            // Marking the transaction successful before finally is what lets endTransaction commit
            // the new row. If this call were skipped, endTransaction would roll the insert back.
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction() must stay in finally so it runs on both the success path and the failure path.
            __db.endTransaction();
        }
    }

    @Override
    public void deleteTask(int taskIdx) {
        // The statement is taken from __deleteStatement before beginTransaction() and handed back
        // with release(_stmt) in finally. If acquire() itself fails, nothing has been started yet and nothing needs handing
        // back.
        final SupportSQLiteStatement _stmt = __deleteStatement.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // taskIdx is widened to a long for the single placeholder. Slot 1 is the only argument
            // the DELETE text has.
            _stmt.bindLong(_argIndex, taskIdx);
            // The number of deleted rows that executeUpdateDelete returns is dropped. To a caller,
            // deleting an idx that is not in the table therefore looks the same as deleting one
            // that is.
            _stmt.executeUpdateDelete();
            // Without this call, endTransaction in finally would roll the delete back even though
            // it ran without error.
            __db.setTransactionSuccessful();
        } finally {
            // In finally, endTransaction() runs first and then the statement is handed back. Both happen
            // whether or not binding or running the delete threw.
            __db.endTransaction();
            __deleteStatement.release(_stmt);
        }
    }

    // Looks up the task whose notification is scheduled at the given time.
    @Override
    public Task getTaskByNotiTime(long notiTime) {
        // The argument is a long because notiTime is stored and read as a long. If several tasks
        // share one notiTime, only the first row the cursor yields is returned, and no ORDER BY
        // fixes which row that is.
        final String _sql = "SELECT * FROM task WHERE notiTime = ?";
        // acquire gives a RoomSQLiteQuery with room for one argument. It is handed back by
        // release() in finally, after the cursor is closed, whether the method returns or throws.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, notiTime);
        // The read runs outside any explicit transaction. The cursor it returns stays open until
        // the finally block below.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Columns are looked up by name because the query is SELECT *, so the physical column
            // order of the table does not matter. A column name that is missing from the result
            // throws, and finally still closes the cursor.
            final int _cursorIndexOfIdx = _cursor.getColumnIndexOrThrow("idx");
            final int _cursorIndexOfStartSunday = _cursor.getColumnIndexOrThrow("startSunday");
            final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
            final int _cursorIndexOfHoliday = _cursor.getColumnIndexOrThrow("holiday");
            final int _cursorIndexOfInfo = _cursor.getColumnIndexOrThrow("info");
            final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
            final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
            final int _cursorIndexOfJudge = _cursor.getColumnIndexOrThrow("judge");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
            final int _cursorIndexOfMemo = _cursor.getColumnIndexOrThrow("memo");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
            final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
            final int _cursorIndexOfYearMonth = _cursor.getColumnIndexOrThrow("yearMonth");
            final int _cursorIndexOfNotify = _cursor.getColumnIndexOrThrow("notify");
            final int _cursorIndexOfNotiTime = _cursor.getColumnIndexOrThrow("notiTime");
            final int _cursorIndexOfNotiPostion = _cursor.getColumnIndexOrThrow("notiPostion");
            // _result is assigned exactly once, on either branch of the moveToFirst test, which
            // the final declaration requires.
            final Task _result;
            // moveToFirst() returns false when no row has this notiTime. That sends control to the
            // branch that returns null rather than an empty Task.
            if(_cursor.moveToFirst()) {
                _result = new Task();
                final Integer _tmpIdx;
                // isNull is checked before getInt, so a NULL idx comes back as null instead of
                // being read as a number.
                if (_cursor.isNull(_cursorIndexOfIdx)) {
                    _tmpIdx = null;
                } else {
                    _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
                }
                _result.setIdx(_tmpIdx);
                final Integer _tmpStartSunday;
                if (_cursor.isNull(_cursorIndexOfStartSunday)) {
                    _tmpStartSunday = null;
                } else {
                    _tmpStartSunday = _cursor.getInt(_cursorIndexOfStartSunday);
                }
                _result.setStartSunday(_tmpStartSunday);
                final Integer _tmpDay;
                if (_cursor.isNull(_cursorIndexOfDay)) {
                    _tmpDay = null;
                } else {
                    _tmpDay = _cursor.getInt(_cursorIndexOfDay);
                }
                _result.setDay(_tmpDay);
                final Boolean _tmpHoliday;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfHoliday)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfHoliday);
                }
                // holiday is mapped back the way bindTask wrote it: NULL gives null, 0 gives
                // false, and any other integer, such as 1 or 5, gives true.
                _tmpHoliday = _tmp == null ? null : _tmp != 0;
                _result.setHoliday(_tmpHoliday);
                final String _tmpInfo;
                // Text columns are read with getString alone, with no isNull branch in front of
                // them.
                _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
                _result.setInfo(_tmpInfo);
                final Integer _tmpStartTime;
                if (_cursor.isNull(_cursorIndexOfStartTime)) {
                    _tmpStartTime = null;
                } else {
                    // startTime is read with getInt into an Integer, while notiTime further down
                    // uses getLong. The two columns do not share a width on the Java side.
                    _tmpStartTime = _cursor.getInt(_cursorIndexOfStartTime);
                }
                _result.setStartTime(_tmpStartTime);
                final Integer _tmpEndTime;
                if (_cursor.isNull(_cursorIndexOfEndTime)) {
                    _tmpEndTime = null;
                } else {
                    _tmpEndTime = _cursor.getInt(_cursorIndexOfEndTime);
                }
                _result.setEndTime(_tmpEndTime);
                final boolean _tmpJudge;
                final int _tmpJudgeValue;
                _tmpJudgeValue = _cursor.getInt(_cursorIndexOfJudge);
                // judge is read as a primitive int, and any non-zero value gives true. There is no
                // isNull branch here, unlike holiday.
                _tmpJudge = _tmpJudgeValue != 0;
                _result.setJudge(_tmpJudge);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _result.setTitle(_tmpTitle);
                final String _tmpColor;
                _tmpColor = _cursor.getString(_cursorIndexOfColor);
                _result.setColor(_tmpColor);
                final String _tmpMemo;
                _tmpMemo = _cursor.getString(_cursorIndexOfMemo);
                _result.setMemo(_tmpMemo);
                final Integer _tmpDate;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = _cursor.getInt(_cursorIndexOfDate);
                }
                _result.setDate(_tmpDate);
                final Integer _tmpMonth;
                if (_cursor.isNull(_cursorIndexOfMonth)) {
                    _tmpMonth = null;
                } else {
                    _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
                }
                _result.setMonth(_tmpMonth);
                final Integer _tmpYear;
                if (_cursor.isNull(_cursorIndexOfYear)) {
                    _tmpYear = null;
                } else {
                    _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                }
                _result.setYear(_tmpYear);
                final Integer _tmpYearMonth;
                if (_cursor.isNull(_cursorIndexOfYearMonth)) {
                    _tmpYearMonth = null;
                } else {
                    _tmpYearMonth = _cursor.getInt(_cursorIndexOfYearMonth);
                }
                _result.setYearMonth(_tmpYearMonth);
                final boolean _tmpNotify;
                final int _tmpNotifyValue;
                _tmpNotifyValue = _cursor.getInt(_cursorIndexOfNotify);
                _tmpNotify = _tmpNotifyValue != 0;
                _result.setNotify(_tmpNotify);
                final Long _tmpNotiTime;
                if (_cursor.isNull(_cursorIndexOfNotiTime)) {
                    _tmpNotiTime = null;
                } else {
                    // getLong matches the long that bindTask wrote into slot 17. A value above the
                    // int range, such as 3000000000, therefore comes back unchanged rather than
                    // cut down to 32 bits.
                    _tmpNotiTime = _cursor.getLong(_cursorIndexOfNotiTime);
                }
                _result.setNotiTime(_tmpNotiTime);
                final int _tmpNotiPostion;
                // notiPostion is read as a plain int with no isNull check, which mirrors how
                // bindTask writes it.
                _tmpNotiPostion = _cursor.getInt(_cursorIndexOfNotiPostion);
                _result.setNotiPostion(_tmpNotiPostion);
            } else {
                _result = null;
            }
            // The method returns one Task or null. It never returns a list, however many rows
            // share the notiTime.
            return _result;
        } finally {
            // The cursor is closed before the query object is released. Both steps run on the
            // return path and the exception path.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Task getTaskByIndex(int taskIndex) {
        // Looks up a row by idx, the same column that the UPDATE and DELETE statements match on.
        final String _sql = "SELECT * FROM task WHERE idx = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, taskIndex);
        // An idx that is in no row gives an empty cursor rather than an exception.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfIdx = _cursor.getColumnIndexOrThrow("idx");
            final int _cursorIndexOfStartSunday = _cursor.getColumnIndexOrThrow("startSunday");
            final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
            final int _cursorIndexOfHoliday = _cursor.getColumnIndexOrThrow("holiday");
            final int _cursorIndexOfInfo = _cursor.getColumnIndexOrThrow("info");
            final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
            final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
            final int _cursorIndexOfJudge = _cursor.getColumnIndexOrThrow("judge");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
            final int _cursorIndexOfMemo = _cursor.getColumnIndexOrThrow("memo");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
            final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
            final int _cursorIndexOfYearMonth = _cursor.getColumnIndexOrThrow("yearMonth");
            final int _cursorIndexOfNotify = _cursor.getColumnIndexOrThrow("notify");
            final int _cursorIndexOfNotiTime = _cursor.getColumnIndexOrThrow("notiTime");
            final int _cursorIndexOfNotiPostion = _cursor.getColumnIndexOrThrow("notiPostion");
            final Task _result;
            // An empty cursor gives null, the same as getTaskByNotiTime.
            if(_cursor.moveToFirst()) {
                // Fields are filled through setters one column at a time, with the same null
                // handling as getTaskByNotiTime. A change to Task's columns has to be made in
                // every one of these read blocks.
                _result = new Task();
                final Integer _tmpIdx;
                if (_cursor.isNull(_cursorIndexOfIdx)) {
                    _tmpIdx = null;
                } else {
                    _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
                }
                _result.setIdx(_tmpIdx);
                final Integer _tmpStartSunday;
                if (_cursor.isNull(_cursorIndexOfStartSunday)) {
                    _tmpStartSunday = null;
                } else {
                    _tmpStartSunday = _cursor.getInt(_cursorIndexOfStartSunday);
                }
                _result.setStartSunday(_tmpStartSunday);
                final Integer _tmpDay;
                if (_cursor.isNull(_cursorIndexOfDay)) {
                    _tmpDay = null;
                } else {
                    _tmpDay = _cursor.getInt(_cursorIndexOfDay);
                }
                _result.setDay(_tmpDay);
                final Boolean _tmpHoliday;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfHoliday)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfHoliday);
                }
                // Example: a stored 0 gives false, a stored 1 gives true, and a NULL gives null,
                // so the three states written by bindTask survive the round trip.
                _tmpHoliday = _tmp == null ? null : _tmp != 0;
                _result.setHoliday(_tmpHoliday);
                final String _tmpInfo;
                _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
                _result.setInfo(_tmpInfo);
                final Integer _tmpStartTime;
                if (_cursor.isNull(_cursorIndexOfStartTime)) {
                    _tmpStartTime = null;
                } else {
                    _tmpStartTime = _cursor.getInt(_cursorIndexOfStartTime);
                }
                _result.setStartTime(_tmpStartTime);
                final Integer _tmpEndTime;
                if (_cursor.isNull(_cursorIndexOfEndTime)) {
                    _tmpEndTime = null;
                } else {
                    _tmpEndTime = _cursor.getInt(_cursorIndexOfEndTime);
                }
                _result.setEndTime(_tmpEndTime);
                final boolean _tmpJudge;
                final int _tmpJudgeValue;
                _tmpJudgeValue = _cursor.getInt(_cursorIndexOfJudge);
                _tmpJudge = _tmpJudgeValue != 0;
                _result.setJudge(_tmpJudge);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _result.setTitle(_tmpTitle);
                final String _tmpColor;
                _tmpColor = _cursor.getString(_cursorIndexOfColor);
                _result.setColor(_tmpColor);
                final String _tmpMemo;
                _tmpMemo = _cursor.getString(_cursorIndexOfMemo);
                _result.setMemo(_tmpMemo);
                final Integer _tmpDate;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = _cursor.getInt(_cursorIndexOfDate);
                }
                _result.setDate(_tmpDate);
                final Integer _tmpMonth;
                if (_cursor.isNull(_cursorIndexOfMonth)) {
                    _tmpMonth = null;
                } else {
                    _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
                }
                _result.setMonth(_tmpMonth);
                final Integer _tmpYear;
                if (_cursor.isNull(_cursorIndexOfYear)) {
                    _tmpYear = null;
                } else {
                    _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                }
                _result.setYear(_tmpYear);
                final Integer _tmpYearMonth;
                if (_cursor.isNull(_cursorIndexOfYearMonth)) {
                    _tmpYearMonth = null;
                } else {
                    _tmpYearMonth = _cursor.getInt(_cursorIndexOfYearMonth);
                }
                _result.setYearMonth(_tmpYearMonth);
                final boolean _tmpNotify;
                final int _tmpNotifyValue;
                _tmpNotifyValue = _cursor.getInt(_cursorIndexOfNotify);
                _tmpNotify = _tmpNotifyValue != 0;
                _result.setNotify(_tmpNotify);
                final Long _tmpNotiTime;
                if (_cursor.isNull(_cursorIndexOfNotiTime)) {
                    _tmpNotiTime = null;
                } else {
                    _tmpNotiTime = _cursor.getLong(_cursorIndexOfNotiTime);
                }
                _result.setNotiTime(_tmpNotiTime);
                final int _tmpNotiPostion;
                _tmpNotiPostion = _cursor.getInt(_cursorIndexOfNotiPostion);
                _result.setNotiPostion(_tmpNotiPostion);
            } else {
                _result = null;
            }
            // At most one Task comes back. The first row is the only one read, even if several
            // rows shared this idx.
            return _result;
        } finally {
            // Because these two lines are in finally, a throw from getColumnIndexOrThrow or from a
            // setter still leaves no open cursor and no unreleased query.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Task> searchTasks(int year, String query) {
        // The query text goes to LIKE exactly as given, so the caller adds any % or _ wildcards.
        // For example, "%run%" finds titles that contain run, while "run" matches only a title
        // equal to it, with ASCII case ignored under SQLite's default LIKE. Results are limited to
        // one year and sorted by date.
        final String _sql = "SELECT * FROM task WHERE year = ? AND title LIKE  ? ORDER BY date";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // year fills slot 1 and query fills slot 2, matching the left-to-right order of the
        // placeholders in the SQL.
        _statement.bindLong(_argIndex, year);
        _argIndex = 2;
        // A null query binds NULL. title LIKE NULL is never true, so the call then returns an
        // empty list.
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfIdx = _cursor.getColumnIndexOrThrow("idx");
            final int _cursorIndexOfStartSunday = _cursor.getColumnIndexOrThrow("startSunday");
            final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
            final int _cursorIndexOfHoliday = _cursor.getColumnIndexOrThrow("holiday");
            final int _cursorIndexOfInfo = _cursor.getColumnIndexOrThrow("info");
            final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
            final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
            final int _cursorIndexOfJudge = _cursor.getColumnIndexOrThrow("judge");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
            final int _cursorIndexOfMemo = _cursor.getColumnIndexOrThrow("memo");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
            final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
            final int _cursorIndexOfYearMonth = _cursor.getColumnIndexOrThrow("yearMonth");
            final int _cursorIndexOfNotify = _cursor.getColumnIndexOrThrow("notify");
            final int _cursorIndexOfNotiTime = _cursor.getColumnIndexOrThrow("notiTime");
            final int _cursorIndexOfNotiPostion = _cursor.getColumnIndexOrThrow("notiPostion");
            // The list is sized from getCount() up front. An empty result gives an empty list,
            // never null.
            final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
            // moveToNext starts before the first row, so the loop visits each row once, in the
            // ORDER BY date order.
            while(_cursor.moveToNext()) {
                final Task _item;
                _item = new Task();
                final Integer _tmpIdx;
                if (_cursor.isNull(_cursorIndexOfIdx)) {
                    _tmpIdx = null;
                } else {
                    _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
                }
                _item.setIdx(_tmpIdx);
                final Integer _tmpStartSunday;
                if (_cursor.isNull(_cursorIndexOfStartSunday)) {
                    _tmpStartSunday = null;
                } else {
                    _tmpStartSunday = _cursor.getInt(_cursorIndexOfStartSunday);
                }
                _item.setStartSunday(_tmpStartSunday);
                final Integer _tmpDay;
                if (_cursor.isNull(_cursorIndexOfDay)) {
                    _tmpDay = null;
                } else {
                    _tmpDay = _cursor.getInt(_cursorIndexOfDay);
                }
                _item.setDay(_tmpDay);
                final Boolean _tmpHoliday;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfHoliday)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfHoliday);
                }
                _tmpHoliday = _tmp == null ? null : _tmp != 0;
                _item.setHoliday(_tmpHoliday);
                final String _tmpInfo;
                _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
                _item.setInfo(_tmpInfo);
                final Integer _tmpStartTime;
                if (_cursor.isNull(_cursorIndexOfStartTime)) {
                    _tmpStartTime = null;
                } else {
                    _tmpStartTime = _cursor.getInt(_cursorIndexOfStartTime);
                }
                _item.setStartTime(_tmpStartTime);
                final Integer _tmpEndTime;
                if (_cursor.isNull(_cursorIndexOfEndTime)) {
                    _tmpEndTime = null;
                } else {
                    _tmpEndTime = _cursor.getInt(_cursorIndexOfEndTime);
                }
                _item.setEndTime(_tmpEndTime);
                final boolean _tmpJudge;
                final int _tmpJudgeValue;
                _tmpJudgeValue = _cursor.getInt(_cursorIndexOfJudge);
                _tmpJudge = _tmpJudgeValue != 0;
                _item.setJudge(_tmpJudge);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final String _tmpColor;
                _tmpColor = _cursor.getString(_cursorIndexOfColor);
                _item.setColor(_tmpColor);
                final String _tmpMemo;
                _tmpMemo = _cursor.getString(_cursorIndexOfMemo);
                _item.setMemo(_tmpMemo);
                final Integer _tmpDate;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = _cursor.getInt(_cursorIndexOfDate);
                }
                _item.setDate(_tmpDate);
                final Integer _tmpMonth;
                if (_cursor.isNull(_cursorIndexOfMonth)) {
                    _tmpMonth = null;
                } else {
                    _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
                }
                _item.setMonth(_tmpMonth);
                final Integer _tmpYear;
                if (_cursor.isNull(_cursorIndexOfYear)) {
                    _tmpYear = null;
                } else {
                    _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                }
                _item.setYear(_tmpYear);
                final Integer _tmpYearMonth;
                if (_cursor.isNull(_cursorIndexOfYearMonth)) {
                    _tmpYearMonth = null;
                } else {
                    _tmpYearMonth = _cursor.getInt(_cursorIndexOfYearMonth);
                }
                _item.setYearMonth(_tmpYearMonth);
                final boolean _tmpNotify;
                final int _tmpNotifyValue;
                _tmpNotifyValue = _cursor.getInt(_cursorIndexOfNotify);
                _tmpNotify = _tmpNotifyValue != 0;
                _item.setNotify(_tmpNotify);
                final Long _tmpNotiTime;
                if (_cursor.isNull(_cursorIndexOfNotiTime)) {
                    _tmpNotiTime = null;
                } else {
                    _tmpNotiTime = _cursor.getLong(_cursorIndexOfNotiTime);
                }
                _item.setNotiTime(_tmpNotiTime);
                final int _tmpNotiPostion;
                _tmpNotiPostion = _cursor.getInt(_cursorIndexOfNotiPostion);
                _item.setNotiPostion(_tmpNotiPostion);
                // Each row becomes a new Task, so no two list entries share an object.
                _result.add(_item);
            }
            // A caller may change the returned list freely: it is a new ArrayList built on this
            // call.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Task> searchTasksByTitle(String query) {
        // Uses the same title match as searchTasks but across every year. Rows that share a date
        // come out in no order the SQL fixes.
        final String _sql = "SELECT * FROM task WHERE title LIKE ? ORDER BY date";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null query again binds NULL, which gives an empty list.
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfIdx = _cursor.getColumnIndexOrThrow("idx");
            final int _cursorIndexOfStartSunday = _cursor.getColumnIndexOrThrow("startSunday");
            final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
            final int _cursorIndexOfHoliday = _cursor.getColumnIndexOrThrow("holiday");
            final int _cursorIndexOfInfo = _cursor.getColumnIndexOrThrow("info");
            final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
            final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
            final int _cursorIndexOfJudge = _cursor.getColumnIndexOrThrow("judge");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
            final int _cursorIndexOfMemo = _cursor.getColumnIndexOrThrow("memo");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
            final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
            final int _cursorIndexOfYearMonth = _cursor.getColumnIndexOrThrow("yearMonth");
            final int _cursorIndexOfNotify = _cursor.getColumnIndexOrThrow("notify");
            final int _cursorIndexOfNotiTime = _cursor.getColumnIndexOrThrow("notiTime");
            final int _cursorIndexOfNotiPostion = _cursor.getColumnIndexOrThrow("notiPostion");
            // Capacity is taken from the row count, so the list does not grow while rows are
            // added.
            final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Task _item;
                _item = new Task();
                final Integer _tmpIdx;
                if (_cursor.isNull(_cursorIndexOfIdx)) {
                    _tmpIdx = null;
                } else {
                    _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
                }
                _item.setIdx(_tmpIdx);
                final Integer _tmpStartSunday;
                if (_cursor.isNull(_cursorIndexOfStartSunday)) {
                    _tmpStartSunday = null;
                } else {
                    _tmpStartSunday = _cursor.getInt(_cursorIndexOfStartSunday);
                }
                _item.setStartSunday(_tmpStartSunday);
                final Integer _tmpDay;
                if (_cursor.isNull(_cursorIndexOfDay)) {
                    _tmpDay = null;
                } else {
                    _tmpDay = _cursor.getInt(_cursorIndexOfDay);
                }
                _item.setDay(_tmpDay);
                final Boolean _tmpHoliday;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfHoliday)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfHoliday);
                }
                _tmpHoliday = _tmp == null ? null : _tmp != 0;
                _item.setHoliday(_tmpHoliday);
                final String _tmpInfo;
                _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
                _item.setInfo(_tmpInfo);
                final Integer _tmpStartTime;
                if (_cursor.isNull(_cursorIndexOfStartTime)) {
                    _tmpStartTime = null;
                } else {
                    _tmpStartTime = _cursor.getInt(_cursorIndexOfStartTime);
                }
                _item.setStartTime(_tmpStartTime);
                final Integer _tmpEndTime;
                if (_cursor.isNull(_cursorIndexOfEndTime)) {
                    _tmpEndTime = null;
                } else {
                    _tmpEndTime = _cursor.getInt(_cursorIndexOfEndTime);
                }
                _item.setEndTime(_tmpEndTime);
                final boolean _tmpJudge;
                final int _tmpJudgeValue;
                _tmpJudgeValue = _cursor.getInt(_cursorIndexOfJudge);
                _tmpJudge = _tmpJudgeValue != 0;
                _item.setJudge(_tmpJudge);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final String _tmpColor;
                _tmpColor = _cursor.getString(_cursorIndexOfColor);
                _item.setColor(_tmpColor);
                final String _tmpMemo;
                _tmpMemo = _cursor.getString(_cursorIndexOfMemo);
                _item.setMemo(_tmpMemo);
                final Integer _tmpDate;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = _cursor.getInt(_cursorIndexOfDate);
                }
                _item.setDate(_tmpDate);
                final Integer _tmpMonth;
                if (_cursor.isNull(_cursorIndexOfMonth)) {
                    _tmpMonth = null;
                } else {
                    _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
                }
                _item.setMonth(_tmpMonth);
                final Integer _tmpYear;
                if (_cursor.isNull(_cursorIndexOfYear)) {
                    _tmpYear = null;
                } else {
                    _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                }
                _item.setYear(_tmpYear);
                final Integer _tmpYearMonth;
                if (_cursor.isNull(_cursorIndexOfYearMonth)) {
                    _tmpYearMonth = null;
                } else {
                    _tmpYearMonth = _cursor.getInt(_cursorIndexOfYearMonth);
                }
                _item.setYearMonth(_tmpYearMonth);
                final boolean _tmpNotify;
                final int _tmpNotifyValue;
                _tmpNotifyValue = _cursor.getInt(_cursorIndexOfNotify);
                _tmpNotify = _tmpNotifyValue != 0;
                _item.setNotify(_tmpNotify);
                final Long _tmpNotiTime;
                if (_cursor.isNull(_cursorIndexOfNotiTime)) {
                    _tmpNotiTime = null;
                } else {
                    _tmpNotiTime = _cursor.getLong(_cursorIndexOfNotiTime);
                }
                _item.setNotiTime(_tmpNotiTime);
                final int _tmpNotiPostion;
                _tmpNotiPostion = _cursor.getInt(_cursorIndexOfNotiPostion);
                _item.setNotiPostion(_tmpNotiPostion);
                _result.add(_item);
            }
            // The list is returned before finally runs, and the Task objects stay valid after the
            // cursor is closed because every value has already been copied into them.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<Task>> observeTasksAt(
            int startSunday) {
        // startTime>=0 keeps only rows whose start time is zero or more. A NULL startTime fails
        // the comparison, so such rows are left out here, although getTasksIn returns them for the
        // same startSunday.
        final String _sql = "SELECT * FROM task WHERE startSunday = ? AND startTime>=0 ORDER BY date";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The argument is bound once, before the anonymous object exists. Every later run of compute()
        // reuses this same statement and this same startSunday.
        _statement.bindLong(_argIndex, startSunday);
        // getLiveData() hands back the LiveData this object feeds. compute() runs when that
        // LiveData becomes active and again after each invalidate().
        return new ComputableLiveData<List<Task>>() {
            // _observer is built on the first call of compute() only. The null check keeps it from being
            // built and registered with the invalidation tracker again on later calls.
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Task> compute() {
                if (_observer == null) {
                    // The observer is built for the "task" table. Its callback ignores which
                    // tables it is handed and calls invalidate() for any change it is told of.
                    _observer = new InvalidationTracker.Observer("task") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    // addWeakObserver keeps only a weak reference. The registration therefore
                    // lasts only as long as something else holds the observer, which here is the
                    // _observer field.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // A new cursor is opened on every run of compute() and closed in this run's finally.
                // _statement is kept across runs.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfIdx = _cursor.getColumnIndexOrThrow("idx");
                    final int _cursorIndexOfStartSunday = _cursor.getColumnIndexOrThrow("startSunday");
                    final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
                    final int _cursorIndexOfHoliday = _cursor.getColumnIndexOrThrow("holiday");
                    final int _cursorIndexOfInfo = _cursor.getColumnIndexOrThrow("info");
                    final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
                    final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
                    final int _cursorIndexOfJudge = _cursor.getColumnIndexOrThrow("judge");
                    final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
                    final int _cursorIndexOfMemo = _cursor.getColumnIndexOrThrow("memo");
                    final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
                    final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
                    final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
                    final int _cursorIndexOfYearMonth = _cursor.getColumnIndexOrThrow("yearMonth");
                    final int _cursorIndexOfNotify = _cursor.getColumnIndexOrThrow("notify");
                    final int _cursorIndexOfNotiTime = _cursor.getColumnIndexOrThrow("notiTime");
                    final int _cursorIndexOfNotiPostion = _cursor.getColumnIndexOrThrow("notiPostion");
                    // A new list is built on every run, so observers receive a fresh list each
                    // time rather than a changed old one.
                    final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Task _item;
                        _item = new Task();
                        final Integer _tmpIdx;
                        if (_cursor.isNull(_cursorIndexOfIdx)) {
                            _tmpIdx = null;
                        } else {
                            _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
                        }
                        _item.setIdx(_tmpIdx);
                        final Integer _tmpStartSunday;
                        if (_cursor.isNull(_cursorIndexOfStartSunday)) {
                            _tmpStartSunday = null;
                        } else {
                            _tmpStartSunday = _cursor.getInt(_cursorIndexOfStartSunday);
                        }
                        _item.setStartSunday(_tmpStartSunday);
                        final Integer _tmpDay;
                        if (_cursor.isNull(_cursorIndexOfDay)) {
                            _tmpDay = null;
                        } else {
                            _tmpDay = _cursor.getInt(_cursorIndexOfDay);
                        }
                        _item.setDay(_tmpDay);
                        final Boolean _tmpHoliday;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfHoliday)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfHoliday);
                        }
                        _tmpHoliday = _tmp == null ? null : _tmp != 0;
                        _item.setHoliday(_tmpHoliday);
                        final String _tmpInfo;
                        _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
                        _item.setInfo(_tmpInfo);
                        final Integer _tmpStartTime;
                        if (_cursor.isNull(_cursorIndexOfStartTime)) {
                            _tmpStartTime = null;
                        } else {
                            _tmpStartTime = _cursor.getInt(_cursorIndexOfStartTime);
                        }
                        _item.setStartTime(_tmpStartTime);
                        final Integer _tmpEndTime;
                        if (_cursor.isNull(_cursorIndexOfEndTime)) {
                            _tmpEndTime = null;
                        } else {
                            _tmpEndTime = _cursor.getInt(_cursorIndexOfEndTime);
                        }
                        _item.setEndTime(_tmpEndTime);
                        final boolean _tmpJudge;
                        final int _tmpJudgeValue;
                        _tmpJudgeValue = _cursor.getInt(_cursorIndexOfJudge);
                        _tmpJudge = _tmpJudgeValue != 0;
                        _item.setJudge(_tmpJudge);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        _item.setTitle(_tmpTitle);
                        final String _tmpColor;
                        _tmpColor = _cursor.getString(_cursorIndexOfColor);
                        _item.setColor(_tmpColor);
                        final String _tmpMemo;
                        _tmpMemo = _cursor.getString(_cursorIndexOfMemo);
                        _item.setMemo(_tmpMemo);
                        final Integer _tmpDate;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmpDate = null;
                        } else {
                            _tmpDate = _cursor.getInt(_cursorIndexOfDate);
                        }
                        _item.setDate(_tmpDate);
                        final Integer _tmpMonth;
                        if (_cursor.isNull(_cursorIndexOfMonth)) {
                            _tmpMonth = null;
                        } else {
                            _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
                        }
                        _item.setMonth(_tmpMonth);
                        final Integer _tmpYear;
                        if (_cursor.isNull(_cursorIndexOfYear)) {
                            _tmpYear = null;
                        } else {
                            _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                        }
                        _item.setYear(_tmpYear);
                        final Integer _tmpYearMonth;
                        if (_cursor.isNull(_cursorIndexOfYearMonth)) {
                            _tmpYearMonth = null;
                        } else {
                            _tmpYearMonth = _cursor.getInt(_cursorIndexOfYearMonth);
                        }
                        _item.setYearMonth(_tmpYearMonth);
                        final boolean _tmpNotify;
                        final int _tmpNotifyValue;
                        _tmpNotifyValue = _cursor.getInt(_cursorIndexOfNotify);
                        _tmpNotify = _tmpNotifyValue != 0;
                        _item.setNotify(_tmpNotify);
                        final Long _tmpNotiTime;
                        if (_cursor.isNull(_cursorIndexOfNotiTime)) {
                            _tmpNotiTime = null;
                        } else {
                            _tmpNotiTime = _cursor.getLong(_cursorIndexOfNotiTime);
                        }
                        _item.setNotiTime(_tmpNotiTime);
                        final int _tmpNotiPostion;
                        _tmpNotiPostion = _cursor.getInt(_cursorIndexOfNotiPostion);
                        _item.setNotiPostion(_tmpNotiPostion);
                        _result.add(_item);
                    }
                    // Each run's list is the value the LiveData publishes. It holds new Task
                    // objects unrelated to the ones from earlier runs.
                    return _result;
                } finally {
                    // Only the cursor is closed here. Releasing _statement as well would break the
                    // next call of compute(), which reuses it.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public LiveData<List<Task>> observeTasksIn(
            int date) {
        // Returns rows for one date, ordered by startTime and then idx, so tasks with the same
        // start time come out by idx. Without an ascending NULLS LAST, SQLite puts NULL startTime
        // rows first. Unlike observeTasksAt, negative start times are included.
        final String _sql = "SELECT * FROM task WHERE date = ? ORDER BY startTime, idx";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The date is bound once, and every run of compute() reuses this statement with this value.
        _statement.bindLong(_argIndex, date);
        // An anonymous ComputableLiveData, one per call, so two calls with the same date build two
        // independent LiveData objects and two queries.
        return new ComputableLiveData<List<Task>>() {
            // Built and registered once, on the first call of compute(), guarded by the null check.
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Task> compute() {
                // Because registration waits for the first compute, no change to task is tracked
                // for this LiveData until it has been computed once.
                if (_observer == null) {
                    // The callback ignores which tables it is handed and calls invalidate() for any change
                    // it is told of on "task".
                    _observer = new InvalidationTracker.Observer("task") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // The statement bound with the date before the object was built runs again here.
                // Only the cursor is new on each run.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfIdx = _cursor.getColumnIndexOrThrow("idx");
                    final int _cursorIndexOfStartSunday = _cursor.getColumnIndexOrThrow("startSunday");
                    final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
                    final int _cursorIndexOfHoliday = _cursor.getColumnIndexOrThrow("holiday");
                    final int _cursorIndexOfInfo = _cursor.getColumnIndexOrThrow("info");
                    final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
                    final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
                    final int _cursorIndexOfJudge = _cursor.getColumnIndexOrThrow("judge");
                    final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
                    final int _cursorIndexOfMemo = _cursor.getColumnIndexOrThrow("memo");
                    final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
                    final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
                    final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
                    final int _cursorIndexOfYearMonth = _cursor.getColumnIndexOrThrow("yearMonth");
                    final int _cursorIndexOfNotify = _cursor.getColumnIndexOrThrow("notify");
                    final int _cursorIndexOfNotiTime = _cursor.getColumnIndexOrThrow("notiTime");
                    final int _cursorIndexOfNotiPostion = _cursor.getColumnIndexOrThrow("notiPostion");
                    // An empty day gives an empty list, which is still published as a value.
                    final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Task _item;
                        _item = new Task();
                        final Integer _tmpIdx;
                        if (_cursor.isNull(_cursorIndexOfIdx)) {
                            _tmpIdx = null;
                        } else {
                            _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
                        }
                        _item.setIdx(_tmpIdx);
                        final Integer _tmpStartSunday;
                        if (_cursor.isNull(_cursorIndexOfStartSunday)) {
                            _tmpStartSunday = null;
                        } else {
                            _tmpStartSunday = _cursor.getInt(_cursorIndexOfStartSunday);
                        }
                        _item.setStartSunday(_tmpStartSunday);
                        final Integer _tmpDay;
                        if (_cursor.isNull(_cursorIndexOfDay)) {
                            _tmpDay = null;
                        } else {
                            _tmpDay = _cursor.getInt(_cursorIndexOfDay);
                        }
                        _item.setDay(_tmpDay);
                        final Boolean _tmpHoliday;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfHoliday)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfHoliday);
                        }
                        _tmpHoliday = _tmp == null ? null : _tmp != 0;
                        _item.setHoliday(_tmpHoliday);
                        final String _tmpInfo;
                        _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
                        _item.setInfo(_tmpInfo);
                        final Integer _tmpStartTime;
                        if (_cursor.isNull(_cursorIndexOfStartTime)) {
                            _tmpStartTime = null;
                        } else {
                            _tmpStartTime = _cursor.getInt(_cursorIndexOfStartTime);
                        }
                        _item.setStartTime(_tmpStartTime);
                        final Integer _tmpEndTime;
                        if (_cursor.isNull(_cursorIndexOfEndTime)) {
                            _tmpEndTime = null;
                        } else {
                            _tmpEndTime = _cursor.getInt(_cursorIndexOfEndTime);
                        }
                        _item.setEndTime(_tmpEndTime);
                        final boolean _tmpJudge;
                        final int _tmpJudgeValue;
                        _tmpJudgeValue = _cursor.getInt(_cursorIndexOfJudge);
                        _tmpJudge = _tmpJudgeValue != 0;
                        _item.setJudge(_tmpJudge);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        _item.setTitle(_tmpTitle);
                        final String _tmpColor;
                        _tmpColor = _cursor.getString(_cursorIndexOfColor);
                        _item.setColor(_tmpColor);
                        final String _tmpMemo;
                        _tmpMemo = _cursor.getString(_cursorIndexOfMemo);
                        _item.setMemo(_tmpMemo);
                        final Integer _tmpDate;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmpDate = null;
                        } else {
                            _tmpDate = _cursor.getInt(_cursorIndexOfDate);
                        }
                        _item.setDate(_tmpDate);
                        final Integer _tmpMonth;
                        if (_cursor.isNull(_cursorIndexOfMonth)) {
                            _tmpMonth = null;
                        } else {
                            _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
                        }
                        _item.setMonth(_tmpMonth);
                        final Integer _tmpYear;
                        if (_cursor.isNull(_cursorIndexOfYear)) {
                            _tmpYear = null;
                        } else {
                            _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                        }
                        _item.setYear(_tmpYear);
                        final Integer _tmpYearMonth;
                        if (_cursor.isNull(_cursorIndexOfYearMonth)) {
                            _tmpYearMonth = null;
                        } else {
                            _tmpYearMonth = _cursor.getInt(_cursorIndexOfYearMonth);
                        }
                        _item.setYearMonth(_tmpYearMonth);
                        final boolean _tmpNotify;
                        final int _tmpNotifyValue;
                        _tmpNotifyValue = _cursor.getInt(_cursorIndexOfNotify);
                        _tmpNotify = _tmpNotifyValue != 0;
                        _item.setNotify(_tmpNotify);
                        final Long _tmpNotiTime;
                        if (_cursor.isNull(_cursorIndexOfNotiTime)) {
                            _tmpNotiTime = null;
                        } else {
                            _tmpNotiTime = _cursor.getLong(_cursorIndexOfNotiTime);
                        }
                        _item.setNotiTime(_tmpNotiTime);
                        final int _tmpNotiPostion;
                        _tmpNotiPostion = _cursor.getInt(_cursorIndexOfNotiPostion);
                        _item.setNotiPostion(_tmpNotiPostion);
                        _result.add(_item);
                    }
                    // The returned list replaces the previous value in full. It is not merged with
                    // what observers saw before.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releasing in finalize rather than after each run keeps the bound date available for
            // every later compute().
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public List<Task> getTasksIn(int startSunday) {
        // A one-shot read of every task with this startSunday, ordered by date. Unlike
        // observeTasksAt, it applies no startTime filter and returns a plain list.
        final String _sql = "SELECT * FROM task WHERE startSunday = ? ORDER BY date";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The argument is bound once for this single query. The statement is released in finally
        // together with the cursor.
        _statement.bindLong(_argIndex, startSunday);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfIdx = _cursor.getColumnIndexOrThrow("idx");
            final int _cursorIndexOfStartSunday = _cursor.getColumnIndexOrThrow("startSunday");
            final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
            final int _cursorIndexOfHoliday = _cursor.getColumnIndexOrThrow("holiday");
            final int _cursorIndexOfInfo = _cursor.getColumnIndexOrThrow("info");
            final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
            final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
            final int _cursorIndexOfJudge = _cursor.getColumnIndexOrThrow("judge");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
            final int _cursorIndexOfMemo = _cursor.getColumnIndexOrThrow("memo");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
            final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
            final int _cursorIndexOfYearMonth = _cursor.getColumnIndexOrThrow("yearMonth");
            final int _cursorIndexOfNotify = _cursor.getColumnIndexOrThrow("notify");
            final int _cursorIndexOfNotiTime = _cursor.getColumnIndexOrThrow("notiTime");
            final int _cursorIndexOfNotiPostion = _cursor.getColumnIndexOrThrow("notiPostion");
            // An unknown startSunday gives an empty list, not null.
            final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Task _item;
                _item = new Task();
                final Integer _tmpIdx;
                if (_cursor.isNull(_cursorIndexOfIdx)) {
                    _tmpIdx = null;
                } else {
                    _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
                }
                _item.setIdx(_tmpIdx);
                final Integer _tmpStartSunday;
                if (_cursor.isNull(_cursorIndexOfStartSunday)) {
                    _tmpStartSunday = null;
                } else {
                    _tmpStartSunday = _cursor.getInt(_cursorIndexOfStartSunday);
                }
                _item.setStartSunday(_tmpStartSunday);
                final Integer _tmpDay;
                if (_cursor.isNull(_cursorIndexOfDay)) {
                    _tmpDay = null;
                } else {
                    _tmpDay = _cursor.getInt(_cursorIndexOfDay);
                }
                _item.setDay(_tmpDay);
                final Boolean _tmpHoliday;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfHoliday)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfHoliday);
                }
                _tmpHoliday = _tmp == null ? null : _tmp != 0;
                _item.setHoliday(_tmpHoliday);
                final String _tmpInfo;
                _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
                _item.setInfo(_tmpInfo);
                final Integer _tmpStartTime;
                if (_cursor.isNull(_cursorIndexOfStartTime)) {
                    _tmpStartTime = null;
                } else {
                    _tmpStartTime = _cursor.getInt(_cursorIndexOfStartTime);
                }
                _item.setStartTime(_tmpStartTime);
                final Integer _tmpEndTime;
                if (_cursor.isNull(_cursorIndexOfEndTime)) {
                    _tmpEndTime = null;
                } else {
                    _tmpEndTime = _cursor.getInt(_cursorIndexOfEndTime);
                }
                _item.setEndTime(_tmpEndTime);
                final boolean _tmpJudge;
                final int _tmpJudgeValue;
                _tmpJudgeValue = _cursor.getInt(_cursorIndexOfJudge);
                _tmpJudge = _tmpJudgeValue != 0;
                _item.setJudge(_tmpJudge);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final String _tmpColor;
                _tmpColor = _cursor.getString(_cursorIndexOfColor);
                _item.setColor(_tmpColor);
                final String _tmpMemo;
                _tmpMemo = _cursor.getString(_cursorIndexOfMemo);
                _item.setMemo(_tmpMemo);
                final Integer _tmpDate;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = _cursor.getInt(_cursorIndexOfDate);
                }
                _item.setDate(_tmpDate);
                final Integer _tmpMonth;
                if (_cursor.isNull(_cursorIndexOfMonth)) {
                    _tmpMonth = null;
                } else {
                    _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
                }
                _item.setMonth(_tmpMonth);
                final Integer _tmpYear;
                if (_cursor.isNull(_cursorIndexOfYear)) {
                    _tmpYear = null;
                } else {
                    _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                }
                _item.setYear(_tmpYear);
                final Integer _tmpYearMonth;
                if (_cursor.isNull(_cursorIndexOfYearMonth)) {
                    _tmpYearMonth = null;
                } else {
                    _tmpYearMonth = _cursor.getInt(_cursorIndexOfYearMonth);
                }
                _item.setYearMonth(_tmpYearMonth);
                final boolean _tmpNotify;
                final int _tmpNotifyValue;
                _tmpNotifyValue = _cursor.getInt(_cursorIndexOfNotify);
                _tmpNotify = _tmpNotifyValue != 0;
                _item.setNotify(_tmpNotify);
                final Long _tmpNotiTime;
                if (_cursor.isNull(_cursorIndexOfNotiTime)) {
                    _tmpNotiTime = null;
                } else {
                    _tmpNotiTime = _cursor.getLong(_cursorIndexOfNotiTime);
                }
                _item.setNotiTime(_tmpNotiTime);
                final int _tmpNotiPostion;
                _tmpNotiPostion = _cursor.getInt(_cursorIndexOfNotiPostion);
                _item.setNotiPostion(_tmpNotiPostion);
                _result.add(_item);
            }
            // The result is fully built before the cursor closes. Rows added later are not
            // reflected unless the method is called again.
            return _result;
        } finally {
            // Close first, then release. Here both happen on every call, unlike the LiveData
            // reads, which keep their statement.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<Task>> observeTasks(
            int yearMonth) {
        // Returns tasks for one yearMonth, sorted by date, then startTime, then idx, with idx as
        // the last tiebreaker. This is the only read here that filters on yearMonth.
        final String _sql = "SELECT * FROM task WHERE yearMonth = ? ORDER BY date, startTime, idx";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // yearMonth is bound once and reused on every run of compute().
        _statement.bindLong(_argIndex, yearMonth);
        // Built the same way as the other two LiveData reads. Only the SQL, the bound value and
        // the sort order differ.
        return new ComputableLiveData<List<Task>>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Task> compute() {
                // The observer is built and registered with the invalidation tracker only on the
                // first call of compute().
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("task") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            // Any change reported for "task" leads to invalidate(), whichever rows
                            // changed.
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // The one bound statement is run again. The cursor is opened and closed within
                // this run.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfIdx = _cursor.getColumnIndexOrThrow("idx");
                    final int _cursorIndexOfStartSunday = _cursor.getColumnIndexOrThrow("startSunday");
                    final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
                    final int _cursorIndexOfHoliday = _cursor.getColumnIndexOrThrow("holiday");
                    final int _cursorIndexOfInfo = _cursor.getColumnIndexOrThrow("info");
                    final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
                    final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
                    final int _cursorIndexOfJudge = _cursor.getColumnIndexOrThrow("judge");
                    final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
                    final int _cursorIndexOfMemo = _cursor.getColumnIndexOrThrow("memo");
                    final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
                    final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
                    final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
                    final int _cursorIndexOfYearMonth = _cursor.getColumnIndexOrThrow("yearMonth");
                    final int _cursorIndexOfNotify = _cursor.getColumnIndexOrThrow("notify");
                    final int _cursorIndexOfNotiTime = _cursor.getColumnIndexOrThrow("notiTime");
                    final int _cursorIndexOfNotiPostion = _cursor.getColumnIndexOrThrow("notiPostion");
                    // An empty month gives an empty list, which the LiveData still delivers.
                    final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Task _item;
                        _item = new Task();
                        final Integer _tmpIdx;
                        if (_cursor.isNull(_cursorIndexOfIdx)) {
                            _tmpIdx = null;
                        } else {
                            _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
                        }
                        _item.setIdx(_tmpIdx);
                        final Integer _tmpStartSunday;
                        if (_cursor.isNull(_cursorIndexOfStartSunday)) {
                            _tmpStartSunday = null;
                        } else {
                            _tmpStartSunday = _cursor.getInt(_cursorIndexOfStartSunday);
                        }
                        _item.setStartSunday(_tmpStartSunday);
                        final Integer _tmpDay;
                        if (_cursor.isNull(_cursorIndexOfDay)) {
                            _tmpDay = null;
                        } else {
                            _tmpDay = _cursor.getInt(_cursorIndexOfDay);
                        }
                        _item.setDay(_tmpDay);
                        final Boolean _tmpHoliday;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfHoliday)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfHoliday);
                        }
                        _tmpHoliday = _tmp == null ? null : _tmp != 0;
                        _item.setHoliday(_tmpHoliday);
                        final String _tmpInfo;
                        _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
                        _item.setInfo(_tmpInfo);
                        final Integer _tmpStartTime;
                        if (_cursor.isNull(_cursorIndexOfStartTime)) {
                            _tmpStartTime = null;
                        } else {
                            _tmpStartTime = _cursor.getInt(_cursorIndexOfStartTime);
                        }
                        _item.setStartTime(_tmpStartTime);
                        final Integer _tmpEndTime;
                        if (_cursor.isNull(_cursorIndexOfEndTime)) {
                            _tmpEndTime = null;
                        } else {
                            _tmpEndTime = _cursor.getInt(_cursorIndexOfEndTime);
                        }
                        _item.setEndTime(_tmpEndTime);
                        final boolean _tmpJudge;
                        final int _tmpJudgeValue;
                        _tmpJudgeValue = _cursor.getInt(_cursorIndexOfJudge);
                        _tmpJudge = _tmpJudgeValue != 0;
                        _item.setJudge(_tmpJudge);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        _item.setTitle(_tmpTitle);
                        final String _tmpColor;
                        _tmpColor = _cursor.getString(_cursorIndexOfColor);
                        _item.setColor(_tmpColor);
                        final String _tmpMemo;
                        _tmpMemo = _cursor.getString(_cursorIndexOfMemo);
                        _item.setMemo(_tmpMemo);
                        final Integer _tmpDate;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmpDate = null;
                        } else {
                            _tmpDate = _cursor.getInt(_cursorIndexOfDate);
                        }
                        _item.setDate(_tmpDate);
                        final Integer _tmpMonth;
                        if (_cursor.isNull(_cursorIndexOfMonth)) {
                            _tmpMonth = null;
                        } else {
                            _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
                        }
                        _item.setMonth(_tmpMonth);
                        final Integer _tmpYear;
                        if (_cursor.isNull(_cursorIndexOfYear)) {
                            _tmpYear = null;
                        } else {
                            _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                        }
                        _item.setYear(_tmpYear);
                        final Integer _tmpYearMonth;
                        if (_cursor.isNull(_cursorIndexOfYearMonth)) {
                            _tmpYearMonth = null;
                        } else {
                            _tmpYearMonth = _cursor.getInt(_cursorIndexOfYearMonth);
                        }
                        _item.setYearMonth(_tmpYearMonth);
                        final boolean _tmpNotify;
                        final int _tmpNotifyValue;
                        _tmpNotifyValue = _cursor.getInt(_cursorIndexOfNotify);
                        _tmpNotify = _tmpNotifyValue != 0;
                        _item.setNotify(_tmpNotify);
                        final Long _tmpNotiTime;
                        if (_cursor.isNull(_cursorIndexOfNotiTime)) {
                            _tmpNotiTime = null;
                        } else {
                            _tmpNotiTime = _cursor.getLong(_cursorIndexOfNotiTime);
                        }
                        _item.setNotiTime(_tmpNotiTime);
                        final int _tmpNotiPostion;
                        _tmpNotiPostion = _cursor.getInt(_cursorIndexOfNotiPostion);
                        _item.setNotiPostion(_tmpNotiPostion);
                        // Each Task is added in cursor order, which is the date, startTime and idx
                        // order set by the SQL.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed; closing _statement here would break the next call
                    // of compute().
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The bound yearMonth statement lives until this object is finalized. Until then,
                // every compute() reuses it.
                _statement.release();
            }
        }.getLiveData();
    }
}
