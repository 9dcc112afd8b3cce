/*
 * Supplies the About tab's screen: when the fragment needs a view it inflates the fragment_about
 * layout and returns it, keeping no state of its own.
 */
package zalvovo.darkweb.deepweb.mail.hackdefenser;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows what the app does.
 */
public class FragmentAbout extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_about, null);
    }
}
