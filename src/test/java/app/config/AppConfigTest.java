/*
 * Loads the constants from the test application and checks that they carry this store's settings.
 * It also checks that the mirrored view id matches the generated one.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.robolectric.RuntimeEnvironment;

import app.resources.ResourceIds;

import com.thefringedpineapple.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    @Test
    public void loadConstantsReadsTheStoreSettingsAndViewIdsKeepTheirNumbers() {
        AppConfig.loadConstants(RuntimeEnvironment.getApplication());

        assertEquals("fringedpineapple", AppConfig.APP_ID);
        assertEquals("The Fringed Pineapple", AppConfig.APP_NAME);
        // Lower-cased so the test holds whatever case the colour text is stored in.
        assertEquals("#ff2e7d32", AppConfig.PRIMARY_COLOR.toLowerCase());
        assertFalse(AppConfig.HAS_PREVIEW_MODE_ENABLED);
        assertFalse(AppConfig.IS_CLEVERTAP_ENABLED);
        // ResourceIds must hold the same number as the generated R id.
        assertEquals(ResourceIds.llRetry, R.id.llRetry);
    }
}
