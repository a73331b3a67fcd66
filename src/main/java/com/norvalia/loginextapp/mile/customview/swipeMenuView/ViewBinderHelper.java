/*
 * Remembers which row ids are open and which SwipeMenuView currently shows each id. bind must run
 * every time a view is bound to a row: it moves the view to the new id, hooks its state listener
 * so that opening or closing updates openIds, and shows the remembered state. saveStates and
 * restoreStates carry the open ids through a Bundle.
 */
package com.norvalia.loginextapp.mile.customview.swipeMenuView;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the open or closed state of the SwipeMenuView rows of a list by row id, so that a recycled
 * view shows the state of the row it now holds, and can keep only one row open at a time.
 */
public class ViewBinderHelper {

    private static final String OPEN_IDS = "ViewBinderHelper.openIds";
    private final Map<String, SwipeMenuView> views = new HashMap<>();
    private final Set<String> openIds = new HashSet<>();
    private boolean openOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void bind(final SwipeMenuView view, final String id) {
        // A recycled view is unlinked from its old id first, so closing that id later cannot close
        // the row the view now holds.
        views.values().remove(view);
        views.put(id, view);
        view.stateListener = new SwipeMenuView.SwipeListener() {
            @Override
            public void onOpened(SwipeMenuView v) {
                openIds.add(id);
                if (openOnlyOne) {
                    closeOthers(id, v);
                }
            }

            @Override
            public void onClosed(SwipeMenuView v) {
                openIds.remove(id);
            }

            @Override
            public void onSlide(SwipeMenuView v, float slideOffset) {
            }
        };
        // setOpened does not notify listeners, so binding does not change openIds.
        view.setOpened(openIds.contains(id));
    }

    public void closeLayout(String id) {
        openIds.remove(id);
        SwipeMenuView view = views.get(id);
        if (view != null) {
            view.close();
        }
    }

    public void closeOthers(String id, SwipeMenuView view) {
        for (Map.Entry<String, SwipeMenuView> entry : views.entrySet()) {
            // Skips the row that just opened, matched both by id and by view.
            if (!entry.getKey().equals(id) && entry.getValue() != view) {
                closeLayout(entry.getKey());
            }
        }
        // Afterwards only this id can remain open, including ids whose views are not currently
        // bound.
        openIds.retainAll(Collections.singleton(id));
    }

    public void saveStates(Bundle outState) {
        outState.putStringArrayList(OPEN_IDS, new ArrayList<>(openIds));
    }

    public void restoreStates(Bundle inState) {
        if (inState != null && inState.getStringArrayList(OPEN_IDS) != null) {
            // Restored ids are merged with the current ones and show at the next bind.
            openIds.addAll(inState.getStringArrayList(OPEN_IDS));
        }
    }
}
