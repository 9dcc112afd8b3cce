/*
 * Hosts the app's screens: a bottom navigation bar swaps the home, history and about fragments
 * into one container, and FragmentHome shows and hides a loading overlay around each network
 * query. The three fragments are created once in onCreate and reused on every switch. A custom
 * title shows the app name with its second word in green, next to a logo drawn at half size.
 */
package zalvovo.darkweb.deepweb.mail.hackdefenser;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    Fragment fragmentHome;
    Fragment fragmentHistory;
    Fragment fragmentAbout;

    private ConstraintLayout clLoading;

    TextView tvTitleView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(this);

        setTitle();

        clLoading = findViewById(R.id.loading);
        // The overlay starts hidden; showLoader and hideLoader only toggle its visibility.
        clLoading.setVisibility(View.INVISIBLE);

        fragmentHome = new FragmentHome();
        fragmentHistory = new FragmentHistory();
        fragmentAbout = new FragmentAbout();

        loadFragment(fragmentHome);
    }

    private void setTitle(){

        String appName = getResources().getString(R.string.app_title);
        // app_title needs at least two space-separated words, and only the first two are used. For
        // a title "Ab Cd" the span runs from index 2 to 5, colouring " Cd" with its leading space.
        String[] arrAppName = appName.split(" ");

        Spannable wordToSpan = new SpannableString(arrAppName[0] + " " + arrAppName[1]);
        wordToSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorGreen)), arrAppName[0].length(), wordToSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvTitleView = findViewById(R.id.tvTitle);
        tvTitleView.setText(wordToSpan);

        // Resize the drawable
        Drawable logoImg = getResources().getDrawable(R.drawable.logo);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set by hand here
        // to half the intrinsic width and height.
        logoImg.setBounds(0, 0, (int)(logoImg.getIntrinsicWidth()*0.5), (int)(logoImg.getIntrinsicHeight()*0.5));

        tvTitleView.setCompoundDrawables(logoImg,null,null,null);
    }

    private boolean loadFragment(Fragment fragment) {
        if (fragment == null) return false;

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout, fragment).commit();
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        if(item.getItemId() == R.id.navigation_home){
            // This setTitle(int) is the activity's standard title method, not the private
            // setTitle() that builds the custom title view.
            setTitle(R.string.app_name);
            return loadFragment(fragmentHome);
        }else if(item.getItemId() == R.id.navigation_history){
            setTitle(R.string.title_history);
            return loadFragment(fragmentHistory);
        }else if(item.getItemId() == R.id.navigation_about){
            setTitle(R.string.title_about);
            return loadFragment(fragmentAbout);
        }
        // Unknown items return false, so the navigation bar does not mark them as selected.
        return  false;
    }

    public void showLoader(){
        clLoading.setVisibility(View.VISIBLE);
    }

    public void hideLoader(){
        clLoading.setVisibility(View.INVISIBLE);
    }
}
