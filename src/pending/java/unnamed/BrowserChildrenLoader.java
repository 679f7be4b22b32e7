/*
 * Passes onLoadChildren to the owner's Y object, wrapping the framework result in an eo3 and
 * building a jo3 callback from the owner, parent id and options from mz6.m. The impl's Y field
 * holds the owner's x value only while e runs and is null afterwards.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.service.media.MediaBrowserService;

public final class BrowserChildrenLoader extends ko3 {
    public final mo3 service;

    public BrowserChildrenLoader(mo3 owner, Context context) {
        super(owner, context);
        this.service = owner;
    }

    @Override // unnamed.ko3
    public void onLoadChildren(String parentId, MediaBrowserService.Result result, Bundle bundle) {
        Bundle options = mz6.m(bundle);
        mo3 owner = this.service;
        ks3 impl = owner.Y;
        io3 connection = impl.x;
        eo3 resultWrapper = new eo3(27, result);
        jo3 callback = new jo3(owner, parentId, resultWrapper, options);
        impl.Y = connection;
        impl.e(parentId, callback, options);
        impl.Y = null;
        impl.Y = null;
    }
}
