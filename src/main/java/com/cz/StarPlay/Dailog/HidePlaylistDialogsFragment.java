/*
 * Shows a centered panel, 80% of the screen, listing live, film or series categories, chosen by
 * the first argument. Each toggle in the list adds a category name to a shared hidden-name list or
 * removes it, then saves the whole list to TinyDB under a key for that kind. The background image
 * is a stored "CURRENT_THEME" value. When there is none, it falls back to a URL built from the
 * saved base-URL JSON. Lifecycle order matters: onCreate reads the arguments and onViewCreated
 * builds the UI. onActivityCreated runs after that and attaches the host callback, which the close
 * button later uses.
 */
package com.cz.StarPlay.Dailog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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
import com.cz.StarPlay.Adapter.AdapterHideFilmsCategory;
import com.cz.StarPlay.Adapter.AdapterHideLiveTvCategory;
import com.cz.StarPlay.Adapter.AdapterHideSeriesCategory;
import com.cz.StarPlay.Model.MDFilmCategory;
import com.cz.StarPlay.Model.MDLiveCategory;
import com.cz.StarPlay.Model.response.CustomBaseUrlResponse;
import com.cz.StarPlay.Model.response.HomepageIcon;
import com.cz.StarPlay.R;
import com.cz.StarPlay.Utlis.Constant;
import com.cz.StarPlay.Utlis.DialogClickInteface;
import com.cz.StarPlay.Utlis.SharedPrefs;
import com.cz.StarPlay.Utlis.TinyDB;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class HidePlaylistDialogsFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private RecyclerView rvHideCategory;
    private AdapterHideLiveTvCategory adapterHideLiveTvCategory;
    private AdapterHideFilmsCategory adapterHideFilmsCategory;
    private AdapterHideSeriesCategory adapterSeriesCategory;
    private TinyDB tinydb;
    /**
     * Hidden category names for the kind on show. It is loaded by one setup method and changed in
     * place by that method's click callback.
     */
    private ArrayList<String> hiddenList;
    /**
     * Selects the list in onViewCreated: "liveList", "filmsList" or "seriesList". Any other value
     * shows no list.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Stays null unless the host activity implements DialogClickInteface.
     */
    public DialogClickInteface dialogClickInteface;


    public HidePlaylistDialogsFragment() {
        // Required empty public constructor
    }

    public static HidePlaylistDialogsFragment newInstance(String param1, String param2) {
        HidePlaylistDialogsFragment fragment = new HidePlaylistDialogsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Builds the same arguments as the two-argument factory.
     */
    public static HidePlaylistDialogsFragment newInstance(String param1, String param2, Context context) {
        HidePlaylistDialogsFragment fragment = new HidePlaylistDialogsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an arguments bundle both params stay null, so the fragment must be made through
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        //when fragment is created it gets the layout from the xml file
        return  inflater.inflate(R.layout.dialog_search, container, false);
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
        // The int cast truncates; on a 1920x1080 display the panel is 1536x864.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.80);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.80);

        View layBg = itemView.findViewById(R.id.lay_bg);
        View layDialog = itemView.findViewById(R.id.lay_dialog);
        rvHideCategory =itemView.findViewById(R.id.rvHideCategory);
        tinydb = new TinyDB(getActivity());

        ImageView imgBg = itemView.findViewById(R.id.imgBg);
        ImageView btnClose = itemView.findViewById(R.id.btnClose);


        String string_CustomBaseUrl_RESPONSE = SharedPrefs.getString(getActivity(), Constant.STR_DynamicBaseUrl_RESPONSE);
        Gson gsonDynamicBaseUrl = new Gson();
        Type typeResponseObj = new TypeToken<CustomBaseUrlResponse>() {
        }.getType();

        // Stays empty when any part of the saved response is missing, and is then only a default
        // for the theme lookup.
        String imageUrl = "";
        CustomBaseUrlResponse customBaseUrlResponse = gsonDynamicBaseUrl.fromJson(string_CustomBaseUrl_RESPONSE, typeResponseObj);
        if (customBaseUrlResponse != null) {
            if (customBaseUrlResponse.getUserdetails() != null) {
                if (customBaseUrlResponse.getUserdetails().getHomepageIcons() != null && customBaseUrlResponse.getUserdetails().getHomepageIcons().size() != 0) {
                    HomepageIcon mainHomepageIconsObj = customBaseUrlResponse.getUserdetails().getHomepageIcons().get(0);
                    if (mainHomepageIconsObj != null) {
                        // Joins the base with the first icon's background name by a slash, so base
                        // "b" and image "i" give "b/i".
                        imageUrl = customBaseUrlResponse.getUserdetails().getBaseUrlForIconsAndImgs() + "/" + mainHomepageIconsObj.getBgImg();
                    }
                }
            }

        }

        // A stored theme wins over the computed URL. If loading fails, Glide shows main_bg, which
        // is also the placeholder.
        String bgImage = SharedPrefs.getString(getContext(), "CURRENT_THEME", imageUrl);
        Glide.with(getActivity())
                .load(bgImage)
                .placeholder(R.drawable.main_bg)
                .error(R.drawable.main_bg)
                .into(imgBg);

        // Consumes every touch on the backdrop so taps do not reach views behind the panel.
        layBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        if(mParam1.equals("liveList")){
            setupLiveUI();
        }else  if(mParam1.equals("filmsList")){
            setupFilmsUI();
        }else  if(mParam1.equals("seriesList")){
            setupSeriesUI();
        }

        btnClose.setOnClickListener((v) -> {
            // The null check covers hosts that do not implement the callback; a null argument
            // tells the host that no search text comes with the close.
            if (dialogClickInteface != null) {
                dialogClickInteface.onClickYes(null);
            }
        });



        // RelativeLayout parameters with CENTER_IN_PARENT center the panel at the computed size.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                width,height);

        layoutParams. addRule (RelativeLayout.CENTER_IN_PARENT);
        layDialog.setLayoutParams (layoutParams);
       // Focus goes to the list last, so D-pad navigation starts inside the categories.
       rvHideCategory.requestFocus();
        }

    private void setupSeriesUI() {

        // Series uses the key "seriesHideList", unlike the live and film keys, which match their
        // param values.
        hiddenList = tinydb.getListString("seriesHideList");
        // The adapter receives the same list object, so it can show which categories are already
        // hidden.
        adapterSeriesCategory = new AdapterHideSeriesCategory(getActivity(), Constant.seriesCategoryArrayList,hiddenList);
        rvHideCategory.setAdapter(adapterSeriesCategory);
        rvHideCategory.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        adapterSeriesCategory.setOnClickListener(new AdapterHideSeriesCategory.OnClickListener() {
            @Override
            public void onClick(int position, MDFilmCategory category, boolean isAdded) {
                // isAdded false un-hides a category by removing its name, and remove drops only
                // the first match; true appends the name without checking for an existing entry.
                if (!isAdded) {
                    hiddenList.remove(category.category_name);
                } else {
                    hiddenList.add(category.category_name);
                }
                // The whole list is rewritten on every toggle, so storage always matches the
                // in-memory list.
                tinydb.putListString("seriesHideList", hiddenList);
                Log.e("array",""+hiddenList.size());
            }
        });

    }

    private void setupLiveUI() {

        // Live categories load from and save to the key "liveList".
        hiddenList = tinydb.getListString("liveList");
        adapterHideLiveTvCategory = new AdapterHideLiveTvCategory(getActivity(), Constant.liveCategoryArrayList,hiddenList);
        rvHideCategory.setAdapter(adapterHideLiveTvCategory);
        rvHideCategory.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        adapterHideLiveTvCategory.setOnClickListener(new AdapterHideLiveTvCategory.OnClickListener() {
            @Override
            public void onClick(int position, MDLiveCategory category, boolean isAdded) {
                // Same toggle rule as the series list: false removes the name, true appends it.
                if (!isAdded) {
                    hiddenList.remove(category.category_name);
                } else {
                    hiddenList.add(category.category_name);
                }
                tinydb.putListString("liveList", hiddenList);
            }
        });
    }

    private void setupFilmsUI() {

        // Film categories load from and save to the key "filmsList".
        hiddenList = tinydb.getListString("filmsList");
        adapterHideFilmsCategory = new AdapterHideFilmsCategory(getActivity(), Constant.filmCategoryArrayList,hiddenList);
        rvHideCategory.setAdapter(adapterHideFilmsCategory);
        rvHideCategory.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        adapterHideFilmsCategory.setOnClickListener(new AdapterHideFilmsCategory.OnClickListener() {
            @Override
            public void onClick(int position, MDFilmCategory category, boolean isAdded) {
                // Same toggle rule: false removes the name, true appends it before the list is
                // saved.
                if (!isAdded) {
                    hiddenList.remove(category.category_name);
                } else {
                    hiddenList.add(category.category_name);
                }
                tinydb.putListString("filmsList", hiddenList);
            }
        });

    }

}
