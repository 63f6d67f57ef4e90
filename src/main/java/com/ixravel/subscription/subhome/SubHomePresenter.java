package com.ixravel.subscription.subhome;

import java.util.LinkedList;

/**
 * Presenter for the subscription home screen. The plans are built locally, one number per plan;
 * nothing comes from the server yet.
 */
public class SubHomePresenter {

    /**
     * How many plans the home screen lists.
     */
    public static final int PLANS_COUNT = 3;

    public final SubHomeContract.View view;

    public SubHomePresenter(SubHomeContract.View view) {
        this.view = view;
    }

    /**
     * Hands the plans to the view, which then stops its loading placeholder.
     */
    public void start() {
        LinkedList<Integer> subs = new LinkedList<>();
        // With PLANS_COUNT 3, the list is 0, 1, 2, and each number is the plan's position.
        for (int i = 0; i < PLANS_COUNT; i++) {
            subs.add(i);
        }
        view.showSubs(subs);
    }
}
