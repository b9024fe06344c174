package com.torrerio.services.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File folder() throws IOException {
        File folder = tmp.newFolder("cache");
        FileUtils.writeStringToFile(new File(folder, "a.txt"), "alpha", StandardCharsets.UTF_8);
        FileUtils.writeStringToFile(new File(folder, "sub/b.txt"), "beta", StandardCharsets.UTF_8);
        return folder;
    }

    @Test
    public void aFolderAndAFileAreZippedAndUnzipped() throws Exception {
        File folder = folder();
        File zip = new File(tmp.getRoot(), "cache.zip");
        ZipUtil.compress(folder, zip);
        File out = tmp.newFolder("out");
        ZipUtil.decompress(zip, out);
        assertEquals("beta", FileUtils.readFileToString(new File(out, "sub/b.txt"), StandardCharsets.UTF_8));

        File single = new File(tmp.getRoot(), "a.zip");
        ZipUtil.compress(new File(folder, "a.txt"), single);
        File out2 = tmp.newFolder("out2");
        ZipUtil.decompress(single, out2);
        assertEquals("alpha", FileUtils.readFileToString(new File(out2, "a.txt"), StandardCharsets.UTF_8));
    }

    @Test
    public void anEntryThatClimbsOutIsRefused() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipArchiveOutputStream zip = new ZipArchiveOutputStream(bytes);
        zip.putArchiveEntry(new ZipArchiveEntry("../evil.txt"));
        zip.write("x".getBytes(StandardCharsets.UTF_8));
        zip.closeArchiveEntry();
        zip.close();
        File target = tmp.newFolder("target");
        try {
            ZipUtil.decompress(new ByteArrayInputStream(bytes.toByteArray()), target);
            fail("an entry outside the target folder was written");
        } catch (IOException expected) {
            assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
        }
    }

    @Test
    public void zipFileUtilsZipsAFolderOrAFileBesideItAndReadsAnEntry() throws Exception {
        File zip = new ZipFileUtils().compressFile(folder(), null);
        assertEquals(new File(tmp.getRoot(), "cache.zip"), zip);
        assertArrayEquals("beta".getBytes(StandardCharsets.UTF_8), ZipFileUtils.getEntryBytesFromZIPFile(zip.getPath(), "sub/b.txt"));
        assertEquals(0, ZipFileUtils.getEntryBytesFromZIPFile(zip.getPath(), "none.txt").length);
        assertTrue(zip.delete());

        File file = new ZipFileUtils().compressFile(new File(tmp.getRoot(), "cache/a.txt"), null);
        assertEquals(new File(tmp.getRoot(), "cache/a.txt.zip"), file);
        assertArrayEquals("alpha".getBytes(StandardCharsets.UTF_8), ZipFileUtils.getEntryBytesFromZIPFile(file.getPath(), "a.txt"));
    }

    @Test
    public void zipFileUtilsZipsAgainOverAnOlderArchive() throws Exception {
        File folder = folder();
        File zip = new ZipFileUtils().compressFile(folder, null);
        FileUtils.writeStringToFile(new File(folder, "a.txt"), "gamma", StandardCharsets.UTF_8);
        assertEquals(zip, new ZipFileUtils().compressFile(folder, null));
        assertArrayEquals("gamma".getBytes(StandardCharsets.UTF_8), ZipFileUtils.getEntryBytesFromZIPFile(zip.getPath(), "a.txt"));
    }
}
