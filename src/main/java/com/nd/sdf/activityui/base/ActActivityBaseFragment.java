package com.nd.sdf.activityui.base;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Base of the activity list fragments: a presenter view that toasts its errors.
 */
public class ActActivityBaseFragment extends Fragment implements MVPView {

    public ActActivityBaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void showError(Throwable error) {
        if (getActivity() != null && error != null) {
            Toast.makeText(getActivity(), String.valueOf(error.getMessage()), Toast.LENGTH_SHORT).show();
        }
    }
}
