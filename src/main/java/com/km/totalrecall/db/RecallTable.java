/*
 * Stores and reads rows of a single table, one row per CallRecording, through static methods. Each
 * method opens the shared writable database from DatabaseHelper, performs one insert, update,
 * delete or query, and closes the database before returning. buildCreateSql supplies the schema
 * for DatabaseHelper's create and upgrade paths, so its column list must match the column fields
 * used here. The update and delete methods report whether any row was affected, and getAll maps
 * rows back into CallRecording objects.
 */
package com.km.totalrecall.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.km.strings.StringDecoder;
import com.km.totalrecall.App;

import java.util.ArrayList;

public class RecallTable {
  
  static String tableName = StringDecoder.decode("");
  
  private static String idColumn = StringDecoder.decode("");
  private static String nameColumn = StringDecoder.decode("");
  private static String pathColumn = StringDecoder.decode("");
  private static String typeColumn = StringDecoder.decode("");
  private static String sizeColumn = StringDecoder.decode("");

  private static String widthColumn = StringDecoder.decode("");
  private static String heightColumn = StringDecoder.decode("");
  private static String countColumn = StringDecoder.decode("");
  private static String timeColumn = StringDecoder.decode("");
  private static String noteColumn = StringDecoder.decode("");

  private static String levelColumn = StringDecoder.decode("");
  private static String tagColumn = StringDecoder.decode("");
  private static String rankColumn = StringDecoder.decode("");
  private static String extraColumn = StringDecoder.decode("");
  private static String stampColumn = StringDecoder.decode("");

  /**
   * Fills a format template with the table name followed by all fifteen column names in a fixed
   * order. The template's placeholders must follow that same order.
   */
  static String buildCreateSql() {
    String sql = String.format(StringDecoder.decode(""), tableName, idColumn
        , nameColumn, pathColumn, typeColumn, sizeColumn, widthColumn
        , heightColumn, countColumn, timeColumn, noteColumn, levelColumn
        , tagColumn, rankColumn, extraColumn, stampColumn);
    return sql;
  }

  /**
   * The id column is not set here, so its value comes from the table definition. The count column
   * always starts at 0, and no argument can set it.
   */
  static public void insert(String name, String path, int type, int size
      , int width, int height, long time, String note, int level
      , String tag, int rank, String extra, long stamp) {
    SQLiteDatabase dbase = DatabaseHelper.getDatabase();
    ContentValues cv = new ContentValues();
    cv.put(nameColumn, name);
    cv.put(pathColumn, path);
    cv.put(typeColumn, type);
    cv.put(sizeColumn, size);
    cv.put(widthColumn, width);
    cv.put(heightColumn, height);
    cv.put(countColumn, 0);
    cv.put(timeColumn, time);
    cv.put(noteColumn, note);
    cv.put(levelColumn, level);
    cv.put(tagColumn, tag);
    cv.put(rankColumn, rank);
    cv.put(extraColumn, extra);
    cv.put(stampColumn, stamp);
    dbase.insert(tableName, null, cv);
    dbase.close();
  }

  /**
   * The new value is the object's count plus one, not the row's stored count. An object holding 3
   * writes 4 whatever the row currently holds. The where clause joins the id column, an operator
   * string and the object's id. The method returns true when at least one row changed.
   */
  static public boolean incrementCount(CallRecording recording) {
    SQLiteDatabase dbase = DatabaseHelper.getDatabase();
    ContentValues cv = new ContentValues();
    cv.put(countColumn, recording.getCount() + 1);
    int count = dbase.update(tableName, cv, idColumn + StringDecoder.decode("")
        + recording.getId(), null);
    dbase.close();
    return (count > 0);
  }
  
  static public boolean deleteRecording(CallRecording recording) {
    SQLiteDatabase dbase = DatabaseHelper.getDatabase();
    int count = dbase.delete(tableName, idColumn + StringDecoder.decode("")
        + recording.getId(), null);
    dbase.close();
    return (count > 0);
  }

  /**
   * Removes all rows selected by comparing the time column with time, so several rows sharing that
   * time are all affected by one call.
   */
  static public boolean deleteByTime(long time) { // Returns true when Database is changed
    SQLiteDatabase dbase = DatabaseHelper.getDatabase();
    int count = dbase.delete(tableName, timeColumn + StringDecoder.decode("")
        + Long.toString(time), null);
    dbase.close();
    return (count > 0);
  }
  
  /**
   * Keeps the rows selected by the time condition and overwrites their time with -1 instead of
   * deleting them.
   */
  static public boolean resetTime(long time) { // Returns true when Database is changed
    SQLiteDatabase dbase = DatabaseHelper.getDatabase();
    ContentValues cv = new ContentValues();
    cv.put(timeColumn, -1);
    int count = dbase.update(tableName, cv, timeColumn + StringDecoder.decode("")
        + Long.toString(time), null);
    dbase.close();
    return (count > 0);
  }
  
  /**
   * Builds one CallRecording per row, looking up each column index by name on every row. It
   * returns null both when the table is empty and when reading any row throws. On an error, rows
   * already read are discarded.
   */
  static public CallRecording[] getAll() {
    SQLiteDatabase dbase = DatabaseHelper.getDatabase();
    ArrayList<CallRecording> recordings = new ArrayList<CallRecording>();
    Cursor cursor = dbase.query(tableName, null, null, null, null, null, null);
    // moveToFirst is false for an empty result, which skips the loop and leads to the null return
    // below.
    if(cursor != null && cursor.moveToFirst()) {
      try {
        do {
          int id = cursor.getInt(cursor.getColumnIndex(idColumn));
          String name = cursor.getString(cursor.getColumnIndex(nameColumn));
          String path = cursor.getString(cursor.getColumnIndex(pathColumn));
          int type = cursor.getInt(cursor.getColumnIndex(typeColumn));
          int size = cursor.getInt(cursor.getColumnIndex(sizeColumn));
          int width = cursor.getInt(cursor.getColumnIndex(widthColumn));
          int height = cursor.getInt(cursor.getColumnIndex(heightColumn));
          int count = cursor.getInt(cursor.getColumnIndex(countColumn));
          long time = cursor.getLong(cursor.getColumnIndex(timeColumn));
          String note = cursor.getString(cursor.getColumnIndex(noteColumn));
          int level = cursor.getInt(cursor.getColumnIndex(levelColumn));
          String tag = cursor.getString(cursor.getColumnIndex(tagColumn));
          int rank = cursor.getInt(cursor.getColumnIndex(rankColumn));
          String extra = cursor.getString(cursor.getColumnIndex(extraColumn));
          long stamp = cursor.getLong(cursor.getColumnIndex(stampColumn));
          recordings.add(new CallRecording(id, name, path, type, size, width
              , height, count, time, note, level, tag, rank, extra, stamp));
        } while (cursor.moveToNext());
      } catch(Exception e) {
        // This path returns early, so it closes the cursor and the database itself instead of
        // reaching the cleanup below.
        App.log(e.getMessage());
        cursor.close();
        dbase.close();
        return null;
      }
    }
    if(cursor != null) {
      cursor.close();
    }
    dbase.close();
    if(recordings.size() > 0) {
      CallRecording[] array = new CallRecording[recordings.size()];
      return recordings.toArray(array);
    }
    return null;
  }
  
}
