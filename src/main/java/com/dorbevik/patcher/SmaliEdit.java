/*
 * Applies text edits described in a patch file to target files found under a directory tree. The
 * patch file is read whole into one buffer, then regexes split it into parallel arrays of #target,
 * #dir, #function and #version values and @begin...@end blocks, and each block yields tasks
 * written as .job{param}<<data>>. patch() walks those tasks in order, finds each target by name
 * under Patcher.KM_PATH plus the task's dir, reads it, skips it when the version string already
 * appears past offset 0, lets edit() change the text and writes it back. Processing stops at the
 * first failed task.
 */
package com.dorbevik.patcher;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parsing happens once in the constructor; patch() then turns the parsed blocks into tasks and
 * applies them.
 */
public class SmaliEdit {
    private PatchObject mPatchObject;

    /**
     * One edit: the job name, the directive text (param) and the data to insert, plus the target,
     * function, dir and version shared by every task from the same block.
     */
    private class PatchTask {
        private String mFunction;
        private String mTarget;
        private String mParameter;
        private String mData;
        private String mJob;
        private String mFindDir;
        private String mVersion;

        public PatchTask(String job, String data, String parameter, String target, String function, String findDir, String version) {
            mJob = job;
            mData = data;
            mTarget = target;
            mParameter = parameter;
            mFunction = function;
            mFindDir = findDir;
            mVersion = version;
        }

        public String getData() {
            return mData;
        }

        public String getJob() {
            return mJob;
        }

        public String getTarget() {
            return mTarget;
        }

        public String getParam() {
            return mParameter;
        }

        public String getFunction() {
            return mFunction;
        }

        public String getDir() {
            return mFindDir;
        }

        public String getVersion() {
            return mVersion;
        }
    }

    /**
     * Parses the patch file; mBlockCount and the arrays built by construct() are read together by
     * getTasks().
     */
    private class PatchObject {
        public String[] mPathTargets;
        private String mBuffer = new String();
        public String[] mFunctions;
        public String[] mVersions;
        public String[] mPathDirs;
        private String[] mBlockData;
        /**
         * Set by read() and cleared by setBlockCount() on mismatched braces; while false,
         * getTasks() returns an empty list and patch() returns false.
         */
        private boolean mHasData = false;
        public int mBlockCount = 0;

        /**
         * A read failure is only logged, so mHasData stays false and construct() logs instead of
         * building arrays.
         */
        public PatchObject(String pathPatchFile) {
            readPatchFile(pathPatchFile);
            construct();
        }

        /**
         * Callers add the line break themselves, so the buffer keeps the file's line structure for
         * the multi-line regexes below.
         */
        public void read(String line) {
            mBuffer += line;
            mHasData = true;
        }

        /**
         * Counts non-overlapping "{{" and "}}" pairs, so "{{{{" counts as two and "{{{" as one;
         * the block count is the number of "{{".
         */
        private void setBlockCount() {
            Matcher regex = Pattern.compile("(\\{\\{)").matcher(mBuffer);
            while (regex.find())
                mBlockCount++;

            regex = Pattern.compile("(\\}\\})").matcher(mBuffer);
            int temp = 0;
            while (regex.find())
                temp++;

            // On a mismatch the whole patch file is disabled rather than partly used.
            if (temp != mBlockCount) {
                mBlockCount = 0;
                mHasData = false;
                Patcher.Log("Mismatched blocks in patch file!");
            }
        }

        /**
         * Makes two passes over the buffer: the first counts matches to size the array, then
         * reset() rewinds the matcher and the second pass stores each group 1. Returns null when
         * nothing matches.
         */
        private String[] build(String pattern) {

            String[] data = null;
            Matcher regex = Pattern.compile(pattern).matcher(mBuffer);
            int matches = 0;
            while (regex.find())
                matches++;

            if (matches > 0) {
                data = new String[matches];
                regex.reset();
                int count = 0;
                while (regex.find()) {
                    data[count++] = regex.group(1);
                }

                return data;
            }
            return data;
        }

