/*
 * Compresses a file or directory into a new ZIP file and extracts a ZIP stream into a folder,
 * using the Commons Compress archive streams. compress checks its inputs, then passes a directory
 * to the recursive addFilesToArchive or a single file to addFileToArchive; both write to one
 * output stream. decompress(File) opens the archive and delegates to decompress(InputStream),
 * which reads the entries in order.
 */
package com.torrerio.services.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.io.FileExistsException;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

/**
 * ZIP 压缩、解压缩工具类
 * 
 */
public class ZipUtil {
	private static ResourceManager resourceManager = new ResourceManager("com.torrerio.services.util.ZipUtil");

	/**
	 * 压缩文件或文件夹到指定目的地址
	 * 
	 * @param source
	 *            源文件或文件夹
	 * @param targetFile
	 *            目的 zip 文件
	 * @throws IOException
	 */
	public static void compress(File source, File targetFile) throws IOException {
		// Check source file is exists
		if (!source.exists()) {
			throw new FileNotFoundException(source.getCanonicalPath());
		}
		// Check target file is absent
		if (targetFile.exists()) {
			// A missing source or an existing target throws before the target is created, so an
			// existing file is never overwritten.
			throw new FileExistsException(targetFile);
		}

		ZipArchiveOutputStream zipOut = null;
		try {
			zipOut = new ZipArchiveOutputStream(new FileOutputStream(targetFile));
			if (source.isDirectory()) {
				// A null parent entry puts the directory's contents at the archive root, without
				// the directory's own name.
				addFilesToArchive(null, source, zipOut);
			} else {
				addFileToArchive(source.getName(), source, zipOut);
			}
		} finally {
			IOUtils.closeQuietly(zipOut);
		}
	}

	private static void addFilesToArchive(String parentEntry, File parentFile, ZipArchiveOutputStream zipOut) throws IOException {

		// Every child is added, with no filter, and entry names are joined with "/" on every
		// platform.
		String[] subFiles = parentFile.list();
		for (String filePath : subFiles) {
			File entryFile = new File(parentFile, filePath);
			String entryName = filePath;
			if (StringUtils.isNotBlank(parentEntry)) {
				entryName = parentEntry + "/" + filePath;
			}
			if (entryFile.isDirectory()) {
				// Folders get their own entry with a trailing slash, so empty folders are kept.
				ZipArchiveEntry archiveEntry = new ZipArchiveEntry(entryName + "/");
				zipOut.putArchiveEntry(archiveEntry);
				zipOut.closeArchiveEntry();
				addFilesToArchive(entryName, entryFile, zipOut);
			} else {
				addFileToArchive(entryName, entryFile, zipOut);
			}
		}
	}

	private static void addFileToArchive(String entryName, File entryFile, ZipArchiveOutputStream zipOut) throws IOException {
		FileInputStream fin = new FileInputStream(entryFile);
		try {
			ZipArchiveEntry archiveEntry = new ZipArchiveEntry(entryName);
			zipOut.putArchiveEntry(archiveEntry);
			IOUtils.copy(fin, zipOut);
			zipOut.closeArchiveEntry();
		} finally {
			IOUtils.closeQuietly(fin);
		}
	}

	/**
	 * 解压 ZIP 到指定文件夹
	 * 
	 * @param zipFile zip 文件
	 * @param targetDir 解压后存放文件夹
	 * @throws IOException
	 */
	public static void decompress(File zipFile, File targetDir) throws IOException {
		// Check source file is exists
		if (!zipFile.exists()) {
			throw new FileNotFoundException(zipFile.getCanonicalPath());
		}
		FileInputStream in = new FileInputStream(zipFile);
		try {
			decompress(in, targetDir);
		} catch(IOException e) {
			// Any extraction IOException is rethrown with both paths in a localized message,
			// keeping the original as its cause.
			throw new IOException(resourceManager.getMessage("ZipUtil.decompress_File_File.DecompressFileFailed",
					new String[] {zipFile.getAbsolutePath(), targetDir.getAbsolutePath()}), e); 
		} finally {
			IOUtils.closeQuietly(in);
		}		
	}

	/**
	 * 解压 ZIP 到指定路径
	 * 
	 * @param stream
	 *            ZIP 输入流
	 * @param targetDir
	 *            解压后存放文件夹
	 * @throws IOException
	 */
	public static void decompress(InputStream stream, File targetDir) throws IOException {
		if (stream == null) {
			throw new IllegalArgumentException("InputStream is null");
		}
		ZipArchiveInputStream in = new ZipArchiveInputStream(stream);
		try {
			while (true) {
				ZipArchiveEntry entry = in.getNextZipEntry();
				if (entry == null) {
					break;
				}
				String name = entry.getName();
				File entryFile = new File(targetDir, name);
				// 拒绝解压到目标文件夹之外的条目
				String targetPath = targetDir.getCanonicalPath();
				String entryPath = entryFile.getCanonicalPath();
				// Canonical paths resolve "..". The added separator stops a sibling sharing the
				// prefix: with target /out, /outside/x is rejected while /out/x passes.
				if (!entryPath.equals(targetPath) && !entryPath.startsWith(targetPath + File.separator)) {
					throw new IOException("Zip entry is outside of the target directory: " + name);
				}
				if (entry.isDirectory()) {
					if (!entryFile.exists() && !entryFile.mkdirs()){
						throw new IOException(resourceManager.getMessage("ZipUtil.decompress_InputStream_File.MakeDirectoryFailed",
								entryFile.getAbsolutePath()));
					}
					continue;
				}
				File parent = entryFile.getParentFile();
				// Parent folders are created even when the archive has no folder entries for them.
				if (!parent.exists() && !parent.mkdirs()) {
					throw new IOException(resourceManager.getMessage("ZipUtil.decompress_InputStream_File.MakeDirectoryFailed",
							parent.getAbsolutePath()));
				}
				// Existing files are overwritten.
				FileOutputStream fos = new FileOutputStream(entryFile);
				try {
					// The copy stops at the end of the current entry, and the loop then moves on
					// to the next one.
					IOUtils.copy(in, fos);
				} finally {
					IOUtils.closeQuietly(fos);
				}
			}
		} finally {
			// Closing the archive stream also closes the caller's stream.
			IOUtils.closeQuietly(in);
		}
	}
}
