/*
 * Delivers a single onFragmentActivityCreated event from a FragmentManager to a caller-supplied
 * callback. The constructor registers a listener that forwards the first such event and then
 * unregisters itself, so later fragments are not reported.
 */
package ru.syvevo.odds.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentLifecycleUtil {
    private FragmentManager mFm;
    private FragmentActivityCreatedCallback mCb;

    public FragmentLifecycleUtil(FragmentManager fm, final FragmentActivityCreatedCallback cb) {
        mFm = fm;
        mCb = cb;
        // Passing false makes the registration non-recursive, so fragments in child managers do
        // not trigger it.
        mFm.registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                        super.onFragmentActivityCreated(fm, f, savedInstanceState);
                        mCb.onFragmentActivityCreated(fm, f, savedInstanceState);
                        fm.unregisterFragmentLifecycleCallbacks(this);
                    }
                }, false
        );
    }

    public FragmentManager getFragmentManager() {
        return mFm;
    }

    public FragmentActivityCreatedCallback getFragmentActivityCreatedCallbacks() {
        return mCb;
    }

    /**
     * Its default body does nothing; subclasses override it to receive the event.
     */
    public static class FragmentActivityCreatedCallback {
        public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState){}
    }
}
