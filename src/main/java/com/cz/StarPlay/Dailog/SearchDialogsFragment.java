/*
 * Shows a centered search panel, 80% of the screen, over a theme background picked as in the
 * hide-categories dialog. The Search button sends non-empty text to the host through onClickYes,
 * and Cancel calls onClickNo. Focus on the text field forces the soft keyboard open. The next or
 * previous editor action closes the keyboard and moves focus to Search so a remote user can
 * confirm. The host callback is attached in onActivityCreated, after onViewCreated has wired the
 * buttons, so it is in place before any click arrives.
 */
package com.cz.StarPlay.Dailog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cz.StarPlay.Adapter.AdapterHideFilmsCategory;
import com.cz.StarPlay.Adapter.AdapterHideLiveTvCategory;
import com.cz.StarPlay.Adapter.AdapterHideSeriesCategory;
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

public class SearchDialogsFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private RecyclerView rvHideCategory;
    private AdapterHideLiveTvCategory adapterHideLiveTvCategory;
    private AdapterHideFilmsCategory adapterHideFilmsCategory;
    private AdapterHideSeriesCategory adapterSeriesCategory;
    private TinyDB tinydb;
    private ArrayList<String> hiddenList;
    private String mParam1;
    private String mParam2;
    /**
     * Set only when the host activity implements DialogClickInteface. The Search and Cancel
     * handlers call it without a check, so the host must implement it.
     */
    public DialogClickInteface dialogClickInteface;


    public SearchDialogsFragment() {
        // Required empty public constructor
    }

    public static SearchDialogsFragment newInstance(String param1, String param2) {
        SearchDialogsFragment fragment = new SearchDialogsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    public static SearchDialogsFragment newInstance(String param1, String param2, Context context) {
        SearchDialogsFragment fragment = new SearchDialogsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The params are only read here; onViewCreated does not use them.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        //when fragment is created it gets the layout from the xml file
        return  inflater.inflate(R.layout.dialog_search_bar, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //if the activity implements DialogClickInteface, use it as the callback
        if (getActivity() instanceof DialogClickInteface) {
            dialogClickInteface = (DialogClickInteface) getActivity();
        }

    }

    @Override
    public void onViewCreated(@NonNull View itemView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(itemView, savedInstanceState);

        itemView.requestFocus();
        // Same 80% sizing as the hide dialog; 1920x1080 gives 1536x864 after truncation.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.80);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.80);


        String string_CustomBaseUrl_RESPONSE = SharedPrefs.getString(getActivity(), Constant.STR_DynamicBaseUrl_RESPONSE);
        Gson gsonDynamicBaseUrl = new Gson();
        Type typeResponseObj = new TypeToken<CustomBaseUrlResponse>() {
        }.getType();
        ImageView imgBg = itemView.findViewById(R.id.imgBg);
        String imageUrl = "";
        // A missing response, user details or icon list leaves imageUrl empty, which then serves
        // only as the default for "CURRENT_THEME".
        CustomBaseUrlResponse customBaseUrlResponse = gsonDynamicBaseUrl.fromJson(string_CustomBaseUrl_RESPONSE, typeResponseObj);
        if (customBaseUrlResponse != null) {
            if (customBaseUrlResponse.getUserdetails() != null) {
                if (customBaseUrlResponse.getUserdetails().getHomepageIcons() != null && customBaseUrlResponse.getUserdetails().getHomepageIcons().size() != 0) {
                    HomepageIcon mainHomepageIconsObj = customBaseUrlResponse.getUserdetails().getHomepageIcons().get(0);
                    if (mainHomepageIconsObj != null) {
                        imageUrl = customBaseUrlResponse.getUserdetails().getBaseUrlForIconsAndImgs() + "/" + mainHomepageIconsObj.getBgImg();
                    }
                }
            }

        }

        String bgImage = SharedPrefs.getString(getContext(), "CURRENT_THEME", imageUrl);
        Glide.with(getActivity())
                .load(bgImage)
                .placeholder(R.drawable.main_bg)
                .error(R.drawable.main_bg)
                .into(imgBg);
        View layBg = itemView.findViewById(R.id.lay_bg);
        View layDialog = itemView.findViewById(R.id.lay_dialog);
        // Swallows touches on the backdrop so they never reach views under the dialog.
        layBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        TextView btnCancel = itemView.findViewById(R.id.btnCancel);
        TextView btnSearch = itemView.findViewById(R.id.btnSearch);
        EditText edtSearch = itemView.findViewById(R.id.edtSearch);

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only non-empty text is sent, so pressing Search with an empty field does
                // nothing.
                if(!edtSearch.getText().toString().equalsIgnoreCase("") && !edtSearch.getText().toString().equalsIgnoreCase(null)) {
                    dialogClickInteface.onClickYes(edtSearch.getText().toString());
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogClickInteface.onClickNo();
            }
        });

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                Log.i("TAG1", "onEditorAction: "+actionId);
                // Only previous or next actions are handled; any other action returns false and
                // gets the default behaviour.
                if (actionId == EditorInfo.IME_ACTION_PREVIOUS ||
                        actionId == EditorInfo.IME_ACTION_NEXT ) {

                    // Below API 23 the handler returns false, so the keyboard stays and focus does
                    // not move to Search.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The token comes from the view that has focus in the activity, which is
                        // expected to be the text field here.
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Makes the root focusable and moves focus to Search, so the next
                                // key press can confirm the query.
                                itemView.setFocusableInTouchMode(true);
                                itemView.setFocusable(true);
                                btnSearch.requestFocus();
                            }
                        });

                        // Returning true marks the action as handled.
                        return true;
                    }

                    return false;

                }

                return false;
            }
        });

        edtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View arg0, boolean hasFocus) {
                if (hasFocus ) {
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // SHOW_FORCED opens the keyboard whenever the field gains focus, which
                    // includes the first focus request below.
                    imm.showSoftInput(edtSearch, InputMethodManager.SHOW_FORCED);
                }
            }
        });

        // FrameLayout parameters with CENTER gravity center the panel here, where the hide dialog
        // uses RelativeLayout rules.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                width,height,Gravity.CENTER);
        // Focusing the field first fires its focus listener, so the keyboard opens as soon as the
        // dialog shows.
        edtSearch.requestFocus();
        layDialog.setLayoutParams (layoutParams);
    }

}
