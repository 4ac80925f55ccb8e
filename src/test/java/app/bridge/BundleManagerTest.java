package app.bridge;

import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import jp.ralraro.MembersApp.JRHMapp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Unpacking an archive into a folder. */
@RunWith(RobolectricTestRunner.class)
public class BundleManagerTest {

    @Before
    public void start() {
        Robolectric.buildActivity(JRHMapp.class).setup();
    }

    @Test
    public void aTruncatedArchiveIsReportedAsNotExtracted() throws Exception {
        byte[] content = new byte[20000];
        new Random(1).nextBytes(content);
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
            zip.putNextEntry(new ZipEntry("members.json"));
            zip.write(content);
            zip.closeEntry();
        }
        File archive = File.createTempFile("bundle", ".zip");
        archive.deleteOnExit();
        Files.write(archive.toPath(), Arrays.copyOf(zipped.toByteArray(), zipped.size() / 2));
        File target = Files.createTempDirectory("unzipped").toFile();

        assertFalse(BundleManager.unzip(archive, target.getPath()));
    }
}
