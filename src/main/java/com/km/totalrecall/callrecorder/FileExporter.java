/*
 * Runs an executable extracted from the app's assets in a shell session to produce a file at a
 * destination path from a temporary path. exportRecording and copyFile share the same steps. Each
 * ensures the executable exists under the app files directory, then opens a session with a decoded
 * end marker as sentinel. It runs one command line built from the executable path, both paths and
 * the marker, closes the session, and treats the destination file's existence as success.
 * exportRecording also logs the recording number and elapsed seconds. Neither returns false: every
 * failure surfaces as an Exception.
 */
package com.km.totalrecall.callrecorder;

import android.content.Context;
import android.content.res.AssetManager;

import com.km.strings.StringDecoder;
import com.km.totalrecall.App;
import com.km.totalrecall.shell.ShellSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileExporter {
	public static int MODE_PRIMARY = 0;
	public static int MODE_SECONDARY = 1;
	private Context context;

	public FileExporter(Context context) {
		this.context = context;
	}

	public boolean exportRecording(int recording, String tempPath, String destinationPath) throws Exception {
		File filesDir = this.context.getFilesDir();
		File binaryFile = new File(new StringBuilder().append(filesDir.getAbsolutePath())
				.append(StringDecoder.decode("")).toString());
		// Extraction is tried only when the executable is missing; if it returns false, an
		// exception is thrown before any shell is opened.
		if (!binaryFile.exists() && !extractAssetIfMissing()) {
			throw new Exception(StringDecoder.decode(""));
		}
		String endMarker = StringDecoder.decode("");
		long t0 = System.currentTimeMillis();
		ShellSession sh = null;
		try {
			sh = ShellSession.getSession(false);
			// The marker passed to setSentinel is also appended to the command line, so both use
			// one value.
			sh.setSentinel(endMarker);
			String cmdline = new StringBuilder().append(binaryFile.getAbsolutePath())
					.append(StringDecoder.decode("")).append(StringDecoder.decode(""))
					.append(tempPath).append(StringDecoder.decode(""))
					.append(StringDecoder.decode("")).append(StringDecoder.decode(""))
					.append(destinationPath).append(StringDecoder.decode(""))
					.append(StringDecoder.decode("")).append(endMarker)
					.append(StringDecoder.decode("")).toString();
			App.log(new StringBuilder().append(StringDecoder.decode("")).append(recording).toString());
			sh.execute(cmdline);
			long t1 = System.currentTimeMillis();
			// t0 is taken before the session opens, so setup time is included. Integer division
			// truncates, so a 2999 ms run is logged as 2 seconds.
			long elapsed = (t1 - t0) / 1000;
			App.log(new StringBuilder().append(StringDecoder.decode("")).append(recording)
					.append(StringDecoder.decode("")).append(Long.toString(elapsed)).toString());
		} catch (Exception e) {
			// Rethrows with only the message, dropping the original exception type and stack; the
			// finally block still closes the session.
			throw new Exception(e.getMessage());
		} finally {
			if (sh != null) {
				sh.close();
			}
		}
		// Success is judged only by the destination file existing afterwards, not by anything the
		// command printed.
		if (new File(destinationPath).exists()) {
			return true;
		}
		throw new Exception(new StringBuilder().append(StringDecoder.decode("")).append(recording)
				.append(StringDecoder.decode("")).toString());
	}

	/**
	 * Follows the same sequence as exportRecording, without the timing and per-recording log
	 * lines.
	 */
	public boolean copyFile(String tempPath, String destinationPath) throws Exception {
		File filesDir = this.context.getFilesDir();
		File binaryFile = new File(new StringBuilder().append(filesDir.getAbsolutePath())
				.append(StringDecoder.decode("")).toString());
		if (!binaryFile.exists() && !extractAssetIfMissing()) {
			throw new Exception(StringDecoder.decode(""));
		}
		String endMarker = StringDecoder.decode("");
		ShellSession sh = null;
		try {
			sh = ShellSession.getSession(false);
			sh.setSentinel(endMarker);
			String cmdline = new StringBuilder().append(binaryFile.getAbsolutePath())
					.append(StringDecoder.decode("")).append(StringDecoder.decode(""))
					.append(tempPath).append(StringDecoder.decode(""))
					.append(StringDecoder.decode("")).append(StringDecoder.decode(""))
					.append(destinationPath).append(StringDecoder.decode(""))
					.append(StringDecoder.decode("")).append(endMarker)
					.append(StringDecoder.decode("")).toString();
			sh.execute(cmdline);
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		} finally {
			if (sh != null) {
				sh.close();
			}
		}
		if (new File(destinationPath).exists()) {
			return true;
		}
		throw new Exception(StringDecoder.decode(""));
	}

	/**
	 * Returns true when the named asset is not in the listed folder or the executable already
	 * exists. Returns false on a listing or copy I/O error, or when the shell command after the
	 * copy fails. In the copy and command failure cases the partial file is deleted first.
	 */
	private boolean extractAssetIfMissing() {
		AssetManager assets = this.context.getAssets();
		try {
			for (String file : assets.list(StringDecoder.decode(""))) {
				if (file.equals(StringDecoder.decode(""))) {
					File filesDir = this.context.getFilesDir();
					File binaryFile = new File(new StringBuilder().append(filesDir.getAbsolutePath())
							.append(StringDecoder.decode("")).toString());
					if (!binaryFile.exists()) {
						// try-with-resources closes both streams before the shell command below
						// runs on the file.
						try (FileOutputStream outputStream = this.context.openFileOutput(StringDecoder.decode(""), Context.MODE_PRIVATE);
								InputStream inputStream = assets.open(new StringBuilder().append(StringDecoder.decode(""))
										.append(file).toString())) {
							byte[] data = new byte[4096];
							while (true) {
								int len = inputStream.read(data);
								if (len == -1) {
									break;
								}
								outputStream.write(data, 0, len);
							}
						} catch (IOException e) {
							binaryFile.delete();
							return false;
						}
						try {
							// If this command throws, the file is removed, so the next call to
							// exportRecording or copyFile sees it missing and extracts it again.
							ShellSession.getSession(false).execute(
									new StringBuilder().append(StringDecoder.decode(""))
											.append(binaryFile.getAbsolutePath()).toString());
						} catch (Exception e) {
							binaryFile.delete();
							return false;
						}
					}
					return true;
				}
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
