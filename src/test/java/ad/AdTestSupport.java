/*
 * Test helper that resets process-wide static fields of Config and Mob by reflection, so each test
 * starts from the state a fresh process would have. reset must run before anything reads those
 * fields, which is why the tests call it in their @Before methods.
 */
package ad;

import java.lang.reflect.Field;

/** Clears the static state that ad/** keeps for the life of the process. */
public final class AdTestSupport {

    private AdTestSupport() {
    }

    public static void reset() throws Exception {
        setStatic(Config.class, "config", null);
        setStatic(Config.class, "fallbackLang", null);
        setStatic(Mob.class, "interstitial", null);
        setStatic(Mob.class, "observer", null);
        setStatic(Mob.class, "exitPending", false);
        setStatic(Mob.class, "resumePending", false);
    }

    /** Sets a static field, private or not, of the given class. */
    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        // getDeclaredField finds only fields declared on this exact class, not inherited ones, and
        // throws NoSuchFieldException for an absent name. setAccessible opens private fields, and
        // the null receiver works because the field is static. A boxed value such as false is
        // unboxed when the field is primitive.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
