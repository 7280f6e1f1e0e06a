/*
 * Holds one configurable section as mutable state: its ids, a type, a name, display flags, a title
 * object, a view-all object, and the raw JSON config and data array. Nothing here parses JSON;
 * callers fill each field through its setter. Sections order themselves by their sort value, so a
 * list of them can be put in ascending order with Collections.sort once every section has a sort
 * set.
 */
package app.config;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddOnSection implements Comparable<AddOnSection>{
    private Integer addOnId;
    private int addOnTypeId;

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * Both flags start false, so a section stays hidden and has no view-all link until a caller
     * turns them on.
     */
    private boolean show = false;
    private boolean viewAll = false;

    public void setViewAll(boolean viewAll) {
        this.viewAll = viewAll;
    }

    public void setViewAllObject(JSONObject viewAllObject) {
        this.viewAllObject = viewAllObject;
    }

    /**
     * addOnType is a nullable Integer and stays null until set, while addOnTypeId is a primitive
     * int that defaults to 0; the two are set separately.
     */
    private Integer addOnType;
    private Integer sort;
    private String addonName;
    private boolean showTitle;

    private JSONObject addOnConfig;
    private JSONArray dataJSONArray;
    private JSONObject title;
    private JSONObject viewAllObject;

    public JSONObject getAddOnConfig() {
        return addOnConfig;
    }

    public Integer getAddOnId() {
        return addOnId;
    }

    public Integer getAddOnType() {
        return addOnType;
    }

    public int getAddOnTypeId() {
        return addOnTypeId;
    }

    public String getAddonName() {
        return addonName;
    }

    public JSONArray getDataJSONArray() {
        return dataJSONArray;
    }

    public Integer getSort() {
        return sort;
    }

    public JSONObject getTitle() {
        return title;
    }

    public JSONObject getViewAllObject() {
        return viewAllObject;
    }

    public boolean isShow() {
        return show;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public boolean isViewAll() {
        return viewAll;
    }

    public void setAddOnConfig(JSONObject addOnConfig) {
        this.addOnConfig = addOnConfig;
    }

    public void setAddOnId(Integer addOnId) {
        this.addOnId = addOnId;
    }

    public void setAddOnType(Integer addOnType) {
        this.addOnType = addOnType;
    }

    public void setAddOnTypeId(int addOnTypeId) {
        this.addOnTypeId = addOnTypeId;
    }

    public void setAddonName(String addonName) {
        this.addonName = addonName;
    }

    public void setDataJSONArray(JSONArray dataJSONArray) {
        this.dataJSONArray = dataJSONArray;
    }


    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setTitle(JSONObject title) {
        this.title = title;
    }

    @Override
    public int compareTo(AddOnSection addOnSection) {
        // Orders by sort ascending: sort 1 against sort 3 gives a negative result, so the section
        // with sort 1 comes first. A null sort on either side throws a NullPointerException, so
        // every section needs setSort before it is sorted.
        return sort.compareTo(addOnSection.sort);
    }
}
