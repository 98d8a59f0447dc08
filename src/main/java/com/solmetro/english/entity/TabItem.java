/*
 * Adapts plain values to the tab library's CustomTabEntity, so the tab bar reads each tab's title
 * and its two icons through the three getters. All values are fixed at construction.
 */
package com.solmetro.english.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One tab of the main screen: its title and its icons when selected and when not.
 */
public class TabItem implements CustomTabEntity {
    public String title;
    /**
     * These are drawable resource ids, not images; the tab bar switches between the two as the
     * selection changes.
     */
    public int selectedIcon;
    public int unSelectedIcon;

    public TabItem(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