        private void readPatchFile(String path) {
            FileInputStream fis;
            BufferedReader reader;
            try {
                fis = new FileInputStream(path);
                reader = new BufferedReader(new InputStreamReader(fis));

                String curLine;
                while (true) {
                    if ((curLine = reader.readLine()) == null) break;
                    read(curLine + "\n");
                }
                reader.close();
                fis.close();
            } catch (IOException e) {
                Log.e("KMPatcher", e.toString());
            }
        }

        public void construct() {
            if (mHasData) {
                setBlockCount();
                // With "#target   Foo.smali", [\s]+ eats the spaces and (.+) captures "Foo.smali"
                // up to the end of that line.
                mPathTargets = build("#target[\\s]+(.+)");
                mPathDirs = build("#dir[\\s]+(.+)");
                mFunctions = build("#function[\\s]+(.+)");
                mVersions = build("#version[\\s]+(.+)");
                // The lazy [\W\w]+? spans lines but stops at the first @end, so blocks cannot
                // nest.
                mBlockData = build("\\@begin([\\W\\w]+?)\\@end");
            } else {
                Patcher.Log("Cannot construct edit data!");
            }
        }

        /**
         * The i-th block is paired with the i-th #target, #function, #dir and #version, so the
         * patch file must list at least as many of each as there are "{{" pairs, in block order.
         */
        public List<PatchTask> getTasks() {
            String target;
            String function;
            String dir;
            String version;

            List<PatchTask> tasks = new ArrayList<PatchTask>();

            if (mHasData) {
                for (int i = 0; i < mBlockCount; i++) {
                    target = mPathTargets[i];
                    function = mFunctions[i];
                    dir = mPathDirs[i];
                    version = mVersions[i];

                    // Each match is one task. For ".after{#search (foo)} <<const v0, 1>>" the job
                    // is "after", the param is "#search (foo)" and the data is "const v0, 1". The
                    // param ends at the first "}" and the data at the first ">>"; the data is not
                    // trimmed.
                    Matcher regex = Pattern.compile("\\.([\\w\\W]+?)\\{([\\w\\W]+?)\\}[\\s]+?\\<\\<([\\w\\W]+?)\\>\\>").matcher(mBlockData[i]);
                    while (regex.find()) {
                        String job = regex.group(1).trim();
                        String param = regex.group(2).trim();
                        String data = regex.group(3);
                        tasks.add(new PatchTask(job, data, param, target, function, dir, version));
                    }
                }
                return tasks;
            }
            return tasks;

        }
    }

    /**
     * The patch file is read and parsed here, before patch() is called.
     */
    public SmaliEdit(String pathPatchFile) {
        mPatchObject = new PatchObject(pathPatchFile);
    }

    /**
     * Locates the code given by #copy and swaps the registers given by #copy_replace_register in place.
     * @return start of the matched code, -1 if it was not found or on a bad directive
     */
    private int copy(StringBuilder buffer, PatchTask task) {
        String param = task.getParam();
        String data;
        String copyData = new String();
        // The #copy value is taken up to and including the first ")", so it ends with a group; it
        // is then compiled as a regex against the buffer, and its group 1 is the code to rewrite.
        Matcher regex = Pattern.compile("#copy\\s+?(.*?\\))").matcher(param);

        int index = -1;
        if (regex.find()) {
            copyData = regex.group(1);
            regex = Pattern.compile(copyData).matcher(buffer);

            // When the #copy pattern is not in the buffer, nothing is logged and index stays -1,
            // which is returned.
            if (regex.find()) {
                data = regex.group(1);
                index = regex.start();
                // The end is start plus the length of group 1, so group 1 must begin where the
                // whole match begins for the span to be right.
                int end = index + data.length();

                // For "#copy_replace_register v1,v2", v1 is the register to find and v2 its
                // replacement.
                regex = Pattern.compile("#copy_replace_register\\s+([pv\\d]+)\\,([pv\\d]+)").matcher(param);
                String orig;
                String replace;

                if (regex.find()) {
                    orig = regex.group(1);
                    replace = regex.group(2);

                    // Whole register names only: with v1,v2 the register v10 stays v10.
                    data = data.replaceAll("\\b" + orig + "\\b", replace);
                    buffer.replace(index, end, data);
                } else {
                    Patcher.Log("Failed on edit command: copy_insertbefore_registersafe (missing or bad directive)");
                    return -1;
                }
            }
        } else {
            Patcher.Log("Failed on edit command: copy_insertbefore_registersafe (could not find data to copy!)");
            return -1;
        }

        return index;

    }

