package com.github.zallenix.torrentstream.utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {
	private FileUtils() throws InstantiationException {
		throw new InstantiationException("This class is not created for instantiation");
	}

	/**
	 * Recursively delete a file or a directory with all of its contents
	 *
	 * @param fileOrDirectory should it be a directory all the contents will also be deleted recursively
	 * @return false when the directory could not be listed or the deletion failed
	 **/
	public static boolean recursiveDelete(File fileOrDirectory) {

		// Only directories recurse. Child results are ignored, but a failed child leaves the
		// directory non-empty, so the final delete of the directory then fails.
		if (fileOrDirectory.isDirectory()) {
			String[] children = fileOrDirectory.list();
			// list() returns null when the directory cannot be read, so nothing is deleted and
			// false is returned.
			if (children == null)
				return false;
			for ( String child : children )
				recursiveDelete(new File(fileOrDirectory, child));
		}

		return fileOrDirectory.delete();
	}

	/**
	 * Save a byte array to a file
	 * 
	 * @param fileName path to file
	 * @param dataToWrite byte array of data that needs to be saved to the file
	 * @param append whether to append the data or overwrite the existing file
	 * 
	 * @throws IOException when failed to write the data to the path
	 * 
	 */
	public static void save(String fileName, byte[] dataToWrite, boolean append) throws IOException {
		// With append false an existing file is truncated before the write.
		DataOutputStream out = new DataOutputStream(new FileOutputStream(fileName, append));
		try {
			out.write(dataToWrite);
			out.flush();
		} finally {
			// Closing in finally releases the file handle even when the write throws.
			out.close();
		}
	}

	/**
	 * Load an InputStream for a specified file
	 * 
	 * @param fileName path to file
	 * @return InputStream for specified file
	 */
	public static InputStream loadInputStream(String fileName) throws FileNotFoundException {
		File file = new File(fileName);
		return new FileInputStream(file);
	}

	/**
	 * Read file
	 * 
	 * @param fileName path to file
	 * @return byte array of file
	 * @throws IOException
	 */
	public static byte[] load(String fileName) throws IOException {
		File file = new File(fileName);
		// The stream opened here is closed by load(InputStream).
		return load(new FileInputStream(file));
	}

	/**
	 * Read InputStream (this InputStream will be closed automatically)
	 * 
	 * @return byte array of InputStream
	 * @throws IOException
	 */
	public static byte[] load(InputStream is) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();

		byte[] buffer = new byte[1024];
		int read;
		try {
			// read returns -1 only at end of stream. Each pass copies just the bytes read, so a
			// short last chunk adds no stale buffer bytes.
			while ((read = is.read(buffer)) != -1)
				output.write(buffer, 0, read);
		} finally {
			// The caller's stream is always closed, even when reading fails.
			is.close();
		}

		byte[] data = output.toByteArray();

		output.close();

		return data;
	}

	/**
	 * Save data to file
	 * 
	 * @param fileName path to file
	 * @param data data to store in file
	 * @param append should data be added or overwritten
	 * 
	 * @throws IOException
	 */
	public static void saveText(String fileName, String data, boolean append) throws IOException {
		// FileWriter encodes with the platform default charset.
		FileWriter fr = new FileWriter(fileName, append);
		try {
			fr.write(data);
			fr.flush();
		} finally {
			fr.close();
		}
	}

	/**
	 * Read text file
	 * 
	 * @param fileName path to file
	 * @return String of file
	 * @throws IOException
	 */
	public static String loadText(String fileName) throws IOException {
		FileReader fr = new FileReader(fileName);
		BufferedReader br = new BufferedReader(fr);

		String line = null;
		StringBuffer text = new StringBuffer();
		try {
			// Lines are rejoined with '\n', so "a\r\nb" comes back as "a\nb\n". Every line,
			// including the last, gets a trailing newline, and an empty file gives "".
			while ((line = br.readLine()) != null)
				text.append(line).append('\n');
		} finally {
			br.close();
			fr.close();
		}

		return text.toString();
	}

	/**
	 * Read InputStream (this InputStream will be closed automatically)
	 * 
	 * @return String of InputStream
	 * @throws IOException
	 */
	public static String loadText(InputStream is) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();

		byte[] buffer = new byte[1024];
		int read;
		try {
			while ((read = is.read(buffer)) != -1)
				output.write(buffer, 0, read);
		} finally {
			is.close();
		}

		output.close();

		// Bytes are decoded with the platform default charset, and line endings are kept as read.
		return output.toString();
	}

	/**
	 * Delete all children from a directory
	 * 
	 * @param path path to directory
	 * @param delpath delete the directory itself
	 */
	public static void delDir(String path, boolean delpath) {
		// Any exception is swallowed, so callers get no signal that deletion failed.
		try {
			delAllFile(path);
			if (delpath) {
				new File(path).delete();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Delete contents of directory
	 * 
	 * @param path path to directory
	 * @return true when the folder also contained folders, false otherwise
	 */
	public static boolean delAllFile(String path) {
		// Stays false for a missing path, a plain file or an unreadable directory.
		boolean isFolder = false;
		File file = new File(path);
		if (!file.exists())
			return isFolder;

		if (!file.isDirectory())
			return isFolder;

		String[] tempList = file.list();
		if (tempList == null)
			return isFolder;
		for (int i = 0; i < tempList.length; i++) {
			File temp = null;
			// Avoids a doubled separator when path already ends with one.
			if (path.endsWith(File.separator)) {
				temp = new File(path + tempList[i]);
			} else {
				temp = new File(path + File.separator + tempList[i]);
			}
			if (temp.isFile()) {
				temp.delete();
			} else if (temp.isDirectory()) {
				delAllFile(path + File.separator + tempList[i]);
				// Passing true also removes the emptied subdirectory itself.
				delDir(path + File.separator + tempList[i], true);
				isFolder = true;
			}
		}
		return isFolder;
	}

	/**
	 * Check whether directory exists, create if it doesn't
	 * 
	 * @param path path to directory
	 * 
	 * @return true when the directory already existed or has been created, false otherwise
	 */
	public static boolean createDir(String path) {
		boolean result = false;
		try {
			File file = new File(path);
			if (!file.exists()) {
				result = file.mkdirs();
			} else {
				result = true;
			}
		} catch (Exception ex) {

		}

		return result;
	}
}
