/*
 * Displays a page chosen by the subclass in a WebView under a toolbar title that the subclass also
 * supplies. onCreateView inflates the layout, sets the title, loads the address returned by
 * getAssetFile and turns on JavaScript in the view's settings.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments.abstracts;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bitapp.high.protein.R;

import protein.HealthAndFitnessGuide.LowCarbDietRecipes.UiUtils;

public abstract class AbstractWebViewFragment extends Fragment {
    public abstract int getTitleStringId();

    /**
     * Passed straight to loadUrl, so it must be a complete URL that WebView can load.
     */
    public abstract String getAssetFile();

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_webview, container, false);
        UiUtils.setToolbarTitle(getActivity(), getTitleStringId());
        WebView webView = view.findViewById(R.id.webview);
        webView.loadUrl(getAssetFile());
        webView.getSettings().setJavaScriptEnabled(true);
        return view;
    }
}
