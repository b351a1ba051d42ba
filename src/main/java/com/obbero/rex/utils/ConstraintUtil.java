package com.obbero.rex.utils;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.transition.TransitionManager;

/**
 * Changes constraints of a ConstraintLayout in code: begin() copies the current ones, the
 * ConstraintBegin setters change the copy, commit() applies it with an animated transition.
 */
public class ConstraintUtil {

    private final ConstraintLayout layout;

    public ConstraintUtil(ConstraintLayout layout) {
        this.layout = layout;
    }

    public ConstraintBegin begin() {
        ConstraintSet set = new ConstraintSet();
        // Copies the current constraints, so anything not changed on the copy stays as it is.
        set.clone(layout);
        return new ConstraintBegin(set);
    }

    /**
     * Inner class: each instance keeps its ConstraintUtil and, through it, the layout.
     */
    public class ConstraintBegin {

        private final ConstraintSet set;

        ConstraintBegin(ConstraintSet set) {
            this.set = set;
        }

        /**
         * 0 puts the view at the top of its vertical constraints, 1 at the bottom.
         */
        public ConstraintBegin setVerticalBias(int viewId, float bias) {
            set.setVerticalBias(viewId, bias);
            return this;
        }

        public void commit() {
            // Must come before applyTo, so the transition records the old positions and animates
            // to the new ones.
            TransitionManager.beginDelayedTransition(layout);
            set.applyTo(layout);
        }
    }
}
