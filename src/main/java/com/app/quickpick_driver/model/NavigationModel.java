package com.app.quickpick_driver.model;

/**
 * One row of the navigation drawer: a drawable resource id and its label.
 */
public class NavigationModel {

    private int icon;
    private String menu;

    public NavigationModel(int icon, String menu) {
        this.icon = icon;
        this.menu = menu;
    }

    public int getIcon() {
        return icon;
    }

    public String getMenu() {
        return menu;
    }
}
