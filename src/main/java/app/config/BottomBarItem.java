package app.config;

/**
 * An entry of a page's bottom bar.
 */
public class BottomBarItem {
}
