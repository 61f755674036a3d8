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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cz.StarPlay.Adapter.ThemeAdapter;
import com.cz.StarPlay.Model.ThemeResponse;
import com.cz.StarPlay.Model.response.CustomBaseUrlResponse;
import com.cz.StarPlay.Model.response.HomepageIcon;
import com.cz.StarPlay.R;
import com.cz.StarPlay.Utlis.Constant;
import com.cz.StarPlay.Utlis.DialogClickInteface;
import com.cz.StarPlay.Utlis.SharedPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Full-screen panel listing Constant.listTheme. Choosing a theme saves its image URL as
 * "CURRENT_THEME" and reports the theme's name through onClickYes; close goes through onClickNo.
 */
public class ThemeDialogsFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private RecyclerView rvTheme;
    private ThemeAdapter themeAdapter;
    private String mParam1;
    private String mParam2;
    public DialogClickInteface dialogClickInteface;


    public ThemeDialogsFragment() {
        // Required empty public constructor
    }

    public static ThemeDialogsFragment newInstance(String param1, String param2) {
        ThemeDialogsFragment fragment = new ThemeDialogsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_theme, container, false);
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
        // The dialog takes 80% of the screen, as the other panels of Settings.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.80);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.80);

        View layBg = itemView.findViewById(R.id.lay_bg);
        View layDialog = itemView.findViewById(R.id.lay_dialog);
        rvTheme = itemView.findViewById(R.id.rvTheme);
        ImageView imgBg = (ImageView) itemView.findViewById(R.id.imgBg);
        ImageView btnClose = (ImageView) itemView.findViewById(R.id.btnClose);

        // The default background is the first homepage icon's bg_img of the cached config, as in
        // HidePlaylistDialogsFragment; a saved theme wins over it.
        String string_CustomBaseUrl_RESPONSE = SharedPrefs.getString(getActivity(), Constant.STR_DynamicBaseUrl_RESPONSE);
        Type typeResponseObj = new TypeToken<CustomBaseUrlResponse>() {
        }.getType();
        String imageUrl = "";
        CustomBaseUrlResponse customBaseUrlResponse = new Gson().fromJson(string_CustomBaseUrl_RESPONSE, typeResponseObj);
        if (customBaseUrlResponse != null && customBaseUrlResponse.getUserdetails() != null
                && customBaseUrlResponse.getUserdetails().getHomepageIcons() != null
                && customBaseUrlResponse.getUserdetails().getHomepageIcons().size() != 0) {
            HomepageIcon mainHomepageIconsObj = customBaseUrlResponse.getUserdetails().getHomepageIcons().get(0);
            if (mainHomepageIconsObj != null) {
                imageUrl = customBaseUrlResponse.getUserdetails().getBaseUrlForIconsAndImgs() + "/" + mainHomepageIconsObj.getBgImg();
            }
        }
        String currentTheme = SharedPrefs.getString(getContext(), "CURRENT_THEME");
        Glide.with(getActivity())
                .load(SharedPrefs.getString(getContext(), "CURRENT_THEME", imageUrl))
                .placeholder(R.drawable.main_bg)
                .error(R.drawable.main_bg)
                .into(imgBg);

        // Consuming every touch on the backdrop keeps taps from reaching the views behind the
        // dialog.
        layBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        // The saved theme's row is marked; none is when no saved image matches.
        int selected = -1;
        for (int i = 0; i < Constant.listTheme.size(); i++) {
            if (Constant.listTheme.get(i).getImage() != null && Constant.listTheme.get(i).getImage().equals(currentTheme)) {
                selected = i;
                break;
            }
        }
        themeAdapter = new ThemeAdapter(getActivity(), Constant.listTheme, selected);
        rvTheme.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rvTheme.setAdapter(themeAdapter);
        themeAdapter.setOnClickListener(new ThemeAdapter.OnClickListener() {
            @Override
            public void onClick(int position, ThemeResponse.Theme theme, boolean isAdded) {
                SharedPrefs.setString(getActivity(), "CURRENT_THEME", theme.getImage());
                if (dialogClickInteface != null) {
                    dialogClickInteface.onClickYes(theme.getName());
                }
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogClickInteface != null) {
                    dialogClickInteface.onClickNo();
                }
            }
        });

        // lay_dialog's parent in dialog_theme is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layDialog.setLayoutParams(layoutParams);
        rvTheme.requestFocus();
    }

}
