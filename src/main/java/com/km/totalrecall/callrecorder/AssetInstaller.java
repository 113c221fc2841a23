/*
 * Copies bundled asset files into a target folder, then runs a fixed series of shell commands on
 * one of them, and reports failures through the error field. install calls copyAssets first and
 * stops if it fails. copyAssets opens a shell session and runs one command on the folder, then
 * streams each matching asset into the folder and runs two commands on each copied file.
 * isInstalled checks whether prefix plus fileName exists on disk. Two static checks compare Build
 * values and a file checksum against decoded strings.
 */
package com.km.totalrecall.callrecorder;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import com.km.strings.StringDecoder;
import com.km.totalrecall.shell.Hashes;
import com.km.totalrecall.shell.ShellSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetInstaller {
	private Context context;
	/**
	 * Holds the last failure message from install or copyAssets. It is overwritten on each failure
	 * and never cleared on success.
	 */
	private String error;
	private String fileName;
	private String folder;
	private String prefix;

	public AssetInstaller(Context context) {
		this.context = context;
		// folder, prefix and fileName are set once here and never reassigned; error only starts
		// with a decoded default.
		this.folder = StringDecoder.decode("");
		this.prefix = StringDecoder.decode("");
		this.fileName = StringDecoder.decode("");
		this.error = StringDecoder.decode("");
	}

	public boolean install() {
		if (!copyAssets()) {
			return false;
		}
		try {
			// prefix and fileName are joined with no separator inserted; isInstalled builds the
			// same path the same way.
			String fullPath = new StringBuilder(String.valueOf(prefix)).append(fileName)
					.toString();
			// All five commands go through one session in the listed order. An exception from any
			// of them skips the rest and returns false with its message.
			ShellSession sh = ShellSession.getSession(true);
			sh.execute(StringDecoder.decode(""));
			sh.execute(new StringBuilder(String.valueOf(StringDecoder.decode("")))
					.append(fullPath).append(StringDecoder.decode("")).append(prefix)
					.append(StringDecoder.decode("")).toString());
			sh.execute(new StringBuilder(String.valueOf(StringDecoder.decode("")))
					.append(fileName).append(StringDecoder.decode(""))
					.append(fullPath).toString());
			sh.execute(new StringBuilder(String.valueOf(StringDecoder.decode("")))
					.append(fullPath).toString());
			sh.execute(StringDecoder.decode(""));
			return true;
		} catch (Exception e) {
			error = e.getMessage();
			return false;
		}
	}

	public boolean isInstalled() {
		return new File(prefix + fileName).exists();
	}

	public static boolean isBlockedDevice() {
		// Lower-casing the Build values makes the comparison case-insensitive on the device side,
		// and a match on any one of the three is enough.
		String deviceName = Build.DEVICE.toLowerCase();
		String boardName = Build.BOARD.toLowerCase();
		String productName = Build.PRODUCT.toLowerCase();
		return deviceName.equals(StringDecoder.decode(""))
				|| boardName.equals(StringDecoder.decode(""))
				|| productName.equals(StringDecoder.decode(""));
	}

	public static boolean hasExpectedChecksum() {
		try {
			String filePath = StringDecoder.decode("");
			// Any exception while reading or hashing the file is swallowed and reported as false.
			if (Hashes.fileChecksum(filePath).equals(
					StringDecoder.decode(""))) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	private boolean copyAssets() {
		ShellSession sh;
		try {
			sh = ShellSession.getSession(true);
			// This folder command must succeed before any asset is copied; if it fails, no file is
			// touched.
			sh.execute(new StringBuilder(String.valueOf(StringDecoder.decode("")))
					.append(folder).append(StringDecoder.decode(""))
					.append(folder).toString());
		} catch (Exception e) {
			error = e.getMessage();
			return false;
		}
		AssetManager assetManager = context.getAssets();
		try {
			String[] files = assetManager.list(StringDecoder.decode(""));
			int count = 0;
			for (String filename : files) {
				// Only assets named fileName or a second decoded name are copied; all other listed
				// assets are ignored.
				if (filename.equals(fileName)
						|| filename.equals(StringDecoder.decode(""))) {
					int bytesCount;
					File file = new File(new StringBuilder(String
							.valueOf(folder)).append(filename).toString());
					// An existing target that cannot be deleted aborts the whole copy with a
					// decoded error.
					if ((file.exists() && !file.delete())){
						error = StringDecoder.decode("");
						return false;
					}
					InputStream in = assetManager.open(new StringBuilder(
							String.valueOf(StringDecoder.decode("")))
							.append(filename).toString());
					byte[] buffer = new byte[4096];
					FileOutputStream out = new FileOutputStream(file);
					// Copies in 4096-byte chunks until read returns -1; for example, a 10000-byte
					// asset is written as 4096, 4096 and 1808 bytes.
					do {
						bytesCount = in.read(buffer);
						if (bytesCount == -1)
							break;
						out.write(buffer, 0, bytesCount);
					} while (true);
					out.close();
					in.close();
					sh.execute(new StringBuilder(String.valueOf(StringDecoder
							.decode(""))).append(folder).append(filename)
							.toString());
					sh.execute(new StringBuilder(String.valueOf(StringDecoder
							.decode(""))).append(folder).append(filename)
							.toString());
					count++;
				}
			}
			// Success needs exactly two copied assets. Any other count sets a decoded error and
			// returns false.
			if (count == 2) {
				return true;
			}
			error = StringDecoder.decode("");
			return false;
		} catch (Exception e) {
			error = e.getMessage();
			return false;
		}
	}
}
