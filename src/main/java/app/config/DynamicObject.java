/*
 * Describes one content item that has a name, type and value, optional image and video links, and
 * extra layout data such as HTML, an aspect ratio, a path, a config object and an overlay array.
 * The JSON constructor fills only the name, type, value, image and video fields. Every other field
 * is set through a setter. Items order themselves by sort, so a list of them can be sorted once
 * each item has a sort.
 */
package app.config;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicObject implements Comparable<DynamicObject> {
    private String desc;
    /**
     * These string fields start empty, while desc, path, sort, aspectRatio, config and
     * overlayString start null.
     */
    private String imageUrl = "";
    private String name = "";
    private Integer sort;
    private String type = "";
    private String url = "";
    private String value = "";
    private String videoUrl = "";
    private String html = "";
    private Double aspectRatio;
    private String path;
    private JSONObject config;
    private JSONArray overlayString;

    public DynamicObject() {
    }

    /**
     * getString throws if a key is missing. The exception is printed and swallowed, so the object
     * keeps whatever was assigned before the failure. For example, when "value" is missing, name
     * and type are already set, but type is not turned into "none" even when it is empty.
     */
    public DynamicObject(JSONObject object) {
        try {
            this.name = object.getString("name");
            this.type = object.getString("type");
            this.value = object.getString("value");
            // An empty type becomes "none", so the type read from JSON is never left empty once
            // all three required keys are read.
            if (this.type.length() == 0) {
                this.type = "none";
            }
            // the image URL may be stored under any of these keys
            if (object.has("imageUrl")) {
                // When more than one of these keys is present, the first one in the chain wins, so
                // imageUrl is used over imageurl and imageurl over image.
                this.imageUrl = object.getString("imageUrl");
            } else if (object.has("imageurl")) {
                this.imageUrl = object.getString("imageurl");
            } else if (object.has("image")) {
                this.imageUrl = object.getString("image");
            }
            // videoUrl is optional and stays empty when the key is absent.
            if (object.has("videoUrl")) {
                this.videoUrl = object.getString("videoUrl");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Double getAspectRatio() {
        return aspectRatio;
    }

    public JSONObject getConfig() {
        return config;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getHtml() {
        // A null stored through setHtml is replaced by an empty string here, and that string is
        // written back, so this getter never returns null.
        if (html == null) {
            html = "";
        }
        return html;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getName() {
        return this.name;
    }

    public JSONArray getOverlayString() {
        return overlayString;
    }

    public String getPath() {
        return path;
    }

    public Integer getSort() {
        return sort;
    }

    public String getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public String getValue() {
        return this.value;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setAspectRatio(Double aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setConfig(JSONObject config) {
        this.config = config;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOverlayString(JSONArray overlayString) {
        this.overlayString = overlayString;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public int compareTo( DynamicObject dynamicObject) {
        // Compares by sort ascending. The JSON constructor never sets sort, so an item built that
        // way throws a NullPointerException here until setSort gives it a value.
        return sort.compareTo(dynamicObject.sort);
    }
}
