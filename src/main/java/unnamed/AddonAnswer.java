/*
 * Immutable value holding a status code, URL, text body and header map, with equality, hashing and
 * a readable string all built from those four fields.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class AddonAnswer {
    public final int status;
    public final String url;
    public final String text;
    public final LinkedHashMap headers;

    public AddonAnswer(int i, String str, String str2, LinkedHashMap linkedHashMap) {
        this.status = i;
        this.url = str;
        this.text = str2;
        this.headers = linkedHashMap;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof AddonAnswer) {
            AddonAnswer addonAnswer = (AddonAnswer) obj;
            // url, text and headers are dereferenced directly, so equality expects them non-null;
            // the header maps compare by entries, so insertion order does not matter.
            if (this.status == addonAnswer.status && this.url.equals(addonAnswer.url) && this.text.equals(addonAnswer.text) && this.headers.equals(addonAnswer.headers)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Chains the status hash, url and text through MessageFormatter.combineHash, passing 31
        // each time, then adds the header map's hash.
        return this.headers.hashCode() + MessageFormatter.combineHash(MessageFormatter.combineHash(Integer.hashCode(this.status) * 31, 31, this.url), 31, this.text);
    }

    public final String toString() {
        return "AddonAnswer(status=" + this.status + ", url=" + this.url + ", text=" + this.text + ", headers=" + this.headers + ")";
    }
}
