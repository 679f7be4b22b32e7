package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.util.List;

/**
 * Checks the calling thread before every player call. It then forwards either through the
 * superclass or straight to the wrapped player held in c.
 */
public final class ThreadCheckedPlayer extends ze {
    public ThreadCheckedPlayer(fn4 player) {
        super(player);
    }

    // Every player call must come from the player's application thread
    public final void verifyApplicationThread() {
        // The caller's Looper must be the one the player's S1 returns. Looper.myLooper() is null
        // on a thread without a Looper, so such a thread fails unless S1 is also null.
        Strings.B(Looper.myLooper() == ((fn4) this.c).S1());
    }

    /**
     * Methods that cast c call the wrapped player directly and skip the superclass implementation.
     */
    @Override
    public final int A() {
        verifyApplicationThread();
        return ((fn4) this.c).A();
    }

    @Override
    public final void A0(List list) {
        verifyApplicationThread();
        super.A0(list);
    }

    @Override
    public final boolean A1() {
        verifyApplicationThread();
        return ((fn4) this.c).A1();
    }

    @Override
    public final long B() {
        verifyApplicationThread();
        return super.B();
    }

    @Override
    public final pn6 B0() {
        verifyApplicationThread();
        return super.B0();
    }

    @Override
    public final void C(dn4 listener) {
        verifyApplicationThread();
        super.C(listener);
    }

    @Override
    public final boolean C0() {
        verifyApplicationThread();
        return super.C0();
    }

    @Override
    public final long D() {
        verifyApplicationThread();
        return ((fn4) this.c).D();
    }

    @Override
    public final void D0(int i, as3 item) {
        verifyApplicationThread();
        super.D0(i, item);
    }

    @Override
    public final int E() {
        verifyApplicationThread();
        return super.E();
    }

    @Override
    public final void E0() {
        verifyApplicationThread();
        super.E0();
    }

    @Override
    public final m27 F() {
        verifyApplicationThread();
        return super.F();
    }

    @Override
    public final void F0(as3 item) {
        verifyApplicationThread();
        super.F0(item);
    }

    @Override
    public final void G() {
        verifyApplicationThread();
        super.G();
    }

    @Override
    public final void G0() {
        verifyApplicationThread();
        super.G0();
    }

    @Override
    public final float H() {
        verifyApplicationThread();
        return super.H();
    }

    @Override
    public final boolean H0() {
        verifyApplicationThread();
        return super.H0();
    }

    @Override
    public final void I() {
        verifyApplicationThread();
        super.I();
    }

    @Override
    public final up6 I0() {
        verifyApplicationThread();
        return super.I0();
    }

    @Override
    public final fl J() {
        verifyApplicationThread();
        return ((fn4) this.c).J();
    }

    @Override
    public final long J0() {
        verifyApplicationThread();
        return ((fn4) this.c).J0();
    }

    @Override
    public final void K(int i, boolean z) {
        verifyApplicationThread();
        super.K(i, z);
    }

    @Override
    public final void K0(int i, long j, List list) {
        verifyApplicationThread();
        super.K0(i, j, list);
    }

    @Override
    public final v61 L() {
        verifyApplicationThread();
        return ((fn4) this.c).L();
    }

    @Override
    public final void L0(int i) {
        verifyApplicationThread();
        super.L0(i);
    }

    @Override
    public final boolean L1(int i) {
        verifyApplicationThread();
        return ((fn4) this.c).L1(i);
    }

    @Override
    public final void M() {
        verifyApplicationThread();
        super.M();
    }

    @Override
    public final void M0() {
        verifyApplicationThread();
        super.M0();
    }

    @Override
    public final void N(int i, int i2) {
        verifyApplicationThread();
        super.N(i, i2);
    }

    @Override
    public final void N0() {
        verifyApplicationThread();
        super.N0();
    }

    @Override
    public final void O(int i) {
        verifyApplicationThread();
        super.O(i);
    }

    @Override
    public final void O0() {
        verifyApplicationThread();
        super.O0();
    }

    @Override
    public final int P() {
        verifyApplicationThread();
        return super.P();
    }

    @Override
    public final ss3 P0() {
        verifyApplicationThread();
        return super.P0();
    }

    @Override
    public final boolean P1() {
        verifyApplicationThread();
        return ((fn4) this.c).P1();
    }

    @Override
    public final void Q0(List list) {
        verifyApplicationThread();
        super.Q0(list);
    }

    @Override
    public final void R(int i, int i2, List list) {
        verifyApplicationThread();
        super.R(i, i2, list);
    }

