package app.config;

/**
 * An entry of a page's bottom navigation bar.
 */
public class BottomNavItem {
}
