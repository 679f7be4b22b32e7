// RoleDelegate: React Native's accessibility delegate for a view that carries accessibility tags: its role and test id reach the node info.
package unnamed

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.valtario.R

class RoleDelegate(val importantForAccessibility: Int, val view: View, val originalFocus: Boolean) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // The role (a string tag) is announced as the node's role description; the test id names the node.
        val role = host.getTag(R.id.accessibility_role) ?: host.getTag(R.id.role)
        if (role != null) {
            info.roleDescription = role.toString()
        }
        (host.getTag(R.id.react_test_id) as? String)?.let { info.viewIdResourceName = it }
    }
}
