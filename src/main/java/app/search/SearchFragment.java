package app.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dexit.yumdimsum.R;

import h.l.b.Fragment;

import k.m.b.Intrinsics;

/**
 * Holds no state or listeners. It only inflates fragment_search for the container.
 */
public final class SearchFragment extends Fragment {

    @Override
    public void W() {
        O = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.e(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        return view;
    }

    @Override
    public void R(Bundle savedInstanceState) {
        super.R(savedInstanceState);
    }
}