    @Override
    public final long R0() {
        verifyApplicationThread();
        return super.R0();
    }

    @Override
    public final void S(up6 parameters) {
        verifyApplicationThread();
        super.S(parameters);
    }

    @Override
    public final long S0() {
        verifyApplicationThread();
        return ((fn4) this.c).S0();
    }

    @Override
    public final void T(int i) {
        verifyApplicationThread();
        super.T(i);
    }

    @Override
    public final void V(long j) {
        verifyApplicationThread();
        super.V(j);
    }

    @Override
    public final void W(int i, int i2) {
        verifyApplicationThread();
        super.W(i, i2);
    }

    /**
     * This method does not check the thread itself, but L1 and every getter it calls do, so it
     * must also run on the application thread.
     */
    public final en4 buildPlaybackState() {
        boolean canGetItem = L1(16);
        boolean canGetTimeline = L1(17);
        // Without timeline access, both indexes default to 0. Either way, they must not be
        // negative.
        int itemIndex = canGetTimeline ? s0() : 0;
        Strings.B(itemIndex >= 0);
        int periodIndex = canGetTimeline ? E() : 0;
        Strings.B(periodIndex >= 0);
        if (canGetTimeline) {
            pn6 timeline = B0();
            // With a non-empty timeline, the item index must lie inside it. The period index must
            // already be within the window's n..o range, so mz6.i leaves it unchanged.
            if (!timeline.p()) {
                Strings.B(itemIndex < timeline.o());
                on6 window = timeline.m(itemIndex, new on6(), 0L);
                Strings.B(periodIndex == mz6.i(periodIndex, window.n, window.o));
            }
        }
        // Fields whose L1 check fails fall back to null, 0 or -1 without querying the player.
        return new en4((Object) null, itemIndex, canGetItem ? X0() : null, (Object) null, periodIndex, canGetItem ? R0() : 0L, canGetItem ? e0() : 0L, canGetItem ? r0() : -1, canGetItem ? P() : -1);
    }

    @Override
    public final as3 X0() {
        verifyApplicationThread();
        return ((fn4) this.c).X0();
    }

    @Override
    public final void Y(SurfaceHolder surfaceHolder) {
        verifyApplicationThread();
        super.Y(surfaceHolder);
    }

    /**
     * Runs buildPlaybackState and the guarded getters, so it is bound to the application thread as
     * well.
     */
    public final c06 buildPlaybackInfo() {
        boolean canGetItem = L1(16);
        Object defaultInfo = c06.k;
        en4 playbackState = buildPlaybackState();
        // -9223372036854775807 is Long.MIN_VALUE + 1, the fallback for unavailable durations and
        // times; integer counts fall back to 0. elapsedRealtime stamps when the snapshot was
        // taken.
        return new c06(playbackState, canGetItem && q(), SystemClock.elapsedRealtime(), canGetItem ? getDuration() : -9223372036854775807L, canGetItem ? h0() : 0L, canGetItem ? A() : 0, canGetItem ? s() : 0L, canGetItem ? r() : -9223372036854775807L, canGetItem ? D() : -9223372036854775807L, canGetItem ? J0() : 0L);
    }

    @Override
    public final void Z() {
        verifyApplicationThread();
        super.Z();
    }

    /**
     * Returns null instead of reading the item when L1(16) is false.
     */
    public final as3 getCurrentMediaItemOrNull() {
        if (L1(16)) {
            return X0();
        }
        return null;
    }

    @Override
    public final vl4 a0() {
        verifyApplicationThread();
        return super.a0();
    }

    /**
     * When the timeline is unavailable but an item is readable, returns a timeline built around
     * this player. When neither is available, returns pn6.a.
     */
    public final pn6 getCurrentTimeline() {
        if (L1(17)) {
            return B0();
        }
        if (getCurrentMediaItemOrNull() != null) {
            return new on4(this);
        }
        return pn6.a;
    }

    @Override
    public final boolean a2() {
        verifyApplicationThread();
        return ((fn4) this.c).a2();
    }

    @Override
    public final void b0(boolean z) {
        verifyApplicationThread();
        ((fn4) this.c).b0(z);
    }

    /**
     * Returns ss3.M when L1(18) is false, so callers never get null.
     */
    public final ss3 getCurrentPlaylistMetadata() {
        if (L1(18)) {
            return P0();
        }
        return ss3.M;
    }

    @Override
    public final void c() {
        verifyApplicationThread();
        super.c();
    }

    @Override
    public final void c0(int i) {
        verifyApplicationThread();
        super.c0(i);
    }

