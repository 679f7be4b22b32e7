/*
 * Produces a StateResult for a target key from a fixed owner, key, four tag sets, a sink and an
 * entry list. transform builds from the stored owner when the target shares this key's namespace
 * and site. Otherwise it builds from an owner resolved through the stored owner's tag lookup,
 * scoped to the target when the namespace differs. Mode 0 returns null for the stored key itself,
 * and any other mode always builds.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public final class StateLookupFunction implements StateFunction {
  public final int mode;
  public final StateOwner owner;
  public final StateKey key;
  public final Set primaryTags;
  public final Set secondaryTags;
  public final Set excludedTags;
  public final Set pendingTags;
  public final TagSink sink;
  public final List entries;

  public StateLookupFunction(StateOwner owner, StateKey key, Set set, Set set2, Set set3, Set set4, TagSink tagSink, List list, int i) {
    this.mode = i;
    this.owner = owner;
    this.key = key;
    this.primaryTags = set;
    this.secondaryTags = set2;
    this.excludedTags = set3;
    this.pendingTags = set4;
    this.sink = tagSink;
    this.entries = list;
  }

  @Override
  public final Object transform(StateKey targetKey) {
    switch (this.mode) {
      case 0:
        String siteIdentifier = targetKey.siteIdentifier;
        TagLookup tagLookup = this.owner.tagLookup;
        // A different namespace switches to a lookup scoped to the target before the site is
        // resolved.
        if (!KeyUtil.same(this.key.namespace, targetKey.namespace)) {
          tagLookup = tagLookup.scopeFor(targetKey);
        }
        StateOwner owner = (!KeyUtil.same(this.key.namespace, targetKey.namespace) || !KeyUtil.same(this.key.siteIdentifier, siteIdentifier))
            ? (StateOwner) tagLookup.resolve(siteIdentifier)
            : this.owner;
        // Example: in mode 0 a target equal to this key builds nothing. A target that differs only
        // in site resolves a new owner and builds from it.
        StateResult create = this.key.equals(targetKey) ? null : StateOwner.create(owner, targetKey, this.primaryTags, this.secondaryTags, this.excludedTags, this.pendingTags, this.sink, this.entries);
        return create;
      default:
        String siteIdentifier2 = targetKey.siteIdentifier;
        TagLookup tagLookup2 = this.owner.tagLookup;
        if (!KeyUtil.same(this.key.namespace, targetKey.namespace)) {
          tagLookup2 = tagLookup2.scopeFor(targetKey);
        }
        StateOwner owner2 = (!KeyUtil.same(this.key.namespace, targetKey.namespace) || !KeyUtil.same(this.key.siteIdentifier, siteIdentifier2))
            ? (StateOwner) tagLookup2.resolve(siteIdentifier2)
            : this.owner;
        StateResult create2 = StateOwner.create(owner2, targetKey, this.primaryTags, this.secondaryTags, this.excludedTags, this.pendingTags, this.sink, this.entries);
        return create2;
    }
  }
}
