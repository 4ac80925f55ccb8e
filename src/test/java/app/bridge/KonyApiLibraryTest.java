package app.bridge;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The VM reaches every library through a KonyApiLibrary wrapper: the name is matched by identity
 * after interning, the library is built once, and a name with no library stays unresolved.
 */
@RunWith(RobolectricTestRunner.class)
public class KonyApiLibraryTest {

    @Test
    public void namesResolveOnceByInternedIdentityAndUnknownNamesStayUnresolved() {
        KonyApiLibrary worker = new KonyApiLibrary(new String("worker"));
        assertTrue(worker.getLibrary() instanceof WorkerLibrary);
        assertSame(worker.getLibrary(), worker.getLibrary());

        KonyApiLibrary unknown = new KonyApiLibrary("no such library");
        assertNull(unknown.getLibrary());
        assertNull(unknown.library);
    }
}
