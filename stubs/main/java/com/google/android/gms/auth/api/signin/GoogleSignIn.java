// Stand-in for Google sign-in's GoogleSignIn (not served here): the last signed-in account is
// kept in the app's SharedPreferences file "gms-signin-stand-in".
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    public static final String PREFS = "gms-signin-stand-in";
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";
    public static final String EXTRA_ACCOUNT_NAME = "com.google.android.gms.auth.ACCOUNT_NAME";
    private static final String KEY_ACCOUNT = "account";
    // getSignedInAccountFromIntent has no Context, so the one from getClient is kept.
    private static Context appContext;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        appContext = activity.getApplicationContext();
        return new GoogleSignInClient(appContext);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String name = prefs(context).getString(KEY_ACCOUNT, null);
        return name == null ? null : new GoogleSignInAccount(name);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT_NAME);
        if (name == null) {
            return Tasks.forException(new ApiException(12501, "Sign-in cancelled"));
        }
        if (appContext == null) {
            throw new IllegalStateException("GoogleSignIn.getClient was not called");
        }
        prefs(appContext).edit().putString(KEY_ACCOUNT, name).apply();
        return Tasks.forResult(new GoogleSignInAccount(name));
    }

    // Test hook: the result data the (absent) sign-in activity returns for the chosen account.
    public static Intent resultFor(String displayName) {
        return new Intent().putExtra(EXTRA_ACCOUNT_NAME, displayName);
    }

    static void clear(Context context) {
        prefs(context).edit().remove(KEY_ACCOUNT).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
