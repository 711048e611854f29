/*
 * Unpacks a zip file into a target folder, rejects any entry whose canonical path falls outside
 * that folder, and can report the names of all entries it handled. unzip opens the file and hands
 * the stream to extractEntries, which passes each entry through resolveEntry before writing it.
 * Any IOException ends extraction and makes unzip return false.
 */
package com.yy.only.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipExtractor {

	private static File resolveEntry(String root, String entryName)
			throws IOException {
		// The root and the entry name are joined as plain strings, so a root without a trailing
		// separator merges with the entry's first path segment.
		File file = new File(root + entryName);
		// An empty root stands for the current directory.
		String base = new File(root.length() == 0 ? "." : root)
				.getCanonicalPath();
		String target = file.getCanonicalPath();
		// Example: root "/a/b/" and entry "../c" resolve to "/a/c", which neither equals "/a/b"
		// nor starts with "/a/b/", so an IOException is thrown.
		if (!target.equals(base)
				&& !target.startsWith(base.endsWith(File.separator) ? base
						: base + File.separator)) {
			throw new IOException("Zip entry outside target folder: "
					+ entryName);
		}
		return file;
	}

	private static void extractEntries(InputStream stream, String root,
			List<String> entryNames) throws IOException {
		CheckedInputStream checksum = new CheckedInputStream(stream,
				new CRC32());
		BufferedInputStream bufferedInputStream = new BufferedInputStream(
				checksum, 1024 * 128);
		ZipInputStream zinputstream = new ZipInputStream(bufferedInputStream);
		ZipEntry zipEntry = zinputstream.getNextEntry();
		ArrayList<String> uncompressedFiles = new ArrayList<String>();
		while (zipEntry != null) {
			String entryName = zipEntry.getName();
			uncompressedFiles.add(entryName);
			if (!zipEntry.isDirectory()) {
				File file = resolveEntry(root, entryName);
				// An existing file is deleted and rewritten from the entry's bytes.
				if (file.exists()) {
					file.delete();
				}
				File parent = new File(file.getParent());
				parent.mkdirs();
				file.createNewFile();
				FileOutputStream fileout = new FileOutputStream(file);
				final int BUFFER = 1024 * 128;
				int count;
				byte data[] = new byte[BUFFER];
				// read returns -1 at the end of the current entry, not at the end of the whole
				// archive.
				while ((count = zinputstream.read(data, 0, BUFFER)) != -1) {
					fileout.write(data, 0, count);
				}
				fileout.close();
			} else {
				File file = resolveEntry(root, entryName);
				file.mkdirs();
			}

			zipEntry = zinputstream.getNextEntry();
		}
		zinputstream.close();
		// Names are handed over only after every entry has succeeded, so a failure leaves the
		// caller's list untouched; directory entries are included.
		if (entryNames != null) {
			entryNames.addAll(uncompressedFiles);
		}
	}

	public static boolean unzip(String src, String desFolder,
			List<String> entryNames) {
		long start = System.currentTimeMillis();
		boolean res = true;
		try {
			File file = new File(src);
			InputStream stream = new FileInputStream(file);
			extractEntries(stream, desFolder, entryNames);
		} catch (IOException e) {
			e.printStackTrace();
			res = false;
		}

		// This timing line appears only while Logger is enabled.
		Logger.info("Unzip success:" + res + " src:" + src + " use time:"
				+ (System.currentTimeMillis() - start) + " ms");

		return res;
	}

}
