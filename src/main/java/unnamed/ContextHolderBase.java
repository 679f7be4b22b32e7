/*
 * Abstract base that just hands its Context up to ContextComponent.
 */
package unnamed;

import android.content.Context;

public abstract class ContextHolderBase extends ContextComponent {

    public ContextHolderBase(Context context) {
        super(context);
    }

}
