/*
 * Shows who is signed in, when the account expires and this device's id, all read from SharedPrefs
 * entries MainActivity wrote at sign-in. Logout sends the device id and the shown user name to the
 * backend; once any response arrives, every sign-in entry is removed and RESULT_OK goes back to
 * the caller, while a network failure keeps everything and only shows a toast.
 */
package com.cz.StarPlay.Activity;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.cz.StarPlay.API.APIClient;
import com.cz.StarPlay.API.APIInterface;
import com.cz.StarPlay.Model.request.LogoutRequest;
import com.cz.StarPlay.Model.response.LogoutResponse;
import com.cz.StarPlay.R;
import com.cz.StarPlay.Utlis.Constant;
import com.cz.StarPlay.Utlis.LocaleHelper;
import com.cz.StarPlay.Utlis.SharedPrefs;
import com.cz.StarPlay.Utlis.Utils;
import com.cz.StarPlay.databinding.ActivityUserAccountBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in account: user, expiry and device. Logout tells the backend, forgets the sign-in
 * and returns RESULT_OK, so Settings closes too.
 */
public class UserAccount extends AppCompatActivity {
    ActivityUserAccountBinding binding;
    /**
     * The seller user id or the playlist name; it is both displayed and sent with logout.
     */
    private String userId;
    private String androidId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The theme chosen in Settings; main_bg shows while loading and when none is saved or it
        // fails to load.
        Glide.with(UserAccount.this)
                .load(SharedPrefs.getString(UserAccount.this, "CURRENT_THEME"))
                .placeholder(R.drawable.main_bg)
                .error(R.drawable.main_bg)
                .into(binding.imgBg);

        // A seller login is known by its user id; a device playlist by its name.
        if (SharedPrefs.getBoolean(UserAccount.this, Constant.STR_DynamicBaseUrl_SELLER_ID_LOGIN, false)) {
            userId = SharedPrefs.getString(UserAccount.this, Constant.STR_DynamicBaseUrl_USER_ID);
        } else {
            userId = SharedPrefs.getString(UserAccount.this, "playlist_name");
        }
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        binding.txtUserId.setText(userId);
        // exp_date is the Unix-seconds text afterSignIn saved from the panel.
        binding.txtExpiry.setText(formatExpiry(SharedPrefs.getString(UserAccount.this, "exp_date")));
        binding.txtDeviceId.setText(androidId);

        binding.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });
        binding.btnLogout.requestFocus();
    }

    /**
     * Unix seconds as a UTC date (1893456000 -> 2030-01-01); "Unlimited" when empty, the value
     * itself when it is not a number.
     */
    private String formatExpiry(String expDate) {
        // The text "null" also counts as no expiry, because a JSON null read with optString is
        // saved as that word.
        if (TextUtils.isEmpty(expDate) || expDate.equalsIgnoreCase("null")) {
            return getString(R.string.unlimited);
        }
        try {
            // Surrounding spaces are ignored; a value too large for a long also throws
            // NumberFormatException and is shown as it is.
            long seconds = Long.parseLong(expDate.trim());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // UTC keeps the shown day from shifting with the device's time zone.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.format(new Date(seconds * 1000L));
        } catch (NumberFormatException e) {
            return expDate;
        }
    }

    private void logout() {
        APIInterface apii = APIClient.getBaseClient().create(APIInterface.class);
        Call<LogoutResponse> call = apii.logoutUser(new LogoutRequest(androidId, userId));
        call.enqueue(new Callback<LogoutResponse>() {
            @Override
            public void onResponse(Call<LogoutResponse> call, Response<LogoutResponse> response) {
                // Whatever the answer, this device forgets the sign-in.
                SharedPrefs.remove(UserAccount.this,
                        "url", "playerListType", "playListId", "exp_date", "playlist_name",
                        Constant.STR_DynamicBaseUrl_RESPONSE,
                        Constant.STR_DynamicBaseUrl_USER_ID,
                        Constant.STR_DynamicBaseUrl_PASSOWRD,
                        Constant.STR_DynamicBaseUrl_SELLER_ID,
                        Constant.STR_DynamicBaseUrl_SELLER_ID_LOGIN);
                // Settings closes on RESULT_OK, and MainActivity then clears its loaded content
                // and shows the sign-in form.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Call<LogoutResponse> call, Throwable t) {
                // Nothing is removed on failure, so the user stays signed in and can try again.
                Utils.displayToast(UserAccount.this, "No response from server");
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase, "en"));
    }
}
