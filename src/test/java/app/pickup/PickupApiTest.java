package app.pickup;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class PickupApiTest {
    /** A store that lists no opening hours is closed on no day. */
    @Test
    public void aStoreWithoutOpeningHoursIsOpen() {
        // A new StoreLocation with no hours must not count as closed on any day.
        assertFalse(PickupApi.isClosedOn(new PickupApi.StoreLocation(), "Monday"));
    }
}
