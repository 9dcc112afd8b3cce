/*
 * Shows one breach-check result: the email, the time of the check and a readable list of breaches
 * parsed from the JSON text passed in the launching intent's extras. onCreate binds the views
 * first, then reads the extras, and parseData turns the JSON into display text.
 */
package zalvovo.darkweb.deepweb.mail.hackdefenser;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BreachActivity extends AppCompatActivity {

    String bemail;
    String bdataJson;
    String displayData;
    String bdate;
    TextView tvBreachView;
    TextView tvDateView;
    TextView tvEmailView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_breach);

        getViews();

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){

            bemail = bundle.getString("bemail");
            bdataJson = bundle.getString("bdata");
            bdate = bundle.getString("bdate");

            // parseData reads bdataJson, so it must run after the extras are stored; without
            // extras the breach view keeps its layout text.
            tvBreachView.setText(parseData());
        }

        tvEmailView.setText(bemail);
        tvDateView.setText(bdate);
    }

    protected void getViews(){

        tvBreachView = findViewById(R.id.tvBreach);
        tvEmailView = findViewById(R.id.tvEmail);
        tvDateView = findViewById(R.id.tvDate);

    }

    /**
     * Starts from the no-breach message and replaces it only when the JSON is a non-empty array,
     * since the literal checks skip parsing for "[{}]", "[]" and "". Each entry adds its
     * Description, then a line with the breach date and domain, then a blank line, so two entries
     * give two such blocks. If the array itself fails to parse, the no-breach message stays; a
     * failure partway through keeps the text built so far.
     */
    protected String parseData(){

        displayData = getResources().getString(R.string.desc_no_breach);

        if(!bdataJson.equals("[{}]") && !bdataJson.equals("[]") && !bdataJson.equals("")){

            try {
                JSONArray jsonArr = new JSONArray(bdataJson);
                int count = jsonArr.length();

                if(count > 0){
                    displayData = "";
                    for(int i = 0; i < count; i ++){
                        JSONObject obj = jsonArr.getJSONObject(i);

                        // Adding each Spanned to a String uses its toString, so the HTML tags are
                        // stripped and only their text stays in displayData.
                        displayData += Html.fromHtml(obj.getString("Description")) + "\n"
                                + Html.fromHtml("<i>" +
                                "[" + getResources().getString(R.string.breach_date) + ": " + obj.getString("BreachDate") + "]<br />" +
                                "[" + getResources().getString(R.string.breach_domain) + ": " + obj.getString("Domain") + "]" +
                                "</i>") + "\n\n";
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return displayData;

    }
}
