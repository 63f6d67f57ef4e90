package com.ixravel.subscription.subhome;

/**
 * One plan filter in the filter dialog: its name and whether it is ticked.
 */
public class StubFilterModel {

    public String name;

    /**
     * The ticked state as the dialog shows it; a new instance starts unticked.
     */
    public boolean selected;
}
