/*
 * One Function class whose behavior is fixed by the kind given at construction. Kind 0 counts the
 * set bits of an Integer. Kind 1 returns a Throwable's message. Kind 2 ignores its input and
 * returns a random 16-byte UUID value. Any other kind builds a view manager wrapper for a view
 * config.
 */
package unnamed;

import android.view.ViewGroup;

import com.facebook.react.uimanager.BaseViewManager;

import expo.modules.kotlin.views.GroupViewManagerWrapper;
import expo.modules.kotlin.views.SimpleViewManagerWrapper;

import java.nio.ByteBuffer;
import java.util.UUID;
import java.util.function.Function;

public final class SwitchFunction implements Function {
    public final int kind;

    public SwitchFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // For example, 11 (binary 1011) gives 3. Negative values count two's-complement
                // bits, so -1 gives 32.
                return Integer.bitCount((Integer) obj);
            case 1:
                return ((Throwable) obj).getMessage();
            case 2: {
                // 16 bytes of a fresh random UUID
                UUID uuid = UUID.randomUUID();
                ByteBuffer buffer = ByteBuffer.allocate(16);
                // ByteBuffer is big-endian by default, so the most significant half fills bytes 0
                // to 7 and the least significant half fills bytes 8 to 15.
                buffer.putLong(uuid.getMostSignificantBits());
                buffer.putLong(uuid.getLeastSignificantBits());
                return new UuidValue(buffer.array());
            }
            default: {
                Class<ViewGroup> groupClass = ViewGroup.class;
                ViewConfig viewConfig = (ViewConfig) obj;
                int ordinal = (groupClass.isAssignableFrom(viewConfig.definition.viewClass) ? ViewType.GROUP : ViewType.SIMPLE).ordinal();
                BaseViewManager manager;
                // The chosen enum's ordinal picks the wrapper: 0 gives the simple wrapper, 1 gives
                // the group wrapper, and any other value reaches Checks.unreachable.
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        manager = new GroupViewManagerWrapper(viewConfig);
                    } else {
                        Checks.unreachable();
                        manager = null;
                    }
                } else {
                    manager = new SimpleViewManagerWrapper(viewConfig);
                }
                return manager;
            }
        }
    }
}
