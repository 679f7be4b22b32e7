/*
 * Iterates a BuilderMap's slots as entries, keys or values, chosen by kind. It fails fast
 * through checkForComodification if the map's modCount changes after the iterator is created.
 */
package unnamed;

import java.util.Iterator;

public final class SliceIterator extends IteratorBase implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
    public final int kind;

    /**
     * kind 0 yields MapEntryView entries, 1 yields keys, and any other value yields values.
     * lastIndex of -1 marks that nothing has been returned yet, and modCount is captured here for
     * later comodification checks. moveToNext runs here, as after every returned element, to
     * settle index before the next call.
     */
    public SliceIterator(BuilderMap kotlinXJsonElement, int i) {
        super();
        this.kind = i;
        this.owner = kotlinXJsonElement;
        this.lastIndex = -1;
        this.expectedModCount = kotlinXJsonElement.modCount;
        moveToNext();
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                checkForComodification();
                int i = this.index;
                BuilderMap kotlinXJsonElement = (BuilderMap) this.owner;
                if (i < kotlinXJsonElement.length) {
                    this.index = i + 1;
                    this.lastIndex = i;
                    Object mapEntryView = new MapEntryView(kotlinXJsonElement, i);
                    moveToNext();
                    return mapEntryView;
                }
                Assertions.throwNoSuchElement();
                return null;
            case 1:
                checkForComodification();
                int i2 = this.index;
                BuilderMap kotlinXJsonElement2 = (BuilderMap) this.owner;
                if (i2 < kotlinXJsonElement2.length) {
                    this.index = i2 + 1;
                    this.lastIndex = i2;
                    Object obj = kotlinXJsonElement2.keysArray[i2];
                    moveToNext();
                    return obj;
                }
                Assertions.throwNoSuchElement();
                return null;
            default:
                checkForComodification();
                int i3 = this.index;
                BuilderMap kotlinXJsonElement3 = (BuilderMap) this.owner;
                if (i3 < kotlinXJsonElement3.length) {
                    this.index = i3 + 1;
                    this.lastIndex = i3;
                    Object[] objArr = kotlinXJsonElement3.valuesArray;
                    Object obj2 = objArr[this.lastIndex];
                    moveToNext();
                    return obj2;
                }
                Assertions.throwNoSuchElement();
                return null;
        }
    }
}
