// JVM type descriptors of classes: "I", "V", "[J", "Ljava/lang/String;".
package unnamed

object TypeDescriptors {
    @JvmStatic
    fun descriptorOf(type: Class<*>): String {
        if (type == Void.TYPE) return "V"
        // An array class's name is "[" followed by the element's descriptor (with dots for slashes).
        return java.lang.reflect.Array.newInstance(type, 0).javaClass.name.substring(1).replace('.', '/')
    }
}
