/*
 * Two-argument function that renders one of three tab bodies from captured values, unpacking its
 * arguments as M.n and Integer in every branch. The untyped list, label and handler fields change
 * role by kind. For kinds 0 and 1 they hold a List, a String and a c_2; for kind 2 they hold a
 * d2.a_2, a ProgressStats and a t.B0_2.
 */
package app.obdano;

import d2.c_2;

import java.util.List;

public final class TabsAction2 implements d2.e_2 {
    public final int kind;
    public final Catalog catalog;
    public final c_2 callback;
    public final Object list;
    public final Object label;
    public final Object handler;
    public final int firstIndex;
    public final int secondIndex;


    /**
     * Always kind 2. onToggle, stats and scroll go into list, label and handler, and localeIndex
     * and index go into the two int fields passed to progressTabContent.
     */
    public TabsAction2(Catalog catalog, c_2 callback, d2.a_2 onToggle, ProgressStats stats, t.B0_2 scroll, int localeIndex, int index) {
        this.kind = 2;
        this.catalog = catalog;
        this.callback = callback;
        this.list = onToggle;
        this.label = stats;
        this.handler = scroll;
        this.firstIndex = localeIndex;
        this.secondIndex = index;
    }


    /**
     * For kinds 0 and 1, which differ only in calling the list or the grid variant; price lands in
     * label and back in handler.
     */
    public TabsAction2(List list, Catalog catalog, String price, c_2 onOpenCollection, c_2 back, int index, int secondIndex, int kind) {
        this.kind = kind;
        this.list = list;
        this.catalog = catalog;
        this.label = price;
        this.callback = onOpenCollection;
        this.handler = back;
        this.firstIndex = index;
        this.secondIndex = secondIndex;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (kind) {
            case 0: {
                M.n composer = (M.n) composerObj;
                int changed = (Integer) changedObj;
                return TabsKt.collectionListContent((List) list, catalog, (String) label, callback, (c_2) handler, firstIndex, this.secondIndex, composer, changed);
            }
            case 1: {
                M.n composer = (M.n) composerObj;
                int changed = (Integer) changedObj;
                return TabsKt.collectionGridContent((List) list, catalog, (String) label, callback, (c_2) handler, firstIndex, this.secondIndex, composer, changed);
            }
            // Covers kind 2 and every kind other than 0 and 1; list is read as the action and
            // passed after the callback.
            default: {
                M.n composer = (M.n) composerObj;
                int changed = (Integer) changedObj;
                return TabsKt.progressTabContent(catalog, callback, (d2.a_2) list, (ProgressStats) label, (t.B0_2) handler, firstIndex, this.secondIndex, composer, changed);
            }
        }
    }
}
