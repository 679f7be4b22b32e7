/*
 * Four member kinds, each carrying a fixed integer code that getValue returns.
 */
package unnamed;

public enum CallableMemberKind implements ProtoEnum {
	DECLARATION(0), FAKE_OVERRIDE(1), DELEGATION(2), SYNTHESIZED(3);

	public final int value;

	@Override
	public final int getValue() {
		return value;
	}

	CallableMemberKind(int n) {
		value = n;
	}
}
