/*
 * A view manager interface with setters for a view's x, y, width, height, node array and result
 * string, where position and size arrive as Dynamic values.
 */
package unnamed;

import android.view.View;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.ViewManagerWithGeneratedInterface;

public interface LayoutPropertyHandler extends ViewManagerWithGeneratedInterface {
    void setHeight(View view, Dynamic dynamic);

    void setNodes(View view, ReadableArray readableArray);

    void setResult(View view, String str);

    void setWidth(View view, Dynamic dynamic);

    void setX(View view, Dynamic dynamic);

    void setY(View view, Dynamic dynamic);
}
