/*
 * Checks two failure paths of BundleManager in an app started under Robolectric: unzip, given a
 * zip cut to half its bytes, must return false, and launch, given a path where nothing exists,
 * must throw LuaError code 101 on each of two tries.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.solvavo.vm.LuaError;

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
import org.robolectric.RuntimeEnvironment;

/** Unpacking an archive into a folder, and launching a bundle by its path. */
@RunWith(RobolectricTestRunner.class)
public class BundleManagerTest {

    @Before
    public void start() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        // The settings that KonyBootstrap's start makes (a launch saves a flag in them).
        KonyBootstrap.appSettings = new PreferenceStore(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aTruncatedArchiveIsReportedAsNotExtracted() throws Exception {
        // Seeding Random with 1 gives the same 20000 bytes on each run, and random bytes barely
        // compress, so the entry stays large and the cut at half falls inside its data.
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
        // Only the first half is written, so the zip loses its central directory at the end and
        // the entry's data stops early.
        Files.write(archive.toPath(), Arrays.copyOf(zipped.toByteArray(), zipped.size() / 2));
        File target = Files.createTempDirectory("unzipped").toFile();

        assertFalse(BundleManager.unzip(archive, target.getPath()));
    }

    @Test
    public void aMissingBundleCanBeLaunchedAgainAndFailsAgain() {
        String path = new File(System.getProperty("java.io.tmpdir"), "no-such-bundle").getPath();
        // The second launch of the same path must fail with the same code as the first.
        for (int attempt = 0; attempt < 2; attempt++) {
            try {
                BundleManager.launch(new Object[] {path});
                // Reached only if launch returns normally; the message names which attempt did so.
                fail("launch " + attempt + " of a missing bundle did nothing");
            } catch (LuaError error) {
                assertEquals(101, error.getErrorCode());
            }
        }
    }
}
