package unnamed;

/** An SM9 encryption master public key: the point P_pub = ke * P1 on the G1 curve. */
public final class PublicKeyParams extends KeyParameters {
    public final CurvePoint point;

    public PublicKeyParams(CurvePoint point) {
        super(false);
        this.point = point;
    }
}
