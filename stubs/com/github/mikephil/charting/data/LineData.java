// A small working replacement for the charting library, which no registry serves: the data sets
// a LineChart draws.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> sets = new ArrayList<>();

    public void addDataSet(ILineDataSet set) {
        sets.add(set);
    }

    /** The set at index, or null when there is none. */
    public ILineDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < sets.size() ? sets.get(index) : null;
    }

    public int getDataSetCount() {
        return sets.size();
    }

    /**
     * A set index out of range throws here, where the library logs an error and adds nothing.
     */
    public void addEntry(Entry e, int setIndex) {
        sets.get(setIndex).addEntry(e);
    }

    /** Nothing is cached from the entries, so there is nothing to recompute. */
    public void notifyDataChanged() { }

    /** All entries of all sets. */
    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : sets) {
            count += set.getEntryCount();
        }
        return count;
    }
}
