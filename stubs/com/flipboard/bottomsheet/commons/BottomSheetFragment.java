/*
 * Stand-in for Flipboard's bottomsheet library (no registry serves it): a fragment whose view is
 * shown as the sheet of the BottomSheetLayout with the id given to show.
 */
package com.flipboard.bottomsheet.commons;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.flipboard.bottomsheet.BottomSheetLayout;

public class BottomSheetFragment extends Fragment {
    private int bottomSheetLayoutId;

    public void show(FragmentManager manager, int bottomSheetLayoutId) {
        this.bottomSheetLayoutId = bottomSheetLayoutId;
        manager.beginTransaction().add(this, null).commit();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BottomSheetLayout layout = getActivity().findViewById(bottomSheetLayoutId);
        layout.showWithSheetView(view);
    }
}
