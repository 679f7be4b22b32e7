// Stand-in for the device's window extensions (androidx.window.extensions.layout.WindowLayoutComponent):
// the OEM library that a foldable device ships, not served by Maven Central. androidx.window looks
// it up by reflection on the device and finds none on the JVM, so nothing is called on it here.
package androidx.window.extensions.layout;

public interface WindowLayoutComponent {
}
