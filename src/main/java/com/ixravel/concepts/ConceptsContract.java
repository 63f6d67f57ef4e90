package com.ixravel.concepts;

import com.ixravel.base.BasePresenter;
import com.ixravel.base.BaseView;
import com.ixravel.concepts.views.ConceptViewHolder;

import org.json.JSONObject;

/**
 * The concept (brand) picker: the list of concepts and the switch to the one picked.
 */
public interface ConceptsContract {

    interface View extends BaseView<Presenter> {

        /**
         * Restarts at the splash screen once the new concept is stored.
         */
        void showSplash();

        void showError(String error);

        /**
         * change tells whether the concept at position differs from the stored one, so saving it
         * would switch.
         */
        void selectConcept(int position, boolean change);

        /**
         * Sets the API client up again for the new concept.
         */
        void initSolo();
    }

    interface Presenter extends BasePresenter {

        /**
         * Fetches the concept at position in the list and switches to it.
         */
        void getConcept(int selected);

        /**
         * Reads the concept list from the given JSON.
         */
        void getConcepts(JSONObject response);

        /**
         * The number of concepts read by getConcepts, which is the list's row count.
         */
        int getConceptsCount();

        /**
         * isSelected marks this row as the concept currently chosen in the list.
         */
        void onBindConceptViewAtPosition(ConceptViewHolder holder, int position, boolean isSelected);

        /**
         * Marks the concept at position as chosen in the list, before it is saved.
         */
        void selectConcept(int position);
    }
}
