/*
 * Adds up the sizes of all files under a folder, descending into subfolders recursively.
 */
package net.quavatra.android.utils;

import java.io.File;

public class FileUtils {

	/** 文件夹下所有文件的字节数，不存在时为 0 */
	public static long getFolderSize(File file) {
		long size = 0;
		File[] files = file.listFiles();
		// listFiles also returns null for a plain file, so passing a file rather than a folder
		// yields 0 too.
		if (files != null) {
			for (File f : files) {
				size += f.isDirectory() ? getFolderSize(f) : f.length();
			}
		}
		return size;
	}
}
