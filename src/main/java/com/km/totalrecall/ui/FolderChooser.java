/*
 * Lets the user browse storage in a dialog and pick or create a folder. Roots come from
 * listStorageRoots and appear under labels from buildDisplayNames; picking one sets currentPath,
 * and refreshFolderList then lists that folder's visible subdirectories. currentPath,
 * currentItems, folderAdapter, pathView and dialog are shared with listeners such as
 * FolderItemClickListener and CreateFolderOkListener, which change currentPath and then call
 * refreshFolderList to redraw. showChooser must run before either refresh method, since it builds
 * the list, adapter and path view they use.
 */
package com.km.totalrecall.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvelia.totalrecall.trial.R;
import com.km.strings.StringDecoder;
import com.km.totalrecall.App;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class FolderChooser {

	/**
	 * Swaps the first root found in path for its label, with HashMap order choosing among several
	 * matches, and replace swaps every occurrence of it; with root /r labelled L, /r/Music becomes
	 * L/Music, and a path containing no root comes back unchanged.
	 */
	public static String shortenPath(String path) {
		final HashMap<String, String> names = buildDisplayNames(listStorageRoots());
		for (Map.Entry<String, String> entry : names.entrySet()) {
			final String root = entry.getKey();
			final String label = entry.getValue();
			if (path.contains(root)) {
				path = path.replace(root, label);
				break;
			}
		}
		return path;
	}

	/**
	 * Keeps the second token of lines in a decoded file that pass decoded text filters: a token
	 * equal to the external storage directory is kept outright, and any other token only if its
	 * line has one marker and none of five others. If no line yielded the external storage
	 * directory, that directory or, from API 18, a decoded fixed path is appended, so the result
	 * is never empty.
	 */
	@SuppressLint("SdCardPath")
	public static String[] listStorageRoots() {
		final ArrayList<String> paths = new ArrayList<String>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(StringDecoder.decode("")));
			String line;
			while ((line = reader.readLine()) != null ) {
				if (line.contains(StringDecoder.decode("")) ||
					line.contains(StringDecoder.decode("")) ||
					line.contains(StringDecoder.decode(""))) {
					final StringTokenizer tokens = new StringTokenizer(line, StringDecoder.decode(""));
					// A line with fewer than two tokens throws here; the catch below logs it and
					// ends the scan, keeping the roots found so far.
					tokens.nextToken();
					final String fileSystemName = tokens.nextToken();
					if (fileSystemName.equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
						paths.add(fileSystemName);
					} else {
						if (line.contains(StringDecoder.decode("")) &&
							!line.contains(StringDecoder.decode("")) &&
							!line.contains(StringDecoder.decode("")) &&
							!line.contains(StringDecoder.decode("")) &&
							!line.contains(StringDecoder.decode("")) &&
							!line.contains(StringDecoder.decode(""))) {
							paths.add(fileSystemName);
						}
					}
				}
			}
		} catch (Exception e) {
			App.log(StringDecoder.decode("") + e.getMessage());
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}

		boolean root = false;
		for (String p : paths) {
			if (p.equals(Environment.getExternalStorageDirectory().getAbsolutePath()))
				root = true;
		}
		if (!root) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				App.log(StringDecoder.decode(""));
				paths.add(StringDecoder.decode(""));
			} else {
				paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
			}
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
				App.log(StringDecoder.decode("") + Environment.getExternalStorageDirectory().getAbsolutePath());
		}

		final String[] result = new String[paths.size()];
		paths.toArray(result);
		return result;
	}

	@SuppressLint("SdCardPath")
	public static HashMap<String, String> buildDisplayNames(String[] roots) {
		final HashMap<String, String> names = new HashMap<String, String>();
		for (String root: roots) {
			if (root.equals(Environment.getExternalStorageDirectory().getAbsolutePath()) || root.equals(StringDecoder.decode("")))
				names.put(root, StringDecoder.decode(""));
			else
				names.put(root, StringDecoder.decode("") + StringDecoder.decode(""));
		}
		return names;
	}

	/**
	 * Path of the folder on display; listeners append folder names to it or set it to a picked
	 * root.
	 */
	String currentPath = StringDecoder.decode("");

	/**
	 * This is the very list handed to the adapter, so the refresh methods refill it in place.
	 */
	private List<String> currentItems = null;

	FolderSelectionCallback callback = null;

	Context context;
	AlertDialog dialog;
	private TextView pathView;
	private String[] rootPaths;

	HashMap<String, String> displayNames;

	/**
	 * Read only in buildDialog, so it must be set before showChooser; it has no effect on a dialog
	 * that is already open.
	 */
	private boolean createEnabled = true;

	ArrayAdapter<String> folderAdapter = null;

	public FolderChooser(Context context, FolderSelectionCallback callback) {
		this.context = context;
		rootPaths = listStorageRoots();
		displayNames = buildDisplayNames(rootPaths);
		this.callback = callback;
	}

	public void setCreateEnabled(boolean createEnabled) {
		this.createEnabled = createEnabled;
	}

	public void showChooser() {
		currentPath = StringDecoder.decode("");
		final List<String> fileList = new ArrayList<String>();
		for (String root : rootPaths) {
			fileList.add(root);
		}
		currentItems = fileList;
		buildDialog(currentPath, currentItems, new FolderItemClickListener(this));
	}

	/**
	 * Makes one directory level; it returns false if the path already exists, even as a directory,
	 * or if mkdir fails, as with a missing parent.
	 */
	final boolean createDirectory(String name) {
		boolean result = false;
		final File newDir = new File(name);
		if (!newDir.exists()) {
			result = newDir.mkdir();
		}
		return result;
	}

	/**
	 * Returns the bare names of non-hidden subdirectories in compareTo order; a missing path, a
	 * plain file or any exception, such as listFiles returning null, gives the names gathered so
	 * far, possibly none.
	 */
	private List<String> listSubdirectories(String path) {
		final List<String> result = new ArrayList<String>();
		try {
			final File pathObject = new File(path);
			if (pathObject.exists() && pathObject.isDirectory()) {
				for (File file : pathObject.listFiles()) {
					if (file.isDirectory() && !file.isHidden()) {
						result.add(file.getName());
					}
				}
			}
		} catch (Exception e) {
		}
		Collections.sort(result, new FolderNameComparator(this));
		return result;
	}

	/**
	 * Each call builds and shows a new dialog, replacing dialog, pathView and folderAdapter;
	 * refreshLabels runs last because it needs pathView and folderAdapter already assigned.
	 */
	private AlertDialog.Builder buildDialog(String rootPath, List<String> list, AdapterView.OnItemClickListener listener) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);

		final LayoutInflater inflater = (LayoutInflater) context.getSystemService("");
		final View layout = inflater.inflate(R.layout.dialog_folder_chooser, null);

        final ListView listView = (ListView) layout.findViewById(R.id.list_folders);

        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        dialog = builder.create();
        dialog.setView(layout, 0, 0, 0, 0);

        pathView = (TextView) layout.findViewById(R.id.path);

        final View createFolderBtn = layout.findViewById(R.id.create_btn);
        createFolderBtn.setOnClickListener(new CreateFolderClickListener(this));

        final View upBtn = layout.findViewById(R.id.up_btn);
        upBtn.setOnClickListener(new FolderUpListener(this));

        final View okBtn = layout.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new ConfirmFolderListener(this));

        final View cancelBtn = layout.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new CancelFolderListener(this));

        if (!createEnabled) {
        	createFolderBtn.setVisibility(View.GONE);
        }

        folderAdapter = createAdapter(list);

        listView.setAdapter(folderAdapter);
        listView.setOnItemClickListener(listener);

        dialog.show();

        refreshLabels();

        return builder;
	}

	/**
	 * Replaces the raw root paths in currentItems with their labels, in rootPaths order;
	 * FolderItemClickListener maps a picked label back through displayNames.
	 */
	final void refreshLabels() {
		final List<String> itemsList = new ArrayList<String>();
		for (String root : rootPaths) {
			itemsList.add(displayNames.get(root));
		}
		currentItems.clear();
		currentItems.addAll(itemsList);
		pathView.setText(StringDecoder.decode(""));
		folderAdapter.notifyDataSetChanged();
	}

	final void refreshFolderList() {
		currentItems.clear();
		currentItems.addAll(listSubdirectories(currentPath));
		pathView.setText(shortenPath(currentPath));
		folderAdapter.notifyDataSetChanged();
	}

	private ArrayAdapter<String> createAdapter(List<String> list) {
		return new WhiteTextArrayAdapter(this, context,
				android.R.layout.select_dialog_item, android.R.id.text1, list);
	}
}
