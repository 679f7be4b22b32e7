/*
 * Wraps a WeakReference, delegating equality, hash and string form to it.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakDomWebViewRef {
    public final WeakReference ref;

    public WeakDomWebViewRef(WeakReference weakReference) {
        this.ref = weakReference;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // WeakReference keeps Object's identity equals, so two wrappers match only when they
            // hold the same reference object, not merely the same referent.
            return (obj instanceof WeakDomWebViewRef) && this.ref.equals(((WeakDomWebViewRef) obj).ref);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.ref.hashCode();
    }

    @Override
    public final String toString() {
        return "WeakDomWebViewRef(ref=" + this.ref + ")";
    }
}
