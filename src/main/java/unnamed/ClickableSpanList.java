/*
 * Collects the clickable spans of a Spanned text into SpanInfo records. Each record holds the
 * span's text, start, end and its position in sorted order, and findLink looks records up by that
 * position. A single span covering the whole text leaves the list empty.
 */
package unnamed;

import android.text.Spanned;
import android.text.style.ClickableSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class ClickableSpanList {
   public final ArrayList links;

   public final SpanInfo findLink(int index) {
      Iterator iterator = this.links.iterator();

      SpanInfo info;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         info = (SpanInfo)iterator.next();
      } while(info.spanIndex != index);

      return info;
   }

   public ClickableSpanList(Spanned spanned) {
      ArrayList list = new ArrayList();
      int length = spanned.length();
      ClickableSpan[] spans = spanned.getSpans(0, length, ClickableSpan.class);
      if (spans.length == 1) {
         ClickableSpan span = spans[0];
         int spanStart = spanned.getSpanStart(span);
         int spanEnd = spanned.getSpanEnd(span);
         // A single span covering the whole text is not listed.
         if (spanStart == 0 && spanEnd == spanned.length()) {
            this.links = list;
            return;
         }
      }

      int count = spans.length;
      if (count > 1) {
         // SpanComparator fixes the order that the spanIndex values refer to. Sorting is skipped
         // when there are zero spans or one.
         Arrays.sort(spans, new SpanComparator(1, spanned));
      }

      for(int i = 0; i < count; ++i) {
         ClickableSpan span = spans[i];
         int spanStart = spanned.getSpanStart(span);
         int spanEnd = spanned.getSpanEnd(span);
         // Empty spans, and spans whose bounds are negative or past the text, are skipped. i still
         // advances for them, so spanIndex values can have gaps, and findLink returns null for a
         // skipped index.
         if (spanStart != spanEnd && spanStart >= 0 && spanEnd >= 0 && spanStart <= spanned.length() && spanEnd <= spanned.length()) {
            SpanInfo info = new SpanInfo();
            info.text = spanned.subSequence(spanStart, spanEnd).toString();
            info.start = spanStart;
            info.end = spanEnd;
            info.spanIndex = i;
            list.add(info);
         }
      }

      this.links = list;
   }
}
