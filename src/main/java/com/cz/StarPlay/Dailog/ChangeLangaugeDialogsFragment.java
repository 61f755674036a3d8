/*
 * Settings panel that adds one focusable text row per entry of language_names, pairing each row by
 * index with language_codes, inside the frame SettingsPanelFragment builds. The row whose code
 * equals LocaleHelper's current language gets a tick and the first focus. A click saves that code
 * through LocaleHelper and then reports it through onClickYes when a callback is set.
 */
package com.cz.StarPlay.Dailog;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.StarPlay.R;
import com.cz.StarPlay.Utlis.LocaleHelper;

/**
 * Panel listing the languages the app has strings for (language_names and language_codes).
 * Choosing one saves it through LocaleHelper and reports its code through onClickYes.
 */
public class ChangeLangaugeDialogsFragment extends SettingsPanelFragment {

    /** Settings passes no parameters. */
    public static ChangeLangaugeDialogsFragment newInstance(String param1, String param2) {
        return new ChangeLangaugeDialogsFragment();
    }

    @Override
    int getLayout() {
        return R.layout.dialog_language;
    }

    @Override
    void setupList(View itemView) {
        LinearLayout lyLanguages = itemView.findViewById(R.id.lyLanguages);
        // One row a language; the current one is marked with a tick and takes focus.
        String[] names = getResources().getStringArray(R.array.language_names);
        // codes is read at names' indexes, so both arrays must have the same order, and codes must
        // be at least as long; a shorter codes array throws ArrayIndexOutOfBoundsException.
        String[] codes = getResources().getStringArray(R.array.language_codes);
        String current = LocaleHelper.getLanguage(getContext());
        View currentRow = null;
        for (int i = 0; i < names.length; i++) {
            // Final so that this row's click listener captures this row's code rather than the
            // loop's last one.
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
                    // The locale is saved before the callback runs, so the receiver already finds
                    // the new language stored.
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

        // Only a row whose code matched gets focus. When no code matches, the request goes to the
        // list container so focus still starts inside the panel.
        if (currentRow != null) {
            currentRow.requestFocus();
        } else {
            lyLanguages.requestFocus();
        }
    }
}
