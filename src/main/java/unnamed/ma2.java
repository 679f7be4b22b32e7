package unnamed;

public class ma2 extends kotlin.jvm.internal.FunctionReference {
    public ma2(int i, Class cls, String str, String str2, int i2) {
        // Passes NO_RECEIVER where the second constructor takes an explicit object.
        super(i, NO_RECEIVER, cls, str, str2, i2);
    }

    public ma2(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2, i2);
    }
}