    /**
     * Returns the task data, with its access$ number rewritten when the directive's file shows a
     * different number; null on any failure. Without a #verify-synthetic-accessor directive the
     * data comes back unchanged.
     */
    private String verifyAccessor(StringBuilder buffer, PatchTask task) {
        // Accessor number found in the verification file
        String accessor;
        String correctAccessor;
        String param = task.getParam();
        String oldData = task.getData();

        // Group 1 is the expected number right after the directive name, group 2 the file name to
        // search for, and group 3 the regex between @ signs.
        Matcher regex = Pattern.compile("#verify-synthetic-accessor(\\d+)\\s+?(.*?)\\s+?\\@(.*?)\\@").matcher(param);
        FileInputStream fis = null;
        BufferedReader reader = null;

        try {
            if (regex.find()) {
                // Get the expected accessor number specified by #verify-synthetic-accessor
                correctAccessor = regex.group(1);

                // Accessor java file is specified by #verify-synthetic-accessor
                File verifyLoc = findFile(regex.group(2), new File(Patcher.KM_PATH + task.getDir()), 20);
                if (verifyLoc == null) {
                    Patcher.Log("Failed to locate accessor verification file");
                    return null;
                }

                // Pattern locating the accessor number, specified by #verify-synthetic-accessor
                String pattern = regex.group(3);
                StringBuilder javaData = new StringBuilder();

                String line;
                // Read in the verification file
                fis = new FileInputStream(verifyLoc);
                reader = new BufferedReader(new InputStreamReader(fis));
                while ((line = reader.readLine()) != null) {
                    javaData.append(line + "\n");
                }
                reader.close();
                fis.close();

                // Actual accessor number
                regex = Pattern.compile(pattern).matcher(javaData);
                if (regex.find()) {
                    accessor = regex.group(1);
                    if(!correctAccessor.equals(accessor)) {
                        // The number differs from the expected one, so the accessor number
                        // used in the task data is replaced with the one found in the file.
                        regex = Pattern.compile("access\\$([\\d]+)").matcher(oldData);
                        if (regex.find()) {
                            String dataAccessor = regex.group(1);
                            // Only the number after access$ is replaced: with access$3 and
                            // accessor 7, any other "3" in the data stays.
                            oldData = oldData.replaceAll("access\\$" + dataAccessor + "(?!\\d)", "access\\$" + accessor);
                        } else {
                            Patcher.Log("Failed to find accessor string in data to replace");
                            return null;
                        }
                    }
                } else {
                    Patcher.Log("Failed to find pattern: " + pattern);
                    return null;
                }

                return oldData;
            }
        } catch (IOException e) {
            Patcher.Log(e.toString());
            return null;
        }

        return oldData;

    }

