/*
 * A trie keyed by code point. insert walks or creates one child per code point from start to end
 * inclusive, and stores the rasterizer in parent on the last node. Each new child starts with a
 * SparseArray capacity of 1.
 */
package unnamed;

import android.util.SparseArray;

import androidx.emoji2.text.TypefaceEmojiRasterizer;

public final class TrieNode {
    public final SparseArray children;
    public TypefaceEmojiRasterizer parent;

    public TrieNode(int level) {
        this.children = new SparseArray(level);
    }

    public final void insert(TypefaceEmojiRasterizer sequence, int start, int end) {
        int key = sequence.getCodepointAt(start);
        SparseArray sparseArray = this.children;
        TrieNode child = sparseArray == null ? null : (TrieNode) sparseArray.get(key);
        if (child == null) {
            child = new TrieNode(1);
            sparseArray.put(sequence.getCodepointAt(start), child);
        }
        // For example, start 0 and end 1 create or reuse two levels, and the rasterizer ends up on
        // the second node.
        if (end > start) {
            child.insert(sequence, start + 1, end);
        } else {
            child.parent = sequence;
        }
    }
}