    /**
     * C0 is called only when L1(23) passes; otherwise the result is false.
     */
    public final boolean isPlaybackSuppressed() {
        return L1(23) && C0();
    }

    @Override
    public final void d() {
        verifyApplicationThread();
        ((fn4) this.c).d();
    }

    @Override
    public final long d0() {
        verifyApplicationThread();
        return ((fn4) this.c).d0();
    }

    @Override
    public final void e(xl4 value) {
        verifyApplicationThread();
        super.e(value);
    }

    @Override
    public final long e0() {
        verifyApplicationThread();
        return super.e0();
    }

    @Override
    public final void f0(int i, List list) {
        verifyApplicationThread();
        super.f0(i, list);
    }

    @Override
    public final void g(float f) {
        verifyApplicationThread();
        super.g(f);
    }

    @Override
    public final void g0() {
        verifyApplicationThread();
        super.g0();
    }

    @Override
    public final long getDuration() {
        verifyApplicationThread();
        return super.getDuration();
    }

    @Override
    public final void h(float f) {
        verifyApplicationThread();
        super.h(f);
    }

    @Override
    public final long h0() {
        verifyApplicationThread();
        return super.h0();
    }

    @Override
    public final boolean i() {
        verifyApplicationThread();
        return ((fn4) this.c).i();
    }

    @Override
    public final void i0() {
        verifyApplicationThread();
        super.i0();
    }

    @Override
    public final void j0(int i) {
        verifyApplicationThread();
        super.j0(i);
    }

    @Override
    public final int k() {
        verifyApplicationThread();
        return super.k();
    }

    @Override
    public final yp6 k0() {
        verifyApplicationThread();
        return super.k0();
    }

    @Override
    public final void l() {
        verifyApplicationThread();
        ((fn4) this.c).l();
    }

    @Override
    public final int m() {
        verifyApplicationThread();
        return super.m();
    }

    @Override
    public final ss3 m0() {
        verifyApplicationThread();
        return ((fn4) this.c).m0();
    }

    @Override
    public final xl4 n() {
        verifyApplicationThread();
        return super.n();
    }

    @Override
    public final boolean n0() {
        verifyApplicationThread();
        return super.n0();
    }

    @Override
    public final tq0 o0() {
        verifyApplicationThread();
        return super.o0();
    }

    @Override
    public final int o1() {
        verifyApplicationThread();
        return super.o1();
    }

    @Override
    public final int p() {
        verifyApplicationThread();
        return ((fn4) this.c).p();
    }

    @Override
    public final boolean q() {
        verifyApplicationThread();
        return super.q();
    }

    @Override
    public final void q0(ss3 metadata) {
        verifyApplicationThread();
        super.q0(metadata);
    }

    @Override
    public final long r() {
        verifyApplicationThread();
        return ((fn4) this.c).r();
    }

    @Override
    public final int r0() {
        verifyApplicationThread();
        return super.r0();
    }

    @Override
    public final long s() {
        verifyApplicationThread();
        return super.s();
    }

    @Override
    public final int s0() {
        verifyApplicationThread();
        return super.s0();
    }

    @Override
    public final void stop() {
        verifyApplicationThread();
        super.stop();
    }

    @Override
    public final void t(int i, long j) {
        verifyApplicationThread();
        ((fn4) this.c).t(i, j);
    }

    @Override
    public final void t0(int i) {
        verifyApplicationThread();
        super.t0(i);
    }

    @Override
    public final void u0(boolean z) {
        verifyApplicationThread();
        super.u0(z);
    }

    @Override
    public final bn4 v() {
        verifyApplicationThread();
        return ((fn4) this.c).v();
    }

    @Override
    public final void v0(dn4 listener) {
        verifyApplicationThread();
        super.v0(listener);
    }

    @Override
    public final void w(as3 item, long j) {
        verifyApplicationThread();
        super.w(item, j);
    }

    @Override
    public final void w0(as3 item) {
        verifyApplicationThread();
        super.w0(item);
    }

    @Override
    public final boolean x() {
        verifyApplicationThread();
        return super.x();
    }

    @Override
    public final void x0(int i, int i2) {
        verifyApplicationThread();
        super.x0(i, i2);
    }

    @Override
    public final void y() {
        verifyApplicationThread();
        super.y();
    }

    @Override
    public final void y0(int i, int i2, int i3) {
        verifyApplicationThread();
        super.y0(i, i2, i3);
    }

    @Override
    public final void z(boolean z) {
        verifyApplicationThread();
        super.z(z);
    }

    @Override
    public final int z0() {
        verifyApplicationThread();
        return super.z0();
    }
}
