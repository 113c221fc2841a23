/*
 * Represents one stored recording as a row of a SQLite table and converts between the row and the
 * object. Rows are read by the Cursor constructor, used by findById and loadAll, and written by
 * save or update, which both fill ContentValues through toContentValues; save inserts and captures
 * the new row id, which update and the delete methods then match on. Call direction and format are
 * stored as enum ordinals and restored with CallDirection.fromIndex and AudioFormat.fromOrdinal,
 * and the file names are kept in one joined string column.
 */
package com.km.totalrecall.recording;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.km.totalrecall.App;
import com.km.totalrecall.db.DatabaseHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Database record information about one recording
 */
public class RecordingRecord {
    /**
     * Is -1 for a record built for insertion; save replaces it with the row id returned by insert,
     * itself -1 on failure.
     */
    private long id;
    private String title = com.km.strings.StringDecoder.decode("");
    private String subtitle = com.km.strings.StringDecoder.decode("");
    private String path = com.km.strings.StringDecoder.decode("");
    private long timestamp;
    private long size;
    private long duration;
    private CallDirection callType;
    /**
     * Set by both constructors, so it is never null: from the stored joined string when loading,
     * or holding a single name for a new record.
     */
    private final List<String> fileNames;
    private AudioFormat format;
    private int flags;

    private Object tag;
    /**
     * Table and column names are decoded once at class load and shared by every query here and by
     * createTable.
     */
    private static final String tableName = com.km.strings.StringDecoder.decode("");
    private static final String titleColumn = com.km.strings.StringDecoder.decode("");
    private static final String subtitleColumn = com.km.strings.StringDecoder.decode("");
    private static final String pathColumn = com.km.strings.StringDecoder.decode("");
    private static final String timeColumn = com.km.strings.StringDecoder.decode("");
    private static final String sizeColumn = com.km.strings.StringDecoder.decode("");
    private static final String durationColumn = com.km.strings.StringDecoder.decode("");
    private static final String filesColumn = com.km.strings.StringDecoder.decode("");
    private static final String sourceColumn = com.km.strings.StringDecoder.decode("");
    private static final String formatColumn = com.km.strings.StringDecoder.decode("");
    private static final String flagsColumn = com.km.strings.StringDecoder.decode("");
    private static final String stateColumn = com.km.strings.StringDecoder.decode("");


    /**
     * Constructor to recover record from database
     */
    public RecordingRecord(Cursor c, SQLiteDatabase db) {
        // Columns are looked up by name on the cursor's current row; duration and size are not
        // read, so they keep their default of 0.
        id = c.getLong(c.getColumnIndex(DatabaseHelper.columnId));
        title = c.getString(c.getColumnIndex(titleColumn));
        subtitle = c.getString(c.getColumnIndex(subtitleColumn));
        path = c.getString(c.getColumnIndex(pathColumn));
        // An out-of-range stored ordinal yields null here rather than an exception, and the same
        // holds for format.
        callType = CallDirection.fromIndex(c.getInt(c.getColumnIndex(sourceColumn)));
        format = AudioFormat.fromOrdinal(c.getInt(c.getColumnIndex(formatColumn)));
        timestamp = c.getLong(c.getColumnIndex(timeColumn));
        flags = c.getInt(c.getColumnIndex(flagsColumn));
        fileNames = parseFileNames(c, db);
    }

