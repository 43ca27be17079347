/*
 * Abstract base fragment that holds one tag object of any type, set through the constructor or
 * setmTag and read back with getmTag.
 */
package com.uq.utils.views.dynamic_fragment;

import com.uq.utils.views.BaseFragment;

public abstract class ADynamicBaseSubFragment extends BaseFragment implements IDynamicFragmentLifeCycle{

    protected Object mTag;

    public ADynamicBaseSubFragment(Object tag){
        this.mTag = tag;
    }
    public ADynamicBaseSubFragment(){

    }

    public Object getmTag() {
        return mTag;
    }

    public void setmTag(Object tag) {
        this.mTag = tag;
    }
}