    /**
     * Determines a match for #before directive
     * @param buffer
     * @param task
     * @return index of pattern
     */
    private int before(StringBuilder buffer, PatchTask task) {
        // Returns the absolute start of the #before pattern's first match at or after the first
        // occurrence of the #function text. If the function starts at 120 and the pattern matches
        // 30 characters into the slice, the result is 150.
        String param = task.getParam();
        String pattern;
        Matcher regex = Pattern.compile("#before[\\s]+\\@(.*?)\\@").matcher(param);
        if (regex.find()) {
            pattern = regex.group(1);
            String tempBuffer;
            int index = buffer.indexOf(task.getFunction());
            if(index < 0) {
                Patcher.Log("Failed to find function in 'before' search pattern.");
                return -1;
            }
            // Slicing from the function limits the pattern to code at or after it, and index
            // converts the slice offset back to a buffer position.
            tempBuffer = buffer.subSequence(index, buffer.length()).toString();

            regex = Pattern.compile(pattern).matcher(tempBuffer);
            if( regex.find() ) {
                return index + regex.start();
            } else {
                Patcher.Log("Failed to locate pattern specified by 'before'.");
                return -1;
            }
        }
        else {
            Patcher.Log("Could not find before pattern.");
            return -1;
        }
    }

    /**
     * Dispatches on the exact job name. Returns false after logging when a step fails, and true
     * for a job name it does not know, which leaves the buffer unchanged.
     */
    private boolean edit(StringBuilder buffer, PatchTask task) {
        int index = -1;

        // The insertion point is searched after the first occurrence of the #function text.
        if (task.getJob().equals("after")) {
            index = buffer.indexOf(task.getFunction());
            String param = task.getParam();
            String pattern;

            // Some directives require pattern matching. These are to be located using #search filter,
            // attempting to locate a position in the buffer via regex pattern vs simple
            // match pattern.
            if (param.contains("#search")) {
                // The #search pattern runs to the end of the line and is matched against the whole
                // buffer, not only from the function. The index lands just past group 1, so group
                // 1 should begin the match.
                Matcher regex = Pattern.compile("#search[\\s]+(.+)").matcher(param);
                if (regex.find()) {
                    pattern = regex.group(1);
                    regex = Pattern.compile(pattern).matcher(buffer);

                    if (regex.find()) {
                        String data = regex.group(1);
                        index = regex.start() + data.length();
                    } else {
                        Patcher.Log("Failed to find pattern in buffer.");
                        return false;
                    }

                } else {
                    Patcher.Log("Error finding pattern for #search!");
                    return false;
                }

            } else {
                // Location found after the function specified by "#function"; -1 when either is missing
                int found = index < 0 ? -1 : buffer.indexOf(param, index);
                // If the function is at 10 and the param "bar" is found at 20, the data goes in at
                // 23, right after "bar".
                index = found < 0 ? -1 : found + param.length();
            }

            // Index 0 is also rejected, so nothing is ever inserted at the very start of the file.
            if (index <= 0) {
                Patcher.Log("Failed on edit command: after");
                return false;
            }

            String data = task.getData();

            // The data is wrapped in line breaks so it sits on its own lines.
            String entry = "\n" + data + "\n";

            buffer.insert(index, entry);
        }

        // adjust registers in the code matched by #copy, then insert the data in front of it
        if (task.getJob().equals("copy_insertbefore_registersafe")) {
            // Rewrite registers in the matched code
            index = copy(buffer, task);
            if (index < 0)
                return false;

            // Check for verifier accessor override
            String entry = verifyAccessor(buffer, task);
            if (entry == null)
                return false;

            buffer.insert(index, entry + "\n");

        }

        // Replace the text matched by the "#before" pattern with the data
        if (task.getJob().equals("replace_verify")) {
            index = before(buffer, task);
            if(index < 0)
                return false;

            // The replaced span is the length of the #before match found at index.
            int len = -1;
            Matcher regex = Pattern.compile("#before[\\s]+\\@(.*?)\\@").matcher(task.getParam());
            if (regex.find()) {
                // Wrapping the pattern in a group makes group 1 the whole match; find(index)
                // searches the full buffer from the position before() returned.
                String pattern = "(" + regex.group(1) + ")";
                regex = Pattern.compile(pattern).matcher(buffer);
                if( regex.find(index) ) {
                    len = regex.group(1).length();
                }
            }
            if(len == -1) {
                Patcher.Log("Error getting text length from pattern 'before'.");
                return false;
            }

            String entry;
            entry = verifyAccessor(buffer, task);
            if (entry == null)
                return false;

            // The matched text is replaced by the data plus a line break.
            buffer.replace(index, index + len, entry + "\n");
        }

        if (task.getJob().equals("insert_before_verify")) {

            // Determine before pattern
            index = before(buffer, task);
            if(index < 0)
                return false;

            // Check for accessor override
            String data = verifyAccessor(buffer, task);
            if (data == null)
                return false;

            // The data goes in front of the #before match, leaving the match itself in place.
            buffer.insert(index, data + "\n");

        }

        // Only rewrites the registers in the matched code; nothing is inserted.
        if (task.getJob().equals("copy_replace_registersafe")) {
            // Rewrite registers in the matched code
            index = copy(buffer, task);

            if (index < 0)
                return false;
        }

        return true;
    }

