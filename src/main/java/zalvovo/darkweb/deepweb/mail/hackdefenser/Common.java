/*
 * Static helpers shared by the screens: a random integer in a range, a long toast shown near the
 * top of the screen, and an email format check.
 */
package zalvovo.darkweb.deepweb.mail.hackdefenser;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.widget.Toast;

import java.util.Random;

public class Common {

    public static int getRandomNumber(int min,int max) {
        // Returns a value from min inclusive up to max exclusive; max must be greater than min or
        // nextInt rejects the bound.
        return (new Random()).nextInt(max-min) + min;
    }

    public static void alert(Context context, String text){
        Toast toast = Toast.makeText(context,text,Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 0, 150);
        toast.show();
    }

    public static boolean isValidEmail(CharSequence target) {
        // Null or empty input is rejected before the platform email pattern is matched.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
