/*
 * No-argument action that calls launchSave for kind 0, or launchClear for any other kind, on
 * MainActivityKt$App$7$1. Both calls receive the four captured values in the same order.
 */
package app.obdano;

import M.g0_2;

public final class PairThunk implements d2.a_2 {
   public final int kind;
   public final m2.y_2 route;
   public final g0_2 state;
   public final g0_2 callback;
   public final g0_2 extra;

   public PairThunk(m2.y_2 route, g0_2 state, g0_2 callback, g0_2 extra, int kind) {
      this.kind = kind;
      this.route = route;
      this.state = state;
      this.callback = callback;
      this.extra = extra;
   }

   @Override
   public final Object invoke() {
      switch (kind) {
         case 0:
            g0_2 rt = this.callback;
            g0_2 snapshot = this.extra;
            return MainActivityKt$App$7$1.launchSave(this.route, this.state, rt, snapshot);
         // The callback and extra slots get different local names here but are passed in the same
         // positions as for launchSave.
         default:
            g0_2 running = this.callback;
            g0_2 extraState = this.extra;
            return MainActivityKt$App$7$1.launchClear(this.route, this.state, running, extraState);
      }
   }
}
