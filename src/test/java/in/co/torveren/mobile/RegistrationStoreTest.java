/*
 * Checks that a saved visitor is seen by a second RegistrationStore built on the same application,
 * so the data lives beyond one store object, and that clear through one instance is seen by the
 * other. Before saving and after clearing, name reads "Customer" and mobile reads empty.
 */
package in.co.torveren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegistrationStoreTest {
    @Test
    public void savedVisitorIsReadBackUntilCleared() {
        final RegistrationStore store = new RegistrationStore(RuntimeEnvironment.getApplication());
        assertFalse(store.isRegistered());
        assertEquals("Customer", store.name());

        store.save("Asha Rao", "9876543210", "asha@example.com", "WhatsApp");
        final RegistrationStore again = new RegistrationStore(RuntimeEnvironment.getApplication());
        assertTrue(again.isRegistered());
        assertEquals("Asha Rao", again.name());
        assertEquals("9876543210", again.mobile());
        assertEquals("asha@example.com", again.email());

        again.clear();
        assertFalse(store.isRegistered());
        assertEquals("Customer", store.name());
        assertEquals("", store.mobile());
    }
}
