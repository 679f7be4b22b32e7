package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiTypeHolderTest {

    private static MultiTypeHolder gostWrap(boolean forWrapping, byte[] kek, byte[] ukm) {
        MultiTypeHolder wrap = new MultiTypeHolder(15);
        wrap.init(forWrapping, new ParamsWithRandom(new ParamsWithMaterial(new KeyParams(kek), ukm), new SecureRandom()));
        return wrap;
    }

    @Test
    public void aGostWrappedKeyUnwrapsUnderTheSameKeyAndIsRefusedWhenAltered() {
        byte[] kek = new byte[32];
        byte[] key = new byte[32];
        for (int i = 0; i < 32; i++) {
            kek[i] = (byte) (i * 7 + 1);
            key[i] = (byte) (200 - i);
        }
        byte[] ukm = {1, 2, 3, 4, 5, 6, 7, 8};
        byte[] wrapped = gostWrap(true, kek, ukm).wrap(key, 0, 32);
        assertEquals(36, wrapped.length);
        assertNotEquals(Arrays.toString(key), Arrays.toString(Arrays.copyOf(wrapped, 32)));
        assertArrayEquals(key, gostWrap(false, kek, ukm).unwrap(wrapped, 0, 36));

        wrapped[5] ^= 1;
        assertThrows(IllegalStateException.class, () -> gostWrap(false, kek, ukm).unwrap(wrapped, 0, 36));
        assertThrows(IllegalArgumentException.class, () -> gostWrap(false, kek, ukm).unwrap(wrapped, 0, 35));
    }

    @Test
    public void aCharacterSplitAcrossReadsIsDecodedOnceItsLastBytesArrive() {
        MultiTypeHolder decoder = new MultiTypeHolder(StandardCharsets.UTF_8);
        byte[] text = "añb€".getBytes(StandardCharsets.UTF_8);
        // The read ends inside '€' (three bytes): its first two are held back.
        assertEquals("añb", decoder.decodeString(Arrays.copyOfRange(text, 0, 6), 6));
        assertEquals("€", decoder.decodeString(Arrays.copyOfRange(text, 6, 7), 1));
    }
}
