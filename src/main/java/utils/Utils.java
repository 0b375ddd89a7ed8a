/*
 * Static helpers used across the app's screens: intent flags, error reporting, screen and density
 * measurements, background color animations, network and clipboard access, and an in-app rating
 * prompt. Several helpers keep small counters in the default SharedPreferences, namely the rating
 * prompt count, the last seen version code and per-cup win counts keyed "cup" plus an id, each
 * read and then written back with apply(). The helpers hold no state of their own and read
 * resources or system services from the Context or Activity they are given.
 */
package utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

public class Utils {

    /**
     * CLEAR_TASK only takes effect together with NEW_TASK, so the started activity replaces the
     * whole existing task; the same Intent is returned for chaining.
     */
    public static Intent clearActivityStack(Intent i) {
        i.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP |
            Intent.FLAG_ACTIVITY_SINGLE_TOP |
            Intent.FLAG_ACTIVITY_NEW_TASK |
            Intent.FLAG_ACTIVITY_CLEAR_TASK
        );
        return i;
    }

    public static void showError(Context c, String tag, String log, String toast) {
        showError(c, tag, log, null, toast);
    }

    /**
     * Logs at error level, including the stack trace when e is present, then shows a short toast
     * with a separate user-facing message.
     */
    public static void showError(Context c, String tag, String log, Exception e, String toast) {
        if (e != null)
            Log.e(tag, log, e);
        else
            Log.e(tag, log);
        Toast.makeText(c, toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Scales by screen density: 16 dp on a device with density 2.0 gives 32.0 pixels.
     */
    public static float dpToPixel(Resources res, int dp) {
        DisplayMetrics metrics = res.getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * Get "@"
     * @param context - context
     * @return "@"
     */
    public static String getAtSign(Context context) {
        return "@";
    }

    public static boolean isAtApiLevel(int minimumSdk) {
        return android.os.Build.VERSION.SDK_INT >= minimumSdk;
    }

    public static int maxInst() {
        return 78;
    }

    /**
     * Uses the smallest width in dp, so the answer does not change with rotation.
     */
    public static boolean is10Inches(Context c) {
        return c.getResources().getConfiguration().smallestScreenWidthDp >= 720;
    }

    public static boolean isPortrait(Context c) {
        return c.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static ProgressDialog createProgressDialog(Context c, String message) {
        ProgressDialog dialog = new ProgressDialog(c, ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminate(true);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * getActiveNetworkInfo yields null when no network is active, which is reported as false; a
     * connection still being set up counts as connected.
     */
    public static boolean hasInternet(Context c) {
        ConnectivityManager cm = (ConnectivityManager)c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * The drawable is cast to BitmapDrawable, so an ImageView holding any other drawable type
     * throws ClassCastException.
     */
    public static Bitmap getImageViewBitmap(ImageView iv) {
        return iv.getDrawable() != null ?
                ((BitmapDrawable) iv.getDrawable()).getBitmap() :
                null;
    }

    /**
     * getAtSign returns a one-character string, so only index pairs within 0 to 1 succeed:
     * minApi(0, c, 1) returns "@" and minApi(0, c, 0) returns "".
     */
    public static String minApi(int i, Context c, int j) {
        return getAtSign(c).substring(i,j);
    }

    /**
     * Starts from the view's current ColorDrawable color, or black if there is no background; a
     * background of another drawable type throws ClassCastException. ArgbEvaluator blends each
     * color channel separately instead of interpolating the packed int as a single number.
     */
    public static void animateToColor(View v, int newColor) {
        ValueAnimator colorAnim = ObjectAnimator.ofInt(
                v,
                "backgroundColor",
                v.getBackground() != null ? ((ColorDrawable)v.getBackground()).getColor() : Color.BLACK,
                newColor
        );
        colorAnim.setDuration(250);
        colorAnim.setEvaluator(new ArgbEvaluator());
        colorAnim.setInterpolator(new DecelerateInterpolator());
        colorAnim.start();
    }

    public static void animateFromBlackToColor(View v, int newColor) {
        ValueAnimator colorAnim = ObjectAnimator.ofInt(
                v,
                "backgroundColor",
                Color.BLACK,
                newColor
        );
        colorAnim.setDuration(250);
        colorAnim.setEvaluator(new ArgbEvaluator());
        colorAnim.setInterpolator(new DecelerateInterpolator());
        colorAnim.start();
    }

    public static String getOneString(Context context) {
        return "1";
    }

    /**
     * Same index rule as minApi: only maxApi(c, 0, 1) returns "1" and equal indices return "".
     */
    public static String maxApi(Context context, int i, int j) {
        return getOneString(context).substring(i,j);
    }

    public static boolean hasValidAppToOpen(Intent i, Context c) {
        return i.resolveActivity(c.getPackageManager()) != null;
    }

    public static Point getScreenDimensions(Activity a) {
        Display d = a.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        d.getSize(size);
        return size;
    }

    /**
     * Returns 0 when the theme does not define actionBarSize; otherwise the dimension is converted
     * to whole pixels for this display.
     */
    public static int getActionBarHeight(Activity a) {
        TypedValue tv = new TypedValue();
        return a.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true) ?
                TypedValue.complexToDimensionPixelSize(tv.data, a.getResources().getDisplayMetrics()): 0;
    }

    /**
     * getIdentifier returns 0 when the platform has no such dimension, leaving the result at 0.
     */
    public static int getStatusBarHeight(Context c) {
        int result = 0;
        int resourceId = c.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = c.getResources().getDimensionPixelSize(resourceId);
        } return result;
    }

    public static DisplayMetrics getDisplayMetrics(Context c) {
        return c.getResources().getDisplayMetrics();
    }

    /**
     * The stored count starts at 1 and is incremented on every call until it is -1, so the dialog
     * appears on the 10th, 20th, 30th, 40th and 50th calls and never after. Choosing Rate stores
     * -1, which stops both counting and prompting; Maybe later changes nothing, so the prompt
     * returns at the next multiple of ten. Text is English for lang 1 and Spanish otherwise.
     */
    public static void showRateDialog(final Context c, String appName, int lang) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
        int rateCount = preferences.getInt("rateCount", 1);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("rateCount",rateCount==-1 ? -1 : rateCount+1);
        editor.apply();

        if (rateCount != -1 && rateCount%10 == 0 && rateCount <= 50) {
            String message = String.format(((lang == 1) ? "Like %1$s? Please take a moment to rate it." : "¿Te gusta %1$s? Por favor tome un momento para evaluar la aplicación."), appName);
            message += ((lang == 1) ? "  Thanks for your support!" : "  Gracias por su apoyo!");
            message += "\n\n- Sam";
            AlertDialog.Builder builder = new AlertDialog.Builder(c);
            builder.setTitle(((lang == 1) ? "Rate " : "Evaluar ") + appName)
                    .setMessage(message)
                    .setPositiveButton(((lang == 1) ? "Rate" : "Clasificaría"), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            editor.putInt("rateCount",-1);
                            editor.apply();
                            Uri link = Uri.parse("market://details?id=" + c.getPackageName());
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(link);
                            c.startActivity(i);
                        }
                    })
                    .setNegativeButton(((lang == 1) ? "Maybe later" : "No Gracias"), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Only account names matching the email address pattern are kept, and duplicates across
     * account types are skipped, so each address appears once.
     */
    public static ArrayList<String> getAccounts(Context c) {
        ArrayList<String> ret = new ArrayList<>();
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(c).getAccounts();
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches() && !ret.contains(account.name))
                ret.add(account.name);
        }
        return ret;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public void copyToClipboard(Context c, String toCopy) {
        // Before Honeycomb only the older text clipboard service exists; later versions store a
        // plain-text ClipData.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(toCopy);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied Text", toCopy);
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * Returns true once per version code, on the first call after install or update, since the
     * stored value starts at 0; that call saves the new code, so later calls return false until
     * the next update. Any exception is printed and reported as false.
     */
    public static boolean isUpgraded(Context c) {
        boolean isUpgraded = false;
        try {
            PackageInfo pInfo = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            int version = pInfo.versionCode;
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
            int previous = preferences.getInt("previousVersion", 0);
            if (version != previous) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("previousVersion", version);
                editor.apply();
                isUpgraded = true;
            }
        } catch (Exception e) {
            System.out.println(e);
        } return isUpgraded;
    }

    /**
     * Sets the JVM default locale and applies a fresh Configuration holding only this locale to
     * the given context's resources.
     */
    public static void changeAppLocale(Context c, String localeString) {
        Locale locale = new Locale(localeString);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        c.getResources().updateConfiguration(config, c.getResources().getDisplayMetrics());
    }

    public static int getBattleCupWins(Context c, int id) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
        return preferences.getInt("cup" + id, 0);
    }

    /**
     * Reads the current count and writes it back plus one, e.g. cup3 going from 2 to 3.
     */
    public static void addBattleCupWin(Context c, int id) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("cup" + id, getBattleCupWins(c, id) + 1);
        editor.apply();
    }

    /**
     * Keeps only the higher of the stored cup5 value and wins: with 7 stored, 5 leaves 7 and 9
     * stores 9.
     */
    public static void setVersluisStreak(Context c, int wins) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
        SharedPreferences.Editor editor = preferences.edit();
        int temp = getBattleCupWins(c, 5);
        editor.putInt("cup5", wins > temp ? wins : temp);
        editor.apply();
    }

    /**
     * Returns the first line of the asset bass/<input>.txt, an empty string if the file cannot be
     * opened or read, and null if the file is empty.
     */
    public static String getBass(Context context, String input) {
        String ret = "";
        try {
            String filePath = "bass/"+input+".txt";
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(filePath)));
            ret = reader.readLine();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ret;
    }
}
