/*
 * Settings panel that lists the shared Constant.listTheme in a vertical ThemeAdapter inside the
 * SettingsPanelFragment frame. It marks the row whose image URL equals the saved CURRENT_THEME
 * value. A click stores the chosen theme's image URL under that key and then reports the theme
 * name to the host. SettingsPanelFragment reads the same key for its background, so the chosen
 * theme appears the next time a panel opens.
 */
package com.cz.StarPlay.Dailog;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cz.StarPlay.Adapter.ThemeAdapter;
import com.cz.StarPlay.Model.ThemeResponse;
import com.cz.StarPlay.R;
import com.cz.StarPlay.Utlis.Constant;
import com.cz.StarPlay.Utlis.SharedPrefs;

/**
 * Panel listing Constant.listTheme. Choosing a theme saves its image URL as "CURRENT_THEME" and
 * reports the theme's name through onClickYes.
 */
public class ThemeDialogsFragment extends SettingsPanelFragment {

    /** Settings passes no parameters. */
    public static ThemeDialogsFragment newInstance(String param1, String param2) {
        return new ThemeDialogsFragment();
    }

    @Override
    int getLayout() {
        return R.layout.dialog_theme;
    }

    @Override
    void setupList(View itemView) {
        RecyclerView rvTheme = itemView.findViewById(R.id.rvTheme);
        // The saved theme's row is marked; none is when no saved image matches.
        String currentTheme = SharedPrefs.getString(getContext(), "CURRENT_THEME");
        // -1 marks no row. The first theme with a non-null image equal to the saved value wins, so
        // when images repeat only the first match is marked.
        int selected = -1;
        for (int i = 0; i < Constant.listTheme.size(); i++) {
            if (Constant.listTheme.get(i).getImage() != null && Constant.listTheme.get(i).getImage().equals(currentTheme)) {
                selected = i;
                break;
            }
        }
        ThemeAdapter themeAdapter = new ThemeAdapter(getActivity(), Constant.listTheme, selected);
        rvTheme.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rvTheme.setAdapter(themeAdapter);
        themeAdapter.setOnClickListener(new ThemeAdapter.OnClickListener() {
            @Override
            public void onClick(int position, ThemeResponse.Theme theme, boolean isAdded) {
                // Saved before the callback, so the host already sees the new theme when it
                // reacts.
                SharedPrefs.setString(getActivity(), "CURRENT_THEME", theme.getImage());
                if (dialogClickInteface != null) {
                    dialogClickInteface.onClickYes(theme.getName());
                }
            }
        });
        rvTheme.requestFocus();
    }
}
