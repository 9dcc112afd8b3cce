/*
 * Main search screen: checks an entered email address against a breach web service and shows the
 * result in BreachActivity. A tap on the query button validates the address, then either shows a
 * loaded rewarded video ad, with the query run when the ad closes after a reward, or runs the
 * query at once when no ad is ready. startQuery sends one GET with Volley; success and a 404 both
 * save a row through DBManager and open the detail screen, while other errors show a toast.
 * isRewarded carries the decision from the ad callbacks to onRewardedVideoAdClosed.
 */
package zalvovo.darkweb.deepweb.mail.hackdefenser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FragmentHome extends Fragment implements RewardedVideoAdListener {

    private AdView mAdView;
    private Button buttonQueryView;
    private EditText inputEmailView;

    /**
     * The base URL can be replaced through the serviceURL system property; the entered address is
     * appended to it as the last path segment.
     */
    private String serviceURL = System.getProperty("serviceURL", "https://haveibeenpwned.com/api/v2/breachedaccount/");
    private String userAgent = "Example-Pwned-User-Cli";

    private DBManager dbManager;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Set by onRewarded or by the no-ad path; onRewardedVideoAdClosed starts the query only when
     * it is true, and clears it first so one reward gives one query.
     */
    private boolean isRewarded = false;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        setRetainInstance(true);

        View homeView = inflater.inflate(R.layout.fragment_home, null);

        Log.d("locale: ", getResources().getConfiguration().locale.toString());

        addRewardedAd();

        mAdView = homeView.findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        inputEmailView = homeView.findViewById(R.id.inputEmail);
        buttonQueryView = homeView.findViewById(R.id.buttonQuery);

        buttonQueryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                // The query starts only for a well-formed address; otherwise a toast asks for a
                // valid one.
                if(Common.isValidEmail(inputEmailView.getText())){
                    if (mRewardedVideoAd.isLoaded()) {
                        mRewardedVideoAd.show();
                    } else {
                        // No ad is ready, so the query runs at once instead of waiting for a
                        // reward.
                        isRewarded = true;
                        startQuery();
                    }
                }else{
                    Common.alert(getActivity(), getString(R.string.need_valid_email));
                }
            }
        });

        return homeView;

    }

    private void addRewardedAd(){

        MobileAds.initialize(getActivity(), getString(R.string.admob_app_id));

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        loadRewardedVideoAd();
    }

    private void loadRewardedVideoAd(){
        if(!mRewardedVideoAd.isLoaded()){
            // Loading is skipped while an ad is already loaded, so repeated calls do not replace a
            // ready ad.
            mRewardedVideoAd.loadAd(getString(R.string.admob_app_unit_id_rewarded), new AdRequest.Builder().build());
        }
    }


    /**
     * Stores the address from the input field with the response text and the current local
     * date-time string. It returns that string so the caller shows the same time that was saved,
     * and it opens and closes its own DBManager for each save.
     */
    protected String saveData(String bdata){

        String bemail = inputEmailView.getText().toString();

        String intime = DateFormat.getDateTimeInstance().format(new Date());

        dbManager = new DBManager(getActivity());
        dbManager.open();
        dbManager.insert(bemail, bdata, intime);
        dbManager.close();

        return intime;
    }

    protected void onFetchSuccess(String response){

        // Saving comes first because saveData and the bundle both read the email from the input
        // field, which is cleared further down.
        String bdate = saveData(response);

        Intent intent = new Intent(getActivity(), BreachActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("bdata", response);
        bundle.putString("bemail", inputEmailView.getText().toString());
        bundle.putString("bdate", bdate);

        intent.putExtras(bundle);

        startActivity(intent);

        inputEmailView.setText("");

        ((MainActivity) getActivity()).hideLoader();
    }

    protected void onFetchError(VolleyError error){

        // A 404 is treated as no breach: the text "[]" is saved and passed on, and BreachActivity
        // shows its no-breach message for it.
        if(error.networkResponse != null && error.networkResponse.statusCode == 404){

            String bdate = saveData("[]");

            Intent intent = new Intent(getActivity(), BreachActivity.class);

            Bundle bundle = new Bundle();
            bundle.putString("bdata", "[]");
            bundle.putString("bemail", inputEmailView.getText().toString());
            bundle.putString("bdate", bdate);

            intent.putExtras(bundle);

            startActivity(intent);


        }else{
            Common.alert(getActivity(), getString(R.string.alert_failed));
        }

        inputEmailView.setText("");

        ((MainActivity) getActivity()).hideLoader();
    }

    protected void startQuery(){

        ((MainActivity) getActivity()).showLoader();

        // A new queue is made for each query and stopped in whichever callback fires, so it does
        // not keep running after its single request.
        final RequestQueue queue = Volley.newRequestQueue(getActivity().getApplicationContext());

        String requestURL = serviceURL + inputEmailView.getText().toString();

        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, requestURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        queue.stop();
                        onFetchSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                queue.stop();
                onFetchError(error);
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("user_agent", userAgent);
                return headers;
            }
        };

        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }


    @Override
    public void onRewardedVideoAdLoaded() {
        Log.d("ll", "looaaddeedd");
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

        // A new ad is requested right away so one can be ready for the next query.
        loadRewardedVideoAd();

        if(isRewarded){
            isRewarded = false;
            startQuery();
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

        Log.d("ll", "gooaahh");

        // Retries after 5000 ms, and again after every later failure, for as long as loading keeps
        // failing and the fragment is still attached.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    loadRewardedVideoAd();
                }
            }
        }, 5000);
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onRewarded(RewardItem reward) {

        // Only records the reward; the query waits until the ad closes.
        isRewarded = true;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }


}
