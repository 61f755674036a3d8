/*
 * Holds the shared names and lists the screens pass between them. The keys name entries in
 * SharedPrefs, the string fragments are appended to the panel URL to build requests, and the
 * static lists hold loaded categories, films, series and M3U groups for later screens. All of it
 * is static and mutable, so it outlives a single screen. AppTest replaces it before each test.
 */
package com.cz.StarPlay.Utlis;

import com.cz.StarPlay.Model.M3U.CombineModel_Live;
import com.cz.StarPlay.Model.M3U.CombineModel_Movies;
import com.cz.StarPlay.Model.M3U.CombineModel_Series;
import com.cz.StarPlay.Model.MDFilmCategory;
import com.cz.StarPlay.Model.MDLiveCategory;
import com.cz.StarPlay.Model.MDMovies;
import com.cz.StarPlay.Model.MDSeries;
import com.cz.StarPlay.Model.ThemeResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Preference keys, the panel's player_api.php URL parts, and the lists the screens share.
 */
public class Constant {

    public static final String STR_DynamicBaseUrl_RESPONSE = "STR_DynamicBaseUrl_RESPONSE";
    public static final String STR_DynamicBaseUrl_USER_ID = "STR_DynamicBaseUrl_USER_ID";
    public static final String STR_DynamicBaseUrl_PASSOWRD = "STR_DynamicBaseUrl_PASSOWRD";
    public static final String STR_DynamicBaseUrl_SELLER_ID = "STR_DynamicBaseUrl_SELLER_ID";
    /**
     * Boolean key. When true, Utils.panelStreamUrl builds stream addresses from the stored user id
     * and password rather than from the "url" query.
     */
    public static final String STR_DynamicBaseUrl_SELLER_ID_LOGIN = "STR_DynamicBaseUrl_SELLER_ID_LOGIN";

    /**
     * Each fragment starts with "&" because it follows a URL that already has a query, for example
     * "…/player_api.php?username=u&password=p" + "&action=get_vod_categories".
     */
    public static final String liveStreamsCategories = "&action=get_live_categories";
    public static final String liveStreams = "&action=get_live_streams";
    /**
     * Appended after liveStreams with the id itself, for example liveStreams +
     * liveStreamsCategoryId + "5" gives "&action=get_live_streams&category_id=5".
     */
    public static final String liveStreamsCategoryId = "&category_id=";
    public static final String filmCategories = "&action=get_vod_categories";
    public static final String filmStreams = "&action=get_vod_streams";
    public static final String filmInfo = "&action=get_vod_info";
    public static final String filmId = "&vod_id=";
    public static final String seriesCategories = "&action=get_series_categories";
    public static final String seriesStream = "&action=get_series";

    /**
     * AppTest sets this back to false before every test, because a static value would otherwise
     * carry over between tests.
     */
    public static boolean isExpired = false;

    /**
     * These are public, non-final lists. Screens fill and read them in place, and AppTest swaps in
     * new empty lists before each test.
     */
    public static ArrayList<MDLiveCategory> liveCategoryArrayList = new ArrayList<>();
    public static ArrayList<MDFilmCategory> filmCategoryArrayList = new ArrayList<>();
    public static ArrayList<MDFilmCategory> seriesCategoryArrayList = new ArrayList<>();
    public static ArrayList<MDMovies> moviesArrayList = new ArrayList<>();
    public static ArrayList<MDSeries> seriesArrayList = new ArrayList<>();

    /** The general (M3U) playlist, one entry a group-title. */
    public static ArrayList<CombineModel_Live> live_listCatChannel = new ArrayList<>();
    public static ArrayList<CombineModel_Movies> movies_listCatChannel = new ArrayList<>();
    public static ArrayList<CombineModel_Series> series_listCatChannel = new ArrayList<>();

    /**
     * Unlike the lists above, AppTest does not replace this one between tests.
     */
    public static List<ThemeResponse.Theme> listTheme = new ArrayList<>();
}
