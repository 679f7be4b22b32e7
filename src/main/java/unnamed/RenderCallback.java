package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Takes the ID3 frames read from a message. Kind 1 keeps the body of the first picture frame (APIC, or PIC in ID3v2.2) in its holder. */
public final class RenderCallback implements Function1<Id3Frame, Unit> {
    public final int kind;
    public final MutableHolder holder;

    public RenderCallback(int kind, MutableHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public Unit invoke(Id3Frame frame) {
        if (this.holder.value == null && (frame.id.equals("APIC") || frame.id.equals("PIC"))) {
            this.holder.value = frame.data;
        }
        return Unit.INSTANCE;
    }
}
