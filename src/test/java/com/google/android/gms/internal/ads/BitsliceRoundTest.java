/*
 * Checks that four round implementations change their state deterministically, two working on
 * BitsliceState and two on aek. For each kind, a fresh state is seeded by reflection from the same
 * fixed seed, one round is run, and the resulting words are read back by reflection. Each kind
 * runs twice, so the two results must match each other and must differ from the seeded start.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class BitsliceRoundTest {

    /** Sets every word of the state from the seed. */
    private static Object seeded(Object state, long seed) throws IllegalAccessException {
        Random random = new Random(seed);
        for (Field word : state.getClass().getDeclaredFields()) {
            word.setLong(state, random.nextLong());
        }
        return state;
    }

    /**
     * Reads the fields in the same getDeclaredFields order that seeded writes them, so equal
     * arrays mean equal field values.
     */
    private static long[] words(Object state) throws IllegalAccessException {
        Field[] fields = state.getClass().getDeclaredFields();
        long[] words = new long[fields.length];
        for (int i = 0; i < fields.length; i++) {
            words[i] = fields[i].getLong(state);
        }
        return words;
    }

    /**
     * Kinds 0 and 1 cast the state to BitsliceState and kinds 2 and 3 cast it to aek. Every kind
     * from 3 upward falls to the default branch. Both arguments are always null.
     */
    private static void round(int kind, Object state) {
        switch (kind) {
            case 0:
                new BitsliceRound((BitsliceState) state).process(null, null);
                break;
            case 1:
                new BitsliceTransform((BitsliceState) state).process(null, null);
                break;
            case 2:
                new aet((aek) state).a(null, null);
                break;
            default:
                new aez((aek) state).a(null, null);
        }
    }

    @Test
    public void eachRoundChangesItsStateTheSameWayFromTheSameStart() throws Exception {
        for (int kind = 0; kind < 4; kind++) {
            long[] start = null;
            long[] first = null;
            for (int run = 0; run < 2; run++) {
                // kind < 2 picks the state type that round casts to for that kind; a mismatch
                // would throw ClassCastException.
                Object state = seeded(kind < 2 ? new BitsliceState() : new aek(), 42L);
                start = words(state);
                round(kind, state);
                if (first == null) {
                    first = words(state);
                } else {
                    assertArrayEquals("round " + kind, first, words(state));
                }
            }
            // start comes from the second run, but seeding is deterministic, so it equals the
            // first run's start too.
            assertFalse("round " + kind, Arrays.equals(start, first));
        }
    }
}
