/*
 * Gives the offsets, paddings and positions of one carousel edge, reading each value from the
 * CarouselLayoutManager according to edge. Edge 0 reports zero end offset and end padding and
 * takes its start padding from the manager. Any other edge reports zero start padding and takes
 * its end values from the manager.
 */
package unnamed;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselEdgeHelper extends CarouselEdgeBase {
   public final int edge;
   public final CarouselLayoutManager manager;

   public CarouselEdgeHelper(CarouselLayoutManager manager, int edge) {
      // Edge 1 passes 0 to the base and every other edge passes 1; for example, edge 0 gives (1,
      // 1).
      super(edge == 1 ? 0 : 1, 1);
      this.edge = edge;
      this.manager = manager;
   }

   @Override
   public final int getEndOffset() {
      int edge = this.edge;
      switch (edge) {
         case 0:
            return 0;
         default:
            CarouselLayoutManager manager = this.manager;
            return manager.G();
      }
   }

   @Override
   public final int getEndPadding() {
      int edge = this.edge;
      int end = 0;
      switch (edge) {
         case 0:
            return 0;
         default:
            CarouselLayoutManager manager = this.manager;
            // The end padding is nonzero only when D0 returns true; otherwise it stays 0.
            if (manager.D0()) {
               end = manager.n;
            }

            return end;
      }
   }

   @Override
   public final int getEndPosition() {
      int edge = this.edge;
      switch (edge) {
         case 0:
            CarouselLayoutManager manager = this.manager;
            return manager.n - manager.F();
         default:
            CarouselLayoutManager other = this.manager;
            return other.n;
      }
   }

   @Override
   public final int getStartPadding() {
      int edge = this.edge;
      switch (edge) {
         case 0:
            CarouselLayoutManager manager = this.manager;
            return manager.E();
         default:
            return 0;
      }
   }

   @Override
   public final int getStartPosition() {
      int edge = this.edge;
      switch (edge) {
         case 0:
            CarouselLayoutManager manager = this.manager;
            return manager.o;
         default:
            CarouselLayoutManager other = this.manager;
            return other.o - other.D();
      }
   }
}
