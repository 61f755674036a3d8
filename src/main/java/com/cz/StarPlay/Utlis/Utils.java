package com.cz.StarPlay.Utlis;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

public class Utils {

    /** The panel writes a missing value as null or "null": both show as "". */
    public String nullChecker(String value) {
        if (value == null || value.equalsIgnoreCase("null")) {
            return "";
        }
        return value;
    }

    public static void displayToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A stream on the panel: host/type/username/password/id+extension. A seller login keeps the
     * host in "url" and its own credentials; a device playlist keeps them in "url"'s query.
     */
    public static String panelStreamUrl(Context context, String type, String streamId, String extension) {
        Uri url = Uri.parse(SharedPrefs.getString(context, "url"));
        String username = url.getQueryParameter("username");
        String password = url.getQueryParameter("password");
        if (SharedPrefs.getBoolean(context, Constant.STR_DynamicBaseUrl_SELLER_ID_LOGIN, false)) {
            username = SharedPrefs.getString(context, Constant.STR_DynamicBaseUrl_USER_ID);
            password = SharedPrefs.getString(context, Constant.STR_DynamicBaseUrl_PASSOWRD);
        }
        return url.getScheme() + "://" + url.getEncodedAuthority() + "/" + type + "/" + username + "/" + password + "/" + streamId + (TextUtils.isEmpty(extension) ? "" : extension);
    }
}
