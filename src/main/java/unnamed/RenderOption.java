package unnamed;

import kotlin.jvm.functions.Function1;

/** One option of a kotlin-reflect renderer: its name and the function it renders with. */
public final class RenderOption {
    public final String name;
    public final Function1 value;

    public RenderOption(String name, Function1 value) {
        this.name = name;
        this.value = value;
    }
}
