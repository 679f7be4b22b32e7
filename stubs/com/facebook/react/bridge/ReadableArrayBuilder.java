// Stand-in for a React Native array of view tags read from JavaScript (host runtime).
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public final class ReadableArrayBuilder {
    public final List<Integer> tags = new ArrayList<>();
}
