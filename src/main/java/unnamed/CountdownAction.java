/*
 * Runnable that completes a shared Countdown with a stored value. Kind 0 only completes if the
 * count is already zero, while any other kind first decrements the count and completes when that
 * reaches zero.
 */
package unnamed;

public final class CountdownAction implements Runnable {
	public final int kind;
	public final Object value;
	public final Countdown owner;

	@Override
	public final void run() {
		switch (kind) {
		case 0:
			if (owner.count == 0) {
				owner.complete(value);
			}

			break;
		default:
			Countdown Cnt = owner;

			Cnt.count--;

			Cnt = owner;

			if (Cnt.count == 0) {
				owner.complete(value);
			}
			break;

		}
	}


	public CountdownAction(Countdown owner, Object value, int kind)
	{
		super();
		this.kind = kind;
		this.owner = owner;
		this.value = value;
	}
}
