package com.taltarex.core;

/**
 * A tab's page hears when the tab host shows, leaves or stops it.
 */
public interface ITabMonitor {
    void onTabResume();

    void onTabPause();

    void onTabStop();
}
