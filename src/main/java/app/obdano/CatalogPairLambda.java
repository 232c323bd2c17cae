/*
 * Captures a catalog, a category-page route and five other values. Each two-string call is
 * forwarded to MainActivityKt$App$7$1.applyCategoryFilter together with all of those captured
 * values.
 */
package app.obdano;

import M.g0_2;

public final class CatalogPairLambda implements d2.e_2 {
      public final Catalog catalog;
      public final Route route;
      public final m2.y_2 state;
      public final g0_2 first;
      public final g0_2 second;
      public final g0_2 third;
      public final g0_2 fourth;

      public CatalogPairLambda(Catalog catalog, Route.CategoryPage route, m2.y_2 state, g0_2 first, g0_2 second, g0_2 third, g0_2 fourth) {
         this.catalog = catalog;
         this.route = route;
         this.state = state;
         this.first = first;
         this.second = second;
         this.third = third;
         this.fourth = fourth;
      }

      @Override
      public final Object invoke(Object firstObj, Object secondObj) {
         // Both arguments are cast to String, so a call with any other type throws
         // ClassCastException before the filter runs.
         String firstValue = (String) firstObj;
         String secondValue = (String) secondObj;
         return MainActivityKt$App$7$1.applyCategoryFilter(this.catalog, this.route, this.state, this.first, this.second, this.third, this.fourth, firstValue, secondValue);
      }
   }
