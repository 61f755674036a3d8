package com.cz.StarPlay.Dailog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.cz.StarPlay.R;
import com.cz.StarPlay.Utlis.DialogClickInteface;
import com.cz.StarPlay.Utlis.LocaleHelper;
import com.cz.StarPlay.Utlis.SharedPrefs;

/**
 * Full-screen panel listing the languages the app has strings for (language_names and
 * language_codes). Choosing one saves it through LocaleHelper and reports its code through
 * onClickYes; close goes through onClickNo.
 */
public class ChangeLangaugeDialogsFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    public DialogClickInteface dialogClickInteface;


    public ChangeLangaugeDialogsFragment() {
        // Required empty public constructor
    }

    public static ChangeLangaugeDialogsFragment newInstance(String param1, String param2) {
        ChangeLangaugeDialogsFragment fragment = new ChangeLangaugeDialogsFragment();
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
        return inflater.inflate(R.layout.dialog_language, container, false);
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
        LinearLayout lyLanguages = itemView.findViewById(R.id.lyLanguages);
        ImageView imgBg = (ImageView) itemView.findViewById(R.id.imgBg);
        ImageView btnClose = (ImageView) itemView.findViewById(R.id.btnClose);

        Glide.with(getActivity())
                .load(SharedPrefs.getString(getContext(), "CURRENT_THEME"))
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

        // One row a language; the current one is marked with a tick and takes focus.
        String[] names = getResources().getStringArray(R.array.language_names);
        String[] codes = getResources().getStringArray(R.array.language_codes);
        String current = LocaleHelper.getLanguage(getContext());
        View currentRow = null;
        for (int i = 0; i < names.length; i++) {
            final String code = codes[i];
            TextView row = new TextView(getContext());
            row.setText(code.equals(current) ? names[i] + "  \u2713" : names[i]);
            row.setTextColor(Color.WHITE);
            row.setTextSize(18);
            row.setPadding(20, 20, 20, 20);
            row.setFocusable(true);
            row.setClickable(true);
            row.setBackgroundResource(R.drawable.focus_cell_bg);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LocaleHelper.setLocale(getContext(), code);
                    if (dialogClickInteface != null) {
                        dialogClickInteface.onClickYes(code);
                    }
                }
            });
            lyLanguages.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (code.equals(current)) {
                currentRow = row;
            }
        }

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogClickInteface != null) {
                    dialogClickInteface.onClickNo();
                }
            }
        });

        // lay_dialog's parent in dialog_language is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layDialog.setLayoutParams(layoutParams);
        if (currentRow != null) {
            currentRow.requestFocus();
        } else {
            lyLanguages.requestFocus();
        }
    }

}
