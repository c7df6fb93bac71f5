/*
 * Inflates the about layout and fills its version label from this package's version name, read
 * through CommonMethods.getAppVersion each time the view is created.
 */
package in.dordetor.scorpion.billsubmission.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.dordetor.scorpion.billsubmission.R;
import in.dordetor.scorpion.billsubmission.util.CommonMethods;

/**
 * Shown over the login form: the application's name and version.
 */
public class AboutUsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_about_us, container, false);
        TextView tvAboutVersion = (TextView) view.findViewById(R.id.tvAboutVersion);
        // getAppVersion returns an empty string when the package lookup fails, so the label then
        // reads "Version " with nothing after it.
        tvAboutVersion.setText("Version " + CommonMethods.getAppVersion(getActivity()));
        return view;
    }
}
