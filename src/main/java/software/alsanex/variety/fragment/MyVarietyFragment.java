/*
 * Inflates the fragment_my_variety layout without attaching it to the container and returns it as
 * the fragment's view; onActivityCreated only defers to the base class, so the screen has no logic
 * of its own.
 */
package software.alsanex.variety.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import software.alsanex.variety.R;

public class MyVarietyFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View chatView = inflater.inflate(R.layout.fragment_my_variety,container,false);
        return chatView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
