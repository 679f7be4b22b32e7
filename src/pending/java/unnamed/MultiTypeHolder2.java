/*
 * Plays many unrelated roles chosen by constructor and kind, all sharing payload, whose type
 * depends on the role, and flag. The roles are a bottom-sheet insets listener, a FileStore cleanup
 * listener, a toolbar menu callback, a FlagSet builder, a serializable-map holder, an RSA helper,
 * a text-direction check, and toString output for kinds 4 and 9. Each method casts payload to its
 * own role's type, so calling it on an object built for another role throws ClassCastException.
 * flag means something different in each role: building done, map open, cleanup paused, close in
 * progress, or the direction fallback.
 */
package unnamed;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.common.FlagSet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.internal.ViewUtils;

import java.io.File;
import java.io.Serializable;
import java.math.BigInteger;
import java.util.HashMap;

import org.bouncycastle.util.Properties;

public final class MultiTypeHolder2 implements ViewUtils.OnApplyWindowInsetsListener, FileEventListener, MenuPresenter.Callback {
    public int kind;
    public Object payload;
    public boolean flag;

    public MultiTypeHolder2(Object payload, boolean flag, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.flag = flag;
    }

    public MultiTypeHolder2(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    public MultiTypeHolder2(int kind) {
        this.kind = kind;
        switch (kind) {
            case 5:
                // For kind 5, flag starts true, which putValue treats as the map still accepting
                // entries.
                payload = new HashMap<>();
                flag = true;
                return;
            default:
                // Every other kind gets an empty key set with flag false, so appendKey and build
                // are allowed.
                payload = new SparseBooleanArray();
                return;
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        ((ToolbarMenuHost) payload).windowCallback.onMenuOpened(108, menu);
        return true;
    }

    public MultiTypeHolder2(int kind, boolean isSet) {
        this.kind = kind;
    }

    public MultiTypeHolder2(DirectionAlgorithm directionPolicy, boolean defaultIsRtl) {
        this(10, directionPolicy);
        // flag becomes the answer returned when no strong directional character is found.
        flag = defaultIsRtl;
    }

    public MultiTypeHolder2(boolean skipDepsCheck, String changed) {
        this.kind = 8;
        this.flag = skipDepsCheck;
        payload = changed;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        ToolbarMenuHost host = (ToolbarMenuHost) payload;
        // flag guards against re-entry: a close triggered while popups are being dismissed returns
        // at once.
        if (flag) {
            return;
        }
        flag = true;
        // The toolbar's overflow and submenu popups are dismissed.
        host.toolbar.dismissPopupMenus();
        host.windowCallback.onPanelClosed(108, menu);
        flag = false;
    }

    public void appendKey(int key) {
        // Fails the check once build has set flag. Duplicate keys collapse, because
        // SparseBooleanArray holds each key once.
        Strings.checkArgument(!flag);
        ((SparseBooleanArray) payload).append(key, true);
    }

    public void addAll(FlagSet other) {
        for (int i = 0; i < other.size(); i++) {
            appendKey(other.get(i));
        }
    }

    public void addKeys(int... keys) {
        for (int i : keys) {
            appendKey(i);
        }
    }

    public FlagSet build() {
        Strings.checkArgument(!flag);
        // The builder is single-use: after this, appendKey and build both fail their checks.
        flag = true;
        SparseBooleanArray keys = (SparseBooleanArray) payload;
        FlagSet.Builder flags = new FlagSet.Builder();
        for (int i = 0; i < keys.size(); i++) {
            flags.add(keys.keyAt(i));
        }
        return flags.build();
    }

    public boolean isFallThrough() {
        return this.flag;
    }

    public void putValue(String key, Serializable value) {
        // Only the kind-5 constructor sets flag true. Otherwise the put is refused through
        // Logger3.illegalState.
        if (flag) {
            ((HashMap) payload).put(key, value);
            return;
        }
        Logger3.illegalState("Underlying map has already been built");
    }

    @Override
    public void discard(File file) {
        FileStore store = (FileStore) this.payload;
        // rootDirectory is never deleted, and nothing is deleted while flag is set.
        if (!((File) store.rootDirectory).equals(file) && !flag) {
            file.getClass();
            file.delete();
        }
        // Reaching versionDirectory again clears the flag that markActive set, so deleting resumes
        // after it.
        if (flag && Strings.areEqual(file, (File) store.versionDirectory)) {
            flag = false;
        }
    }

    @Override
    public void markActive(File file) {
        if (!flag && Strings.areEqual(file, (File) ((FileStore) payload).versionDirectory)) {
            flag = true;
        }
    }

    @Override
    public void cleanStale(File file) {
        if (flag) {
            FileStore store = (FileStore) this.payload;
            MultiTypeHolder info = FileStore.parseFileInfo(store, file);
            if (info != null) {
                String str = (String) info.primary;
                if (str != ".tmp") {
                    Strings.check(str == ".cnt");
                    return;
                }
                long lastModified = file.lastModified();
                ((MultiRoleHelper) store.clock).getClass();
                // Temporary files younger than 30 minutes are kept
                if (lastModified > System.currentTimeMillis() - 1800000L) {
                    return;
                }
            }
        }
        // Reached when flag is false, when parseFileInfo returns null, or for a .tmp file last
        // changed more than 1800000 ms (30 minutes) ago.
        file.delete();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets, ViewUtils.RelativePadding viewPaddingCopy) {
        Insets typeInsets = windowInsets.getInsets(519);
        Insets bottomInsets = windowInsets.getInsets(32);
        BottomSheetBehavior behavior = (BottomSheetBehavior) this.payload;
        boolean initialPaddingEnabled = behavior.o;
        int insetTop = typeInsets.top;
        int insetRight = typeInsets.right;
        int insetLeft = typeInsets.left;
        behavior.w = insetTop;
        boolean isRtl = view.getLayoutDirection() == 1;
        int bottomPadding = view.getPaddingBottom();
        int leftPadding = view.getPaddingLeft();
        int rightPadding = view.getPaddingRight();
        // When o is set, the bottom padding is rebuilt from the saved initial padding plus the
        // system-window bottom inset, and that inset is written to v.
        if (initialPaddingEnabled) {
            int insetBottom = windowInsets.getSystemWindowInsetBottom();
            behavior.v = insetBottom;
            bottomPadding = viewPaddingCopy.bottom + insetBottom;
        }
        if (behavior.p) {
            // Under RTL the end padding sits on the left. For example, with end 8 and insetLeft
            // 24, left padding becomes 32.
            leftPadding = (isRtl ? viewPaddingCopy.end : viewPaddingCopy.start) + insetLeft;
        }
        if (behavior.q) {
            rightPadding = (isRtl ? viewPaddingCopy.start : viewPaddingCopy.end) + insetRight;
        }
        boolean changed = false;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (behavior.s && lp.leftMargin != insetLeft) {
            lp.leftMargin = insetLeft;
            changed = true;
        }
        if (behavior.t && lp.rightMargin != insetRight) {
            lp.rightMargin = insetRight;
            changed = true;
        }
        if (behavior.u && lp.topMargin != insetTop) {
            lp.topMargin = insetTop;
            changed = true;
        }
        // Layout params are set again only when a margin actually changed, because setLayoutParams
        // requests a new layout.
        if (changed) {
            view.setLayoutParams(lp);
        }
        // Top padding is kept as is; only left, right and bottom may change.
        view.setPadding(leftPadding, view.getPaddingTop(), rightPadding, bottomPadding);
        if (this.flag) {
            behavior.m = bottomInsets.bottom;
        }
        if (initialPaddingEnabled || this.flag) {
            behavior.X();
        }
        // The same insets object is returned without consuming anything.
        return windowInsets;
    }

    public int getMaxPlainLength() {
        int keyBits = ((RsaKeyParams) payload).modulus.bitLength();
        boolean isOaep = this.flag;
        // (bits + 7) / 8 is the modulus length in bytes. For example, 2048 bits gives 256; with
        // flag set the result is 255.
        int maxLen = (keyBits + 7) / 8;
        return isOaep ? maxLen - 1 : maxLen;
    }

    public int getMaxPlainLengthPadded() {
        int keyBits = ((RsaKeyParams) payload).modulus.bitLength();
        boolean isOaep = this.flag;
        int maxLen = (keyBits + 7) / 8;
        // The reverse of getMaxPlainLength: 256 with flag set and 255 without, for a 2048-bit
        // modulus.
        return isOaep ? maxLen : maxLen - 1;
    }

    public boolean checkDirectionality(int max, CharSequence str) {
        // max must lie within 0..length; otherwise Logger3.invalidArgument throws.
        if (str == null || max < 0 || str.length() - max < 0) {
            Logger3.invalidArgument();
            return false;
        }
        DirectionAlgorithm directionPolicy = (DirectionAlgorithm) this.payload;
        if (directionPolicy == null) {
            return isFallThrough();
        }
        // 0: right-to-left, 1: left-to-right, 2: not yet known
        int result = 2;
        // Only the first max characters are scanned, and the first strong one decides.
        // LEFT_TO_RIGHT (0), LRE (14) and LRO (15) give left-to-right; RIGHT_TO_LEFT (1),
        // RIGHT_TO_LEFT_ARABIC (2), RLE (16) and RLO (17) give right-to-left. For example, "abc"
        // stops at 'a', so the method returns false.
        for (int i1 = 0; i1 < max && result == 2; i1++) {
            byte b = Character.getDirectionality(str.charAt(i1));
            if (!(b == 0)) {
                if (!(b == 1 || b == 2)) {
                    if (b == 14 || b == 15) {
                        result = 1;
                    } else if (b == 16 || b == 17) {
                        result = 0;
                    }
                } else {
                    result = 0;
                }
            } else {
                result = 1;
            }
        }
        if (result != 0) {
            if (result == 1) {
                return false;
            }
            // No strong character within max falls back to flag.
            return isFallThrough();
        }
        return true;
    }

    public BigInteger rsaDecryptWithCrt(BigInteger ciphertext) {
        RsaKeyParams privateKey = (RsaKeyParams) this.payload;
        if (privateKey instanceof RsaPrivateCrtKeyParams) {
            RsaPrivateCrtKeyParams params = (RsaPrivateCrtKeyParams) privateKey;
            BigInteger e = params.publicExponent;
            // The CRT path runs when the public exponent is known or the override property is set;
            // other CRT keys fall through to plain exponentiation below.
            if (e != null || Properties.isOverrideSet("org.bouncycastle.rsa.no_lenstra_check")) {
                BigInteger p = params.primeP;
                // Each CRT value is passed through checkValue before use.
                params.checkValue(p);
                BigInteger q = params.primeQ;
                params.checkValue(q);
                BigInteger dP = params.primeExponentP;
                params.checkValue(dP);
                BigInteger dQ = params.primeExponentQ;
                params.checkValue(dQ);
                BigInteger qInv = params.crtCoefficient;
                params.checkValue(qInv);
                BigInteger mP = ciphertext.remainder(p).modPow(dP, p);
                BigInteger mQ = ciphertext.remainder(q).modPow(dQ, q);
                // Garner recombination: m = ((mP − mQ) · qInv mod p) · q + mQ. For example, with p
                // = 5, q = 3, qInv = 2, mP = 4 and mQ = 2: (4 − 2) · 2 mod 5 = 4, then 4 · 3 + 2 =
                // 14, which is 4 mod 5 and 2 mod 3.
                BigInteger m = mP.subtract(mQ).multiply(qInv).mod(p).multiply(q).add(mQ);
                // Re-encrypt the result to detect a faulty CRT computation
                if (e != null && !m.modPow(e, params.modulus).equals(ciphertext)) {
                    // Callers get an IllegalStateException instead of a wrong result.
                    Logger3.illegalState("RSA engine faulty decryption/signing detected");
                    m = null;
                }
                return m;
            }
            RsaKeyParams privPlain = (RsaKeyParams) this.payload;
            privPlain.checkValue(privPlain.exponent);
        }
        RsaKeyParams key = (RsaKeyParams) this.payload;
        BigInteger exponent = key.exponent;
        key.checkValue(exponent);
        // Keys that are not CRT keys, or CRT keys without the exponent or override, use m = c^d
        // mod n directly.
        return ciphertext.modPow(exponent, ((RsaKeyParams) this.payload).modulus);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 4:
                return this.flag ? "FALL_THROUGH" : String.valueOf(this.payload);
            case 9:
                long[] ticks = (long[]) this.payload;
                // Bits 56 to 61 of ticks[1] give a number, bit 62 gives first and bit 63 gives
                // final. For example, a top byte of 0xC3 prints "3 first: true, final: true".
                return ((int) ((ticks[1] >>> 56) & 63)) + " first: " + ((ticks[1] & 4611686018427387904L) != 0) + ", final: " + ((ticks[1] & Long.MIN_VALUE) != 0);
            default:
                return super.toString();
        }
    }
}
