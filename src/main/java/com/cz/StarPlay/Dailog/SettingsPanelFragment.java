/*
 * Base fragment for the settings panels. A subclass names its layout in getLayout and fills its
 * list in setupList, which runs last in onViewCreated after the dialog box has been sized, the
 * background loaded and the close button wired. The callback field is taken from the hosting
 * activity in onActivityCreated, but only when that activity implements DialogClickInteface; each
 * use checks it for null. The background is the saved CURRENT_THEME URL, else the cached config's
 * first homepage bg_img, else main_bg.
 */
package com.cz.StarPlay.Dailog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.cz.StarPlay.Model.response.CustomBaseUrlResponse;
import com.cz.StarPlay.Model.response.HomepageIcon;
import com.cz.StarPlay.R;
import com.cz.StarPlay.Utlis.Constant;
import com.cz.StarPlay.Utlis.DialogClickInteface;
import com.cz.StarPlay.Utlis.SharedPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * A panel of Settings laid out as HidePlaylistDialogsFragment: 80% of the screen over the
 * theme's background (lay_bg, lay_dialog in a RelativeLayout, imgBg, btnClose), touches kept from
 * the screen behind. Close goes through onClickNo; the subclass fills the list.
 */
public abstract class SettingsPanelFragment extends Fragment {
    /**
     * Stays null when the host activity doesn't implement the interface; clicks then report
     * nothing.
     */
    public DialogClickInteface dialogClickInteface;

    /**
     * Inflated by onCreateView; the layout must contain lay_bg, lay_dialog, imgBg and btnClose,
     * because onViewCreated looks each one up.
     */
    abstract int getLayout();

    /**
     * Called at the end of onViewCreated, which comes before onActivityCreated.
     * dialogClickInteface may still be null here, so listeners must read the field when clicked,
     * not when set up.
     */
    abstract void setupList(View itemView);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //if the activity implements DialogClickInteface, use it as the callback
        if (getActivity() instanceof DialogClickInteface) {
            dialogClickInteface = (DialogClickInteface) getActivity();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View itemView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(itemView, savedInstanceState);

        itemView.requestFocus();
        // 80% of the display in pixels, truncated to int: a 1920x1080 display gives a 1536x864
        // box.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.80);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.80);

        // The default background is the first homepage icon's bg_img of the cached config; a saved
        // theme wins over it.
        String imageUrl = "";
        // Gson returns null for a null or empty saved string, and imageUrl then stays empty.
        CustomBaseUrlResponse customBaseUrlResponse = new Gson().fromJson(SharedPrefs.getString(getActivity(), Constant.STR_DynamicBaseUrl_RESPONSE),
                new TypeToken<CustomBaseUrlResponse>() {
                }.getType());
        if (customBaseUrlResponse != null && customBaseUrlResponse.getUserdetails() != null
                && customBaseUrlResponse.getUserdetails().getHomepageIcons() != null
                && customBaseUrlResponse.getUserdetails().getHomepageIcons().size() != 0) {
            HomepageIcon mainHomepageIconsObj = customBaseUrlResponse.getUserdetails().getHomepageIcons().get(0);
            if (mainHomepageIconsObj != null) {
                // Joined with a slash, so a base of "cdn/images" and a bg_img of "bg.png" give
                // "cdn/images/bg.png".
                imageUrl = customBaseUrlResponse.getUserdetails().getBaseUrlForIconsAndImgs() + "/" + mainHomepageIconsObj.getBgImg();
            }
        }
        // main_bg covers both the time while the image loads and an empty or failing URL.
        Glide.with(getActivity())
                .load(SharedPrefs.getString(getContext(), "CURRENT_THEME", imageUrl))
                .placeholder(R.drawable.main_bg)
                .error(R.drawable.main_bg)
                .into((ImageView) itemView.findViewById(R.id.imgBg));

        itemView.findViewById(R.id.lay_bg).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        itemView.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogClickInteface != null) {
                    // Closing is left to the host; without a callback the button does nothing.
                    dialogClickInteface.onClickNo();
                }
            }
        });

        // Replacing lay_dialog's params discards any size or margins set in the layout file, so
        // the 80% size and centring always apply.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        itemView.findViewById(R.id.lay_dialog).setLayoutParams(layoutParams);
        setupList(itemView);
    }
}
