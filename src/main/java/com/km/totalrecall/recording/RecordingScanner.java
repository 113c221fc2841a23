package com.km.totalrecall.recording;

import android.database.sqlite.SQLiteDatabase;

import com.km.totalrecall.App;
import com.km.totalrecall.AppPreferences;

import java.io.File;
import java.util.List;

/**
 * Brings the recordings list in line with the storage folder.
 */
public class RecordingScanner {
	private List<RecordingRecord> records;

	/**
	 * Removes the entries whose files are all gone.
	 * @return Number of entries removed
	 */
	public int removeStaleEntries() {
		SQLiteDatabase db = App.getInstance().writableDatabase();
		records = RecordingRecord.loadAll(db, db);
		int removed = 0;
		for (RecordingRecord record : records) {
			boolean present = false;
			for (String name : record.getFileNames()) {
				present |= new File(name).exists();
			}
			if (!present && record.deleteRecord()) {
				removed++;
			}
		}
		return removed;
	}

	/**
	 * Adds an entry for each recording file of the storage folder that the list does not hold.
	 * @return Number of entries added
	 */
	public int importNewFiles() {
		SQLiteDatabase db = App.getInstance().writableDatabase();
		File[] files = new File(AppPreferences.getStoragePath()).listFiles();
		if (files == null) {
			return 0;
		}
		int added = 0;
		for (File file : files) {
			AudioFormat format = formatOf(file);
			if (format == null || RecordingRecord.isFileRecorded(db, file)) {
				continue;
			}
			RecordingRecord record = new RecordingRecord(CallDirection.NONE, file.getParent(), file.getName(),
					file.getAbsolutePath(), format);
			record.setTimestamp(file.lastModified());
			if (record.save(db)) {
				added++;
			}
		}
		return added;
	}

	public void clear() {
		records = null;
	}

	private static AudioFormat formatOf(File file) {
		if (!file.isFile()) {
			return null;
		}
		for (AudioFormat format : AudioFormat.values()) {
			if (file.getName().endsWith(format.getExtension())) {
				return format;
			}
		}
		return null;
	}
}
