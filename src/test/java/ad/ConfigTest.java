/*
 * Checks Config's language handling under Robolectric. With an unknown default locale, strings
 * come from the English resources, and a missing key yields an empty string.
 */
package ad;

import static org.junit.Assert.assertEquals;

import ad.activity.SplashActivity;


import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    /**
     * Captured when the test instance is constructed, before setUp, so tearDown can restore the
     * JVM-wide default locale that the test changes.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() throws Exception {
        AdTestSupport.reset();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    @Test
    public void placeholdersComeFromTheLanguageFileAndAnUnknownLanguageFallsBackToEnglish() {
        Locale.setDefault(new Locale("xx"));
        // The activity is built but never created; it serves only as the context passed to
        // Config.init.
        Config.init(Robolectric.buildActivity(SplashActivity.class).get());

        assertEquals("Start", Config.getJSONObject("privacy").optString("title"));
        assertEquals("Thanks for cleaning. See you soon!", Config.lang("exit_bye"));
        // An unknown key returns an empty string rather than null or an exception.
        assertEquals("", Config.lang("no_such_key"));
    }
}
