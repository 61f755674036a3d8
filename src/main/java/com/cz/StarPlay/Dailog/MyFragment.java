/*
 * Base fragment whose focus and key hooks both always return true and do nothing else.
 */
package com.cz.StarPlay.Dailog;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

public class MyFragment extends Fragment {

    public boolean setMyFirstFocus (boolean forward) {
        return true;
    }

    public boolean myOnKeyDown (KeyEvent event) {
        return true;
    }

}
