package software.alsanex.variety.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import aym.util.getservicesdata.GetServicesDataUtil;
import software.alsanex.variety.MyActivity;
import software.alsanex.variety.view.MyToast;
import telromex.util.used.view.view.MyLoadingDataDialogManager;

/**
 * Base of the app's fragments: the host screen and its toast, loading dialog and request runner,
 * set when the fragment is attached.
 */
public class BaseFragment extends Fragment {
    public MyActivity activity;
    public MyToast toast;
    public MyLoadingDataDialogManager loadingToast;
    public GetServicesDataUtil getDataUtil;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MyActivity, or the cast throws as soon as the fragment is attached.
        this.activity = (MyActivity) activity;
        // These stay null until onAttach; use them from onAttach on, e.g. in onCreateView.
        toast = this.activity.toast;
        loadingToast = this.activity.loadingToast;
        getDataUtil = this.activity.getDataUtil;
    }
}
