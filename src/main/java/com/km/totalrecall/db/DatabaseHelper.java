/*
 * Opens and versions the app's SQLite database through one shared helper that static callers reach
 * with getDatabase. The first call builds the helper from the application context. Each later
 * constructor call closes and replaces any earlier instance. Schema setup is split between
 * RecallTable, which supplies its create statement, and RecordingRecord, which creates and
 * upgrades its own table.
 */
package com.km.totalrecall.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.km.strings.StringDecoder;
import com.km.totalrecall.App;
import com.km.totalrecall.recording.RecordingRecord;

public class DatabaseHelper extends SQLiteOpenHelper {
  
  /**
   * Set only inside the constructor, so ensureInstance depends on that side effect rather than on
   * assigning the new object itself.
   */
  private static DatabaseHelper instance = null;
  private static String databaseName = StringDecoder.decode("");
  /**
   * Passed to SQLiteOpenHelper; raising it makes the next open of an older database call onUpgrade
   * with the stored and new versions.
   */
  private static int version = 5;

  public static final String columnId = StringDecoder.decode("");
  public static final String columnSeparator = StringDecoder.decode("");
  public static final String textType = StringDecoder.decode("");
  public static final String longType = StringDecoder.decode("");
  public static final String intType = StringDecoder.decode("");
  public static final String idColumnType = StringDecoder.decode("");
  public static final String createTablePrefix = StringDecoder.decode("");
  public static final String columnsStart = StringDecoder.decode("");
  public static final String columnsEnd = StringDecoder.decode("");

  private static void ensureInstance() {
    if(instance == null) {
      // the constructor registers itself as the shared instance
      new DatabaseHelper(App.getApp());
    }
  }

  /**
   * Lazily creates the helper, then returns its writable database; RecallTable's methods close
   * that database after each operation.
   */
  static SQLiteDatabase getDatabase() {
    ensureInstance();
    return instance.getWritableDatabase();
  }

  public DatabaseHelper(Context context) {
    super(context, databaseName, null, version);
    // Closing the previous helper before replacement leaves only one open helper registered at a
    // time.
    if(instance != null) {
      instance.close();
      instance = null;
    }
    instance = this;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL(RecallTable.buildCreateSql());
    RecordingRecord.createTable(db);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Runs a statement on RecallTable's table and then rebuilds it with the same create SQL that
    // onCreate uses, before RecordingRecord applies its own upgrade.
    db.execSQL(StringDecoder.decode("") + RecallTable.tableName);
    db.execSQL(RecallTable.buildCreateSql());
    RecordingRecord.onUpgrade(db, oldVersion, newVersion);
  }

}
