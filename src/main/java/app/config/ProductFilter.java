/*
 * Models one filter group with an alias, a title, a selected flag and a list of values. Each value
 * carries an alias, a display name, a count and its own selected flag. Both levels are plain
 * mutable state, and nothing here keeps the group flag and the value flags in step.
 */
package app.config;

import java.util.List;

public class ProductFilter {
    private String filterAlias;

    /**
     * A single choice within a filter. Selection starts false and count starts at 0 until set.
     */
    public static class FilterValue {
        private String alias;
        private String name;
        private int count;
        private boolean selected = false;

        public String getAlias() {
            return alias;
        }

        public int getCount() {
            return count;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    private String filterTitle;
    /**
     * Stays null until setFilterValues is called, so callers should not iterate it on a filter
     * that was never filled.
     */
    private List<FilterValue> filterValues;
    /**
     * This flag belongs to the group as a whole and is tracked apart from each value's own
     * selected flag.
     */
    private boolean isSelected;

    public String getFilterAlias() {
        return filterAlias;
    }

    public String getFilterTitle() {
        return filterTitle;
    }

    public List<FilterValue> getFilterValues() {
        return filterValues;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setFilterAlias(String filterAlias) {
        this.filterAlias = filterAlias;
    }

    public void setFilterTitle(String filterTitle) {
        this.filterTitle = filterTitle;
    }

    public void setFilterValues(List<FilterValue> filterValues) {
        this.filterValues = filterValues;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