    /**
     * Constructor to create new instance in database
     */
    public RecordingRecord(CallDirection callDirection, String path, String cname, String fileName, AudioFormat format) {
        // The row exists only after save; timestamp stays 0 until setTimestamp is called.
        this.id = -1;
        this.title = cname;
        this.subtitle = com.km.strings.StringDecoder.decode("");
        this.path = path;
        this.flags = 0;
        this.callType = callDirection;
        this.fileNames = new ArrayList<>();
        this.fileNames.add(fileName);
        this.format = format;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String cname) {
        this.title = cname;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getPath() {
        return path;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getFlags() {
        return flags;
    }

    public CallDirection getCallType() {
        return callType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public AudioFormat getFormat() {
        return format;
    }

    public String[] getFileNames() {
        // Copies into a new array on each call, so changes to the returned array do not reach the
        // record's list.
        String[] fileNameArray = new String[fileNames.size()];
        fileNames.toArray(fileNameArray);
        return fileNameArray;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Files are deleted first, with each File.delete result ignored, then the row is removed; the
     * result is true only when exactly one row with this id was deleted.
     */
    public boolean deleteWithFiles() {
        SQLiteDatabase db = App.getInstance().writableDatabase();
        for (int i = 0, l = fileNames.size(); i < l; i++) {
            String name = fileNames.get(i);
            File file = new File(name);
            file.delete();
        }
        return db.delete(tableName, DatabaseHelper.columnId + com.km.strings.StringDecoder.decode(""), new String[] {Long.toString(id)}) == 1;
    }

    /**
     * Removes the row only, leaving the audio files on disk.
     */
    public boolean deleteRecord() {
        SQLiteDatabase db = App.getInstance().writableDatabase();
        return db.delete(tableName, DatabaseHelper.columnId + com.km.strings.StringDecoder.decode(""), new String[] {Long.toString(id)}) == 1;
    }

    /**
     * A JSONException while filling values returns false before the database is touched.
     */
    public boolean save(SQLiteDatabase db) {
        ContentValues cv = new ContentValues();
        try {
            toContentValues(cv);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        // filesColumn is passed as the null-column hack argument of insert; a failed insert gives
        // -1, which sets id to -1 and makes the method return false.
        id = db.insert(tableName, filesColumn, cv);
        return id != -1;
    }

    public boolean update(SQLiteDatabase db) {
        ContentValues cv = new ContentValues();
        try {
            toContentValues(cv);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        // Rewrites every column of the row whose id matches; the result is true only when exactly
        // one row was updated.
        int updated = db.update(tableName, cv, DatabaseHelper.columnId + com.km.strings.StringDecoder.decode(""), new String[] {Long.toString(id)});
        return updated == 1;
    }

    /**
     * Both save and update fill their values here, so a column added to the table must be added
     * here too; callType and format must be non-null, since their ordinals are stored.
     */
    private void toContentValues(ContentValues cv) throws JSONException {
        cv.put(titleColumn, title);
        cv.put(subtitleColumn, subtitle);
        cv.put(pathColumn, path);
        cv.put(timeColumn, timestamp);
        cv.put(durationColumn, duration);
        cv.put(sizeColumn, size);
        cv.put(sourceColumn, callType.ordinal());
        cv.put(formatColumn, format.ordinal());
        cv.put(flagsColumn, flags);
        cv.put(filesColumn, joinFileNames(fileNames));
    }

    /**
     * Find recording record for specified recording id
     * @param db Application database
     * @param id Recording id
     * @return Record found, or null
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public static RecordingRecord findById(SQLiteDatabase db, long id, SQLiteDatabase audioDb) {
        RecordingRecord record = null;
        Cursor cursor = null;
        try {
            // Only the first matching row is read and null is returned when none matches; the
            // finally block closes the cursor even if building the record throws, and that
            // exception still reaches the caller.
            cursor = db.query(tableName, null, DatabaseHelper.columnId + com.km.strings.StringDecoder.decode(""), new String[] {Long.toString(id)}, null, null, null);
            if (cursor.moveToFirst()) {
                record = new RecordingRecord(cursor, audioDb);
            }
        }
        finally {
            if (cursor != null)
                cursor.close();
        }
        return record;
    }

    /**
     * Check if specified call record is stored in local database
     * @param db Application database
     * @param file Audio recording file
     * @return True if record already present in local database
     */
    public static boolean isFileRecorded(SQLiteDatabase db, File file) {
        boolean rc = false;
        Cursor cursor = null;
        try {
            // Scans every row and stops at the first whose stored files string occurs inside the
            // file's absolute path; a null file never matches, and any exception is logged and
            // reported as false.
            cursor = db.query(tableName, null, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    String files = cursor.getString(cursor.getColumnIndex(filesColumn));
                    if (file != null && file.getAbsolutePath().contains(files)) {
                        rc = true;
                        break;
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            App.log(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return rc;
    }

    /**
     * Load all call recordings
     * @param db Application database
     * @return List of call records from local storage
     */
    public static List<RecordingRecord> loadAll(SQLiteDatabase db, SQLiteDatabase audioDb) {
        List<RecordingRecord> records = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Builds one record per row in cursor order; if reading fails partway, the error is
            // logged and the records built so far are returned.
            cursor = db.query(tableName, null, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    RecordingRecord record = new RecordingRecord(cursor, audioDb);
                    records.add(record);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            App.log(com.km.strings.StringDecoder.decode("") + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return records;
    }

    /**
     * Create table to store calls info.
     */
    public static void createTable(SQLiteDatabase db) {
        // Concatenates the CREATE statement from DatabaseHelper fragments, the id column first and
        // then each column followed by its type.
        db.execSQL(DatabaseHelper.createTablePrefix + tableName + DatabaseHelper.columnsStart
                + DatabaseHelper.columnId + DatabaseHelper.idColumnType
                + DatabaseHelper.columnSeparator + titleColumn + DatabaseHelper.textType
                + DatabaseHelper.columnSeparator + pathColumn + DatabaseHelper.textType
                + DatabaseHelper.columnSeparator + subtitleColumn + DatabaseHelper.textType
                + DatabaseHelper.columnSeparator + timeColumn + DatabaseHelper.longType
                + DatabaseHelper.columnSeparator + durationColumn + DatabaseHelper.longType
                + DatabaseHelper.columnSeparator + sizeColumn + DatabaseHelper.longType
                + DatabaseHelper.columnSeparator + filesColumn + DatabaseHelper.textType
                + DatabaseHelper.columnSeparator + sourceColumn + DatabaseHelper.intType
                + DatabaseHelper.columnSeparator + formatColumn + DatabaseHelper.intType
                + DatabaseHelper.columnSeparator + flagsColumn + DatabaseHelper.intType
                + DatabaseHelper.columnSeparator + stateColumn + DatabaseHelper.textType + DatabaseHelper.columnsEnd);
    }

    /**
     * Table upgrade hook; currently does nothing.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Create list of file names from string.
     */
    private static List<String> parseFileNames(Cursor c, SQLiteDatabase db) {
        String str = c.getString(c.getColumnIndex(filesColumn));
        // String.split treats the decoded separator as a regular expression and drops trailing
        // empty parts; when no part remains, an empty list is returned.
        String[] files = str.split(com.km.strings.StringDecoder.decode(""));
        if (files.length == 0) {
            return new ArrayList<>();
        }
        List<String> fileNames = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            fileNames.add(files[i]);
        }
        return fileNames;
    }

    /**
     * Get a single string with list of comma separated file names for storage in database.
     */
    private static String joinFileNames(List<String> files) {
        // Puts a comma between names but not after the last, e.g. [x, y] becomes "x,y" and an
        // empty list becomes an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < files.size(); i++) {
            String file = files.get(i);
            sb.append(file);
            if (i < files.size() - 1) {
                sb.append(',');
            }
        }
        return sb.toString();
    }
}
