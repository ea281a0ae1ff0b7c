/*
 * Checks and requests runtime permissions for an Activity or a Fragment host and reports the
 * outcome to one listener. requestPermission stores the permissions and listener, answers at once
 * when running below Android M or when all are already granted, and otherwise asks the host to
 * show the system dialog. The host must forward its onRequestPermissionsResult to this object,
 * which then reports whether all were granted and, if not, whether every denied permission can
 * still be asked again.
 */
package ru.syvevo.odds.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionsManager {
    private static final int PERMISSION_REQUEST_CODE = 1313;
    private Context context;
    private Activity mActivity;
    private Fragment mFragment;
    private OnResultPermissionListener mOnResultPermissionListener;
    /**
     * Kept from the last request so results can be mapped by index back to permission names; a new
     * request overwrites it and the listener.
     */
    private String[] mManifestPermissions;

    public interface OnResultPermissionListener {
        void onResultPermission(boolean granted, boolean nonPermanent);
    }

    public PermissionsManager(Activity activity) {
        mActivity = activity;
        context = activity;
    }

    public PermissionsManager(Fragment fragment) {
        mFragment = fragment;
        context = fragment.getContext();
    }

    public void requestPermission(String[] manifestPermissions, OnResultPermissionListener onResultPermissionListener) {
        mOnResultPermissionListener = onResultPermissionListener;
        mManifestPermissions = manifestPermissions;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mOnResultPermissionListener.onResultPermission(true, true);
            return;
        }
        boolean permissionGranted = true;
        // An empty array leaves permissionGranted true, so the listener gets granted without any
        // dialog.
        for(int i = 0; i < mManifestPermissions.length; i++) {
            permissionGranted &= ContextCompat
                    .checkSelfPermission(context, mManifestPermissions[i]) == PackageManager.PERMISSION_GRANTED;
        }
        if (permissionGranted) {
            mOnResultPermissionListener.onResultPermission(true, true);
        } else {
            if(mActivity != null) {
                mActivity.requestPermissions(mManifestPermissions, PERMISSION_REQUEST_CODE);
            }
            if(mFragment != null) {
                mFragment.requestPermissions(mManifestPermissions, PERMISSION_REQUEST_CODE);
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        if (requestCode == PERMISSION_REQUEST_CODE) {
            List<Integer> deniedList = new ArrayList<>(0);
            List<Integer> grantList = new ArrayList<>(0);

            for(int i = 0; i < grantResults.length; i++){
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantList.add(i);
                } else {
                    deniedList.add(i);
                }
            }

            // An empty grantResults array, as for a cancelled request, counts as denied even
            // though deniedList is empty, and nonPermanent then stays true.
            if (grantResults.length > 0 && deniedList.isEmpty()) {
                mOnResultPermissionListener.onResultPermission(true, true);
            } else {
                // nonPermanent ends true only if the host should show a rationale for every denied
                // permission; for example, two requested permissions with results granted and
                // denied check only the second one's rationale, and false there marks the denial
                // as permanent.
                boolean nonPermanent = true;
                for(int i = 0; i < deniedList.size(); i++){
                    if(mActivity != null) {
                        nonPermanent &= mActivity.shouldShowRequestPermissionRationale(mManifestPermissions[deniedList.get(i)]);
                    }else if(mFragment != null) {
                        nonPermanent &= mFragment.shouldShowRequestPermissionRationale(mManifestPermissions[deniedList.get(i)]);
                    }
                }
                mOnResultPermissionListener.onResultPermission(false, nonPermanent);
            }
        }
    }
}