    /**
     * Depth-first search for the first regular file whose name equals fileName. With maxDeep 1
     * only the entries of dir are checked; with 20, dir and 19 nested levels are. listFiles()
     * gives null when dir is not a readable directory, which yields null here. The order of
     * listFiles() is not specified, so when several files share the name, the one found is not
     * defined.
     */
    public File findFile(String fileName, File dir, int maxDeep) {

        File files[] = dir.listFiles();

        if (files != null) {
            for (File file : files) {

                if (file.isFile() && file.getName().equals(fileName)) {
                    return file;
                }

                if (file.isDirectory() && maxDeep - 1 > 0) {
                    File f = findFile(fileName, file, maxDeep - 1);
                    if (f != null && f.isFile() && f.getName().equals(fileName)) {
                        return f;
                    }
                }
            }
        }

        return null;
    }

    public boolean patch() {
        // Retrieve tasks from patch file
        List<PatchTask> tasks = mPatchObject.getTasks();
        // Tasks are built before this check, but when the patch file was not usable the list is
        // empty and this returns false.
        if (!mPatchObject.mHasData)
            return false;
        FileInputStream fis;
        FileOutputStream fo;
        BufferedReader reader;
        String version;

        // Each task reads the target again, so later tasks on the same file see the edits written
        // by earlier ones.
        for (PatchTask task : tasks) {
            try {
                // Target file
                String targetName = task.getTarget();

                //  Get the directory the target is called from
                File dir = new File(Patcher.KM_PATH + task.getDir());
                File fTarget = findFile(targetName, dir, 20);
                if(fTarget != null) {
                    String pathTarget = fTarget.getAbsolutePath();

                    // use StringBuilder for concatenating strings inside loop
                    StringBuilder text = new StringBuilder();
                    String curLine;
                    fis = new FileInputStream(pathTarget);
                    reader = new BufferedReader(new InputStreamReader(fis));

                    while (true) {
                        if ((curLine = reader.readLine()) == null) break;
                        text.append(curLine + "\n");
                    }
                    reader.close();
                    fis.close();

                    // Don't do step if we are already patched
                    version = task.getVersion();
                    // A version string found at offset 0 does not count as already patched.
                    if (text.indexOf(version) > 0) {
                        continue;
                    }

                    // A failed edit stops all remaining tasks; files already written by earlier
                    // tasks stay changed.
                    if (!edit(text, task)) {
                        Patcher.Log("Could not apply edits.");
                        return false;
                    }

                    File f = new File(pathTarget);
                    // Open for writing, truncate the file to zero length.
                    fo = new FileOutputStream(f);
                    // Reading and writing both use the platform default charset, so the text
                    // round-trips in that encoding.
                    fo.write(text.toString().getBytes());
                    fo.close();
                    continue;
                }
                // A target that cannot be found aborts the whole patch run.
                Patcher.Log("Error in findFile: null");
                return false;

            } catch (IOException e) {
                Patcher.Log(e.toString());
                return false;

            }
        }
        return true;
    }
}
