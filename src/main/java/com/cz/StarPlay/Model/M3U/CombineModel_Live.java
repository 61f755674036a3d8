/*
 * Pairs one live category with the list of channels in it. Both fields are set once in the
 * constructor and read through getters; the list is kept as passed, not copied, so later changes
 * to it show through getLiveList.
 */
package com.cz.StarPlay.Model.M3U;

import com.cz.StarPlay.Model.MDLIveTv;
import com.cz.StarPlay.Model.MDLiveCategory;

import java.util.ArrayList;

/** One group-title of a general playlist with its live channels. */
public class CombineModel_Live {

    MDLiveCategory mdLiveCategory;
    ArrayList<MDLIveTv> liveList;

    public CombineModel_Live(MDLiveCategory mdLiveCategory, ArrayList<MDLIveTv> liveList) {
        this.mdLiveCategory = mdLiveCategory;
        this.liveList = liveList;
    }

    public MDLiveCategory getMdLiveCategory() {
        return mdLiveCategory;
    }

    public ArrayList<MDLIveTv> getLiveList() {
        return liveList;
    }
}
