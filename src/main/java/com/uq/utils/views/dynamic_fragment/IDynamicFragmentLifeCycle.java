package com.uq.utils.views.dynamic_fragment;

/**
 * A page of an ADynamicBaseFragment.
 */
public interface IDynamicFragmentLifeCycle {
    /**
     * Called each time the page is selected once its view exists.
     */
    void onResumeView();
}
