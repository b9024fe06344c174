/*
 * Writes a file or a directory tree into a ZIP archive with java.util.zip, and reads one entry
 * back as bytes. The instance compressFile methods choose where the archive goes and open a stream
 * for it. The static stream variant hands that stream to the recursive addFilesToZip, which
 * applies the filter at each directory level.
 */
package com.torrerio.services.util;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

/**
 * 压缩文件辅助类，用于压缩文件或文件夹。
 * 
 */
public class ZipFileUtils {

	/**
	 * 将指定的文件压缩为同名的zip文件。
	 *
	 * @param file 要进行压缩的文件或文件夹。
	 * @throws IOException
	 */
    public File compressFile(File file, FileFilter fileFilter) throws IOException {

        // The archive goes beside the source, and .zip is appended unless the name already has it:
        // data becomes data.zip.
        String zipFileFullName = appendZipExtension(file.getName());
        File zipFile = new File(file.getParentFile().getAbsolutePath(), zipFileFullName);

        return compressFile(file, fileFilter, zipFile.getAbsolutePath());
    }


    /**
	 * 将指定的文件压缩为指定zip路径的文件。
	 *
	 * @param file 要进行压缩的文件或文件夹。
	 * @param zipFilePath zip文件路径
	 * @throws IOException
	 */
    public File compressFile(File file, FileFilter fileFilter, String zipFilePath) throws IOException {

        File zipFile = new File(zipFilePath);

            // Missing parent folders are created first; an existing archive is overwritten when
            // the stream opens.
            if (!zipFile.getParentFile().exists()) {
                zipFile.getParentFile().mkdirs();
            }

            if (!zipFile.exists() && !zipFile.createNewFile()) {
                String format = String.format("Failed to create zip file '%s'", zipFile.getAbsolutePath());
                throw new IOException(format);
            }

            FileOutputStream os = new FileOutputStream(zipFile);
            try {
                compressFile(file, fileFilter, os);
            } finally {
                IOUtils.closeQuietly(os);
            }

        return zipFile;
    }


    /**
     * 将指定的文件压缩到输出流对象，完成后输出流会被关闭。
     *
     * @param file
     * @param outputStream
     * @throws IOException
     */
    public static void compressFile(File file, FileFilter fileFilter, OutputStream outputStream) throws IOException {

        ZipOutputStream zos = null;

        try {

            // Closing zos in the finally finishes the archive and also closes outputStream.
            zos = new ZipOutputStream(outputStream);

            File tarFile = new File(file.getAbsolutePath());

            // The empty prefix makes names relative to the source, so data/x/y.txt is stored as
            // x/y.txt, and a single file is stored under its own name.
            addFilesToZip(fileFilter, zos, tarFile, "");


        } finally {

            IOUtils.closeQuietly(zos);
        }
    }

    private String appendZipExtension(String filename) {
        if(!FilenameUtils.isExtension(filename, "zip")) {
            filename += ".zip";
        }

        return filename;
    }

	private static void addFilesToZip(FileFilter fileFilter, ZipOutputStream zos, File file, String dir) throws FileNotFoundException, IOException {

		// The filter applies only to children listed from a directory; a single file passed at the
		// top is always added.
		File[] files = file.isDirectory() ? file.listFiles(fileFilter) : new File[] { file };

        for (File f : files) {
            if (f.isDirectory()) {
                // No entry is written for a folder itself, so empty folders are left out of the
                // archive.
                addFilesToZip(fileFilter, zos, f, dir + f.getName() + "/");
            } else {

                FileInputStream input = new FileInputStream(f);
                try {
                	ZipEntry entry = new ZipEntry(dir + f.getName());
                    zos.putNextEntry(entry);
                    IOUtils.copy(input, zos);
                } finally {
                    IOUtils.closeQuietly(input);
                }
            }
        }
    }
    
	/**
	 * Entry names must match exactly as stored. A missing archive, a missing entry, a read error
	 * and an empty entry all return an empty array.
	 */
	public static byte[] getEntryBytesFromZIPFile(String zipFileFullName, String fileName) {
		InputStream inputStream = null;
		ZipFile zipFile = null;
		byte result[] = new byte[0];
		try {
			File zipPath = new File(zipFileFullName);
			if (!zipPath.exists()) {
				return result;
			}
			zipFile = new ZipFile(zipFileFullName);
			ZipEntry zipEntry = null;
			if (zipFile != null) {
				zipEntry = zipFile.getEntry(fileName);
			}
			if (zipEntry != null) {
				inputStream = zipFile.getInputStream(zipEntry);
				if (inputStream != null) {
					result = IOUtils.toByteArray(inputStream);
				}
			}
		} catch (IOException e) {
			return result;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					//此处是释放操作，不需要处理
				}
			}
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					//此处是释放操作，不需要处理
				}
			}
		}
		return result;
	}
}
