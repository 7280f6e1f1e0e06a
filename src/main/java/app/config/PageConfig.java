/*
 * Describes how one screen is set up: whether it is a legacy or regular web view with a URL and
 * deep link flag, its background color and title, whether the drawer and toolbar are shown, the
 * toolbar's JSON properties, the bottom bar and navigation items, the add-on widget sections and
 * an optional fabJSON object. It holds no logic; each of its fourteen properties has one getter
 * and one setter that read and write a single field.
 */
package app.config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PageConfig {

    private boolean legacyWebview = false;
    /**
     * No initializer, so showBottomBar starts false by the Java default for boolean, unlike
     * drawerEnabled and toolbarEnabled, which start true.
     */
    private boolean showBottomBar;
    /**
     * Text fields start as empty strings rather than null, so callers can test them with
     * isEmpty().
     */
    private String bgColor = "";
    private String pageTitle = "";
    private boolean drawerEnabled = true;

    /**
     * toolbarProperties, bottomBarAttributeList and bottomNavigationBarList have no initializer
     * and stay null until set, whereas widgetList starts as an empty list.
     */
    private JSONObject toolbarProperties;
    private boolean toolbarEnabled = true;
    private ArrayList<BottomBarItem> bottomBarAttributeList;

    private List<AddOnSection> widgetList = new ArrayList<>();
    private List<BottomNavItem> bottomNavigationBarList;

    //FAB_Integration
    private JSONObject fabJSON = null;

    //Webpath_integration
    private boolean webPage = false;
    /**
     * deeplinkEnabled starts false and webUrl starts empty, so a page has neither until they are
     * set.
     */
    private boolean deeplinkEnabled=false;
    private String webUrl = "";

    /**
     * Returns null unless setFabJSON was given an object, so callers must check before reading
     * keys.
     */
    public JSONObject getFabJSON() {
        return fabJSON;
    }

    public void setFabJSON(JSONObject fabJSON) {
        this.fabJSON = fabJSON;
    }

    public boolean isLegacyWebview() {
        return legacyWebview;
    }

    public void setLegacyWebview(boolean legacyWebview) {
        this.legacyWebview = legacyWebview;
    }

    public boolean isShowBottomBar() {
        return showBottomBar;
    }

    public void setShowBottomBar(boolean showBottomBar) {
        this.showBottomBar = showBottomBar;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public boolean isDrawerEnabled() {
        return drawerEnabled;
    }

    public void setDrawerEnabled(boolean drawerEnabled) {
        this.drawerEnabled = drawerEnabled;
    }

    public List<AddOnSection> getWidgetList() {
        return widgetList;
    }

    /**
     * Accepts null, after which getWidgetList no longer returns the empty default list.
     */
    public void setWidgetList(List<AddOnSection> widgetList) {
        this.widgetList = widgetList;
    }

    public List<BottomNavItem> getBottomNavigationBarList() {
        return bottomNavigationBarList;
    }

    public void setBottomNavigationBarList(List<BottomNavItem> bottomNavigationBarList) {
        this.bottomNavigationBarList = bottomNavigationBarList;
    }

    public JSONObject getToolbarProperties() {
        return toolbarProperties;
    }

    public void setToolbarProperties(JSONObject toolbarProperties) {
        this.toolbarProperties = toolbarProperties;
    }

    public boolean isToolbarEnabled() {
        return toolbarEnabled;
    }

    public void setToolbarEnabled(boolean toolbarEnabled) {
        this.toolbarEnabled = toolbarEnabled;
    }

    public ArrayList<BottomBarItem> getBottomBarAttributeList() {
        return bottomBarAttributeList;
    }

    public void setBottomBarAttributeList(ArrayList<BottomBarItem> bottomBarAttributeList) {
        this.bottomBarAttributeList = bottomBarAttributeList;
    }

    public boolean isWebPage() {
        return webPage;
    }

    public void setWebPage(boolean webPage) {
        this.webPage = webPage;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public boolean isDeeplinkEnabled() {
        return deeplinkEnabled;
    }

    public void setDeeplinkEnabled(boolean deeplinkEnabled) {
        this.deeplinkEnabled = deeplinkEnabled;
    }
}
