package com.km.totalrecall.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.km.strings.StringDecoder;
import com.km.totalrecall.App;

public class DatabaseHelper extends SQLiteOpenHelper {
  
  private static DatabaseHelper instance = null;
  private static String databaseName = StringDecoder.decode("");
  private static int version = 5;

  private static void ensureInstance() {
    if(instance == null) {
      // the constructor registers itself as the shared instance
      new DatabaseHelper(App.getApp());
    }
  }

  static SQLiteDatabase getDatabase() {
    ensureInstance();
    return instance.getWritableDatabase();
  }

  public DatabaseHelper(Context context) {
    super(context, databaseName, null, version);
    if(instance != null) {
      instance.close();
      instance = null;
    }
    instance = this;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL(RecallTable.buildCreateSql());
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL(StringDecoder.decode("") + RecallTable.tableName);
    onCreate(db);
  }

}
